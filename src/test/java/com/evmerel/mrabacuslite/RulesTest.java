/*
 * Unit-tests the rules without an activity: Column and Bead switching and drag previews, World's
 * problem numbers and how it advances, the ranking blocks Settings.addScore fills, and RoundTime's
 * order and text form. Settings is static and shared, so each test that depends on level,
 * subtraction or the ranking sets those fields first.
 */
package com.evmerel.mrabacuslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules that a round rests on: beads, problem numbers, the ranking and round times.
 */
public class RulesTest {
    @Test
    public void switchingALowerBeadKeepsTheRaisedGroupContiguous() {
        // Column(2) is the hundreds column: each lower bead is worth 100 and the upper bead 500.
        Column column = new Column(2);
        Bead[] beads = column.beads;
        // Switching beads[3] on also raises beads[1] and beads[2], giving 300. beads[4] stays
        // down.
        beads[3].switchState(true);
        assertEquals(300, column.value());
        assertEquals(175, beads[1].y);
        assertFalse(beads[4].on);
        // Switching beads[2] off also drops beads[3] above it, leaving only beads[1]: 100.
        beads[2].switchState(false);
        assertEquals(100, column.value());
        assertFalse(beads[3].on);
        // The upper bead adds 500, giving 600, and its displayY moves to 115.
        beads[0].switchState(true);
        assertEquals(600, column.value());
        assertEquals(115, beads[0].displayY);
    }

    @Test
    public void dragsPreviewAtMost25PixelsTowardTheNewStateAndMoveTheBeadsThatWouldFollow() {
        Bead[] beads = new Column(0).beads;
        // A drag of -40 toward raising is capped at 25 pixels. beads[1], which would rise with it,
        // moves the same 25, while beads[4] stays put.
        beads[3].drag(true, -40);
        assertEquals(beads[3].y - 25, beads[3].displayY);
        assertEquals(beads[1].y - 25, beads[1].displayY);
        assertEquals(beads[4].y, beads[4].displayY);
        // +30 points away from the new state, so no preview is shown and displayY stays at y.
        beads[3].drag(true, 30);
        assertEquals(beads[3].y, beads[3].displayY);
        // The upper bead turns on by moving down, so +40 is capped at +25.
        beads[0].drag(true, 40);
        assertEquals(beads[0].y + 25, beads[0].displayY);

        // With beads 1 and 2 raised, dragging beads[1] 40 toward off also previews beads[2] 25
        // lower. Dragging alone leaves on unchanged.
        beads[2].switchState(true);
        beads[1].drag(false, 40);
        assertEquals(beads[2].y + 25, beads[2].displayY);
        assertTrue(beads[1].on);
    }

    @Test
    public void problemNumbersKeepTotalsAboveZeroAndNeighboursApartWithSignsOnlyWithSubtraction() {
        // 300 worlds are made for each setting. At least one negative number must appear with
        // subtraction on, and none with it off.
        Settings.level = 1;
        for (boolean subtraction : new boolean[] { false, true }) {
            Settings.subtraction = subtraction;
            boolean negative = false;
            for (int round = 0; round < 300; round++) {
                int[] numbers = new World().problemNumbers;
                assertNotEquals(1, numbers[0]);
                int total = 0;
                for (int i = 0; i < 10; i++) {
                    total += numbers[i];
                    // After every step the running total stays above zero, each number lies in
                    // -9..9, and neighbours never share an absolute value.
                    assertTrue(total > 0);
                    assertTrue(Math.abs(numbers[i]) <= 9);
                    if (i > 0)
                        assertNotEquals(Math.abs(numbers[i - 1]), Math.abs(numbers[i]));
                    negative |= numbers[i] < 0;
                }
            }
            // negative ends true only if some number in the 300 rounds was below zero.
            assertEquals(subtraction, negative);
        }
    }

    /**
     * Sets beads directly with reset, without drags. For 347 the tens digit is 4, so the upper
     * bead is off and beads[1..4] are on.
     */
    private static void showOnAbacus(World world, int value) {
        for (Column column : world.columns) {
            int digit = value / (int) Math.pow(10, column.power) % 10;
            column.beads[0].reset(digit >= 5);
            for (int j = 1; j < 5; j++)
                column.beads[j].reset(digit % 5 >= j);
        }
    }

