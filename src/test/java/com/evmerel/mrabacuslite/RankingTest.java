/*
 * Tests what persists between rounds and launches. finishRound plays a full level-1 round with
 * RoundTest's helpers and returns its time. The first test ranks a slow and a fast round, wipes
 * the in-memory table and relaunches to see the ranking read back. The second saves Settings to
 * its file, overwrites the fields and loads them again, then cuts the file short and loads once
 * more.
 */
package com.evmerel.mrabacuslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.androidgames.framework.FileIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;

/**
 * What the game keeps: level 1's ranking in the preferences, and the settings file.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {
    /**
     * wait is idled after the countdown and before any answer, so a larger wait gives a slower
     * time. Each setAbacus sets the current running total, which advances the world to the next
     * problem.
     */
    private static RoundTime finishRound(GameDriver driver, double wait) {
        GameScreen round = RoundTest.runningRound(driver);
        driver.seconds(wait);
        for (int problem = 0; problem < 10; problem++)
            RoundTest.setAbacus(driver, round.world, round.world.totalSum);
        return round.world.score;
    }

    @Test
    public void finishedRoundsEnterLevelOnesRankingInOrderAndSurviveARelaunch() {
        GameDriver driver = new GameDriver();
        // The 4-second wait makes this round slower than the later one, so it should rank second.
        RoundTime slow = finishRound(driver, 4);
        // Back from the game over screen leads to level select, where runningRound taps level 1
        // again.
        driver.back();
        assertTrue(driver.screen() instanceof SelectLevelScreen);
        RoundTime fast = finishRound(driver, 0);
        driver.controller.pause().resume();
        // (160, 440) is the game over screen's button, which RoundTest shows starts another round.
        driver.tap(160, 440);
        assertTrue(fast.isLessThan(slow));
        // Both rounds were on level 1, so they count in noOfHighscores1.
        assertEquals(2, Settings.noOfHighscores1);
        assertEquals(fast.toString(), Settings.highscores[0].toString());
        assertEquals(slow.toString(), Settings.highscores[1].toString());
        driver.controller.pause().stop().destroy();

        // Only the in-memory table is cleared, with -1 marking empty slots. The checks after the
        // relaunch can pass only if the ranking is loaded from storage.
        for (int i = 0; i < 5; i++)
            Settings.highscores[i] = new RoundTime(-1, 0);
        new GameDriver();
        assertEquals(fast.toString(), Settings.highscores[0].toString());
        assertEquals(slow.toString(), Settings.highscores[1].toString());
        // Only two rounds were ranked, so slot 2 stays empty.
        assertEquals(-1, Settings.highscores[2].seconds);
    }

    @Test
    public void settingsFileIsReadBackAndACutFileKeepsWhatWasReadBeforeTheBreak() throws IOException {
        FileIO files = new GameDriver().game.getFileIO();
        Settings.soundEnabled = false;
        Settings.noOfHighscores2 = 4;
        Settings.highscores[14] = new RoundTime(7, 89);
        Settings.subtraction = true;
        Settings.save(files);
        Settings.soundEnabled = true;
        Settings.noOfHighscores2 = 0;
        Settings.highscores[14] = new RoundTime(-1, 0);
        Settings.subtraction = false;
        Settings.load(files);
        assertEquals(false, Settings.soundEnabled);
        assertEquals(4, Settings.noOfHighscores2);
        // toString pads millis to three digits, so (7, 89) reads 7.089.
        assertEquals("7.089", Settings.highscores[14].toString());
        assertEquals(true, Settings.subtraction);

        // As the asserts show, the file lists soundEnabled, then the three counts, then the times.
        // These five lines therefore set the sound flag, the counts (2 is noOfHighscores2) and
        // highscores[0]'s seconds. The fields after the break, such as highscores[14] and
        // subtraction, keep the values from the previous load.
        try (OutputStream out = files.writeFile(".mrabacuslite")) {
            out.write("true\n1\n2\n3\n5\n".getBytes());
        }
        Settings.load(files);
        assertEquals(true, Settings.soundEnabled);
        assertEquals(2, Settings.noOfHighscores2);
        assertEquals(5, Settings.highscores[0].seconds);
        assertEquals("7.089", Settings.highscores[14].toString());
        assertEquals(true, Settings.subtraction);
    }
}