    @Test
    public void worldMovesOnOnlyOnAMatchAndEndsAfterTheTenthTotal() {
        Settings.level = 1;
        Settings.subtraction = false;
        World world = new World();
        // The round's clock is started by hand before answering.
        world.startTime = System.nanoTime();
        // One more than the total must not advance the world.
        showOnAbacus(world, world.totalSum + 1);
        assertFalse(world.updateValue());
        assertEquals(0, world.currentProblemNumber);
        int sum = 0;
        for (int i = 0; i < 10; i++) {
            sum += world.problemNumbers[i];
            assertFalse(world.gameOver);
            // Showing the running total advances the world, and totalSum then includes the next
            // number. After the tenth match gameOver is set and totalSum is the sum of all ten.
            showOnAbacus(world, world.totalSum);
            assertTrue(world.updateValue());
        }
        assertTrue(world.gameOver);
        assertEquals(sum, world.totalSum);
        assertNotNull(world.score);
    }

    private static void clearRankings() {
        // The table holds fifteen slots in blocks of five per level. The tests below show level 1
        // at 0..4 and level 2 at 5..9. -1 seconds marks an empty slot.
        for (int i = 0; i < 15; i++)
            Settings.highscores[i] = new RoundTime(-1, 0);
        Settings.noOfHighscores1 = Settings.noOfHighscores2 = Settings.noOfHighscores3 = 0;
    }

    private static String ranking(int from) {
        String text = "";
        for (int i = from; i < from + 5; i++)
            text += Settings.highscores[i] + " ";
        return text.trim();
    }

    @Test
    public void addScoreKeepsTheFiveFastestInOrder() {
        clearRankings();
        Settings.level = 1;
        Settings.addScore(new RoundTime(5, 0));
        Settings.addScore(new RoundTime(3, 0));
        Settings.addScore(new RoundTime(4, 500));
        // Empty slots print as -1.000 and stay behind real times.
        assertEquals("3.000 4.500 5.000 -1.000 -1.000", ranking(0));
        assertEquals(3, Settings.noOfHighscores1);
        Settings.addScore(new RoundTime(6, 0));
        Settings.addScore(new RoundTime(1, 0));
        // Once 6 and 1 fill the five slots, 7.000 is slower than all of them and is dropped.
        Settings.addScore(new RoundTime(7, 0));
        assertEquals("1.000 3.000 4.500 5.000 6.000", ranking(0));
        // 2.000 enters in order and 6.000 falls off the end.
        Settings.addScore(new RoundTime(2, 0));
        assertEquals("1.000 2.000 3.000 4.500 5.000", ranking(0));
        RoundTime equal = new RoundTime(5, 0);
        Settings.addScore(equal);
        // A time equal to the fifth does not replace it, and the count stays at 5.
        assertNotSame(equal, Settings.highscores[4]);
        assertEquals(5, Settings.noOfHighscores1);
    }

    @Test
    public void addScoreWritesOnlyTheCurrentLevelsBlock() {
        clearRankings();
        Settings.level = 2;
        // Level 2 writes only slots 5..9 and noOfHighscores2.
        Settings.addScore(new RoundTime(9, 0));
        assertEquals("9.000 -1.000 -1.000 -1.000 -1.000", ranking(5));
        assertEquals(1, Settings.noOfHighscores2);
        assertEquals(0, Settings.noOfHighscores1);
        assertEquals(-1, Settings.highscores[0].seconds);
        assertEquals(-1, Settings.highscores[10].seconds);
    }

    @Test
    public void roundTimesOrderBySecondsThenMillisAndPadMillisToThreeDigits() {
        RoundTime time = new RoundTime(12, 7);
        // Seconds compare first, then millis: 12.007 is below 12.300 and above 11.999. An equal
        // time is neither less nor greater.
        assertTrue(time.isLessThan(new RoundTime(12, 300)));
        assertTrue(time.isGreaterThan(new RoundTime(11, 999)));
        assertFalse(time.isLessThan(new RoundTime(12, 7)));
        assertFalse(time.isGreaterThan(new RoundTime(12, 7)));
        // -1 compares below 0, so isLessThan alone would put an empty slot ahead of real times.
        assertTrue(new RoundTime(-1, 0).isLessThan(new RoundTime(0, 0)));
        // Millis pad to three digits: 7 shows as 007 and 45 as 045.
        assertEquals("12.007", time.toString());
        assertEquals("3.045", new RoundTime(3, 45).toString());
        assertEquals("2.100", new RoundTime(2, 100).toString());
    }
}
