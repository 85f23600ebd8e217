/*
 * Plays level-1 rounds through the view with GameDriver. runningRound gets from the menu to a
 * running round. roundWithInternalAd makes fresh GameScreens until one shows the kind of ad
 * wanted. setAbacus drags beads until the world's value matches a target. The tests cover the ad
 * fallback and its buttons, the three-second countdown, answering all ten problems to game over,
 * reset, and the pause menu. Each check reads GameScreen or World fields right after the frames
 * that let update run.
 */
package com.evmerel.mrabacuslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays rounds of level 1 through the game's view.
 */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {
    /**
     * round.ad - 1 indexes this array to build the store page address that the internal ad's
     * button should open.
     */
    static final String[] AD_APPS = { "com.evmerel.spaceout", "com.evmerel.sudokusolver2lite",
            "com.evmerel.worldcupresults" };

    /**
     * Opens rounds as the level select screen does until one shows an internal ad; with
     * externalFirst, one whose external ad was asked for and failed to load.
     */
    static GameScreen roundWithInternalAd(GameDriver driver, boolean externalFirst) {
        // Any one round may not show the wanted ad, so up to 200 fresh rounds are tried. The frame
        // first lets the previous screen settle.
        for (int tries = 0; tries < 200; tries++) {
            driver.frames(1);
            driver.game.setScreen(new GameScreen(driver.game));
            GameScreen round = (GameScreen) driver.screen();
            // The check comes right after setScreen, before any frame. With externalFirst, only
            // rounds that asked for an external ad are kept; otherwise only rounds that did not.
            if (round.myGame.showingGoogleAd != externalFirst)
                continue;
            // Two frames let the ad's outcome reach the round before its state is checked.
            driver.frames(2);
            if (round.state == GameScreen.GameState.Advertisement && round.showingInternalAd)
                return round;
        }
        throw new AssertionError("no internal ad shown");
    }

    /**
     * Starts a round from the main menu or the level select screen and waits through its advertisement and countdown.
     */
    static GameScreen runningRound(GameDriver driver) {
        // (160, 224) is inside the Play row, x 65..254 and y 201..246.
        if (driver.screen() instanceof MainMenuScreen)
            driver.tap(160, 224);
        // (61, 84) is level 1's button on level select, as SelectLevelTest checks.
        driver.tap(61, 84);
        GameScreen round = (GameScreen) driver.screen();
        while (round.state == GameScreen.GameState.Advertisement) {
            // An internal ad is closed at (305, 10). An external one is waited out frame by frame.
            if (round.showingInternalAd)
                driver.tap(305, 10);
            driver.frames(1);
        }
        // 3.1 s covers the countdown's three one-second steps with a small margin.
        driver.seconds(3.1);
        assertEquals(GameScreen.GameState.Running, round.state);
        return round;
    }

    /**
     * Drags beads as a user would until the abacus shows value, units column first.
     */
    static void setAbacus(GameDriver driver, World world, int value) {
        for (int power = 0; power < 4; power++) {
            // This is the digit for this power. For 347 and power 1, 347 / 10 % 10 = 4.
            int digit = value / (int) Math.pow(10, power) % 10;
            Bead[] beads = world.columns[power].beads;
            // The upper bead counts 5 and must be on for digits 5..9. Dragging it 20 pixels down
            // turns it on, and dragging it up turns it off.
            if (beads[0].on != digit >= 5)
                driver.drag(beads[0].x + 30, beads[0].y + 25, beads[0].on ? -20 : 20);
            // lower counts the raised lower beads from beads[1] upward. RulesTest shows they
            // always form one contiguous group.
            int lower = 0;
            while (lower < 4 && beads[lower + 1].on)
                lower++;
            // One drag is enough: raising bead digit%5 raises those below it, and lowering bead
            // digit%5+1 drops those above it. For lower = 1 and digit 7, 7 % 5 = 2 > 1, so
            // beads[2] is dragged up.
            if (digit % 5 > lower)
                driver.drag(beads[digit % 5].x + 30, beads[digit % 5].y + 25, -20);
            else if (digit % 5 < lower)
                driver.drag(beads[digit % 5 + 1].x + 30, beads[digit % 5 + 1].y + 25, 20);
        }
        // The drags alone must have brought world.value to the target.
        assertEquals(value, world.value);
    }

    @Test
    public void failedExternalAdFallsBackToAnInternalAdWhoseButtonsCloseItOrOpenItsStorePage() {
        GameDriver driver = new GameDriver();
        // This round's external ad was asked for and failed, so the flag is already false while
        // the internal ad shows.
        GameScreen round = roundWithInternalAd(driver, true);
        assertFalse(round.myGame.showingGoogleAd);
        // (10, 300) is covered by the ad, so its colour must change once the ad closes.
        int backdrop = driver.pixel(10, 300);
        // (305, 10) is the close button. Closing moves the round into its countdown.
        driver.tap(305, 10);
        assertEquals(GameScreen.GameState.Ready, round.state);
        assertNotEquals("the ad is gone", backdrop, driver.pixel(10, 300));

        round = roundWithInternalAd(driver, false);
        // (200, 450) is the ad's store button. It starts the store page for the advertised app and
        // also closes the ad.
        driver.tap(200, 450);
        assertEquals("market://details?id=" + AD_APPS[round.ad - 1],
                shadowOf(driver.game).getNextStartedActivity().getDataString());
        assertEquals(GameScreen.GameState.Ready, round.state);

        // With checkActivities(true), starting an intent that nothing handles fails, as it would
        // with no store app. The round must still go on.
        shadowOf(driver.game.getApplication()).checkActivities(true);
        round = roundWithInternalAd(driver, false);
        driver.tap(200, 450);
        assertEquals("no store app: the round goes on", GameScreen.GameState.Ready, round.state);
    }

    @Test
    public void countdownStepsFromThreeToRunning() {
        GameDriver driver = new GameDriver();
        GameScreen round = roundWithInternalAd(driver, false);
        driver.tap(305, 10);
        // The countdown shows 3 once the ad closes. After 1.2 s it shows 2, after another second
        // 1, and after a third second the round is Running.
        assertEquals(3, round.countDown);
        driver.seconds(1.2);
        assertEquals(2, round.countDown);
        driver.seconds(1);
        assertEquals(1, round.countDown);
        assertEquals(GameScreen.GameState.Ready, round.state);
        driver.seconds(1);
        assertEquals(GameScreen.GameState.Running, round.state);
    }

    @Test
    public void beadsFollowEachRunningTotalToTheGameOverScreen() {
        GameDriver driver = new GameDriver();
        GameScreen round = runningRound(driver);
        World world = round.world;
        Bead bead = world.columns[0].beads[1];
        // A 10-pixel drag is too short to switch a bead, so on stays false and displayY returns to
        // y.
        driver.drag(bead.x + 30, bead.y + 25, -10);
        assertFalse("a short drag snaps back", bead.on);
        assertEquals(bead.y, bead.displayY);

        for (int problem = 0; problem < 10; problem++) {
            // currentProblemNumber advances once per matched total, so it equals the loop index.
            assertEquals(problem, world.currentProblemNumber);
            setAbacus(driver, world, world.totalSum);
        }
        assertEquals(GameScreen.GameState.GameOver, round.state);
        assertNotNull(world.score);
        assertTrue(world.score.seconds >= 0);

        // The game over button starts a new GameScreen in place of this one.
        driver.tap(160, 440);
        assertNotSame(round, driver.screen());
        assertTrue(driver.screen() instanceof GameScreen);
    }

    @Test
    public void resetPutsBackThePreviousTotal() {
        GameDriver driver = new GameDriver();
        GameScreen round = runningRound(driver);
        World world = round.world;
        setAbacus(driver, world, world.totalSum);
        int previous = world.value;
        Bead upper = world.columns[1].beads[0];
        // After the first problem the value is at most 9, so the tens column's upper bead is off.
        // Dragging it 20 down turns it on, adds 50 and enables reset.
        driver.drag(upper.x + 30, upper.y + 25, 20);
        assertTrue(round.canReset);

        // (250, 450) is reset. It must restore the last matched total in world.value and in the
        // beads, and clear canReset.
        driver.tap(250, 450);
        assertEquals(previous, world.value);
        int shown = 0;
        // Summing every column checks the beads themselves, not just world.value.
        for (Column column : world.columns)
            shown += column.value();
        assertEquals(previous, shown);
        assertFalse(round.canReset);
    }

    @Test
    public void pauseMenuResumesRestartsAndLeavesForLevelSelect() {
        GameDriver driver = new GameDriver();
        GameScreen round = runningRound(driver);
        // (30, 450) pauses a running round. In the pause menu, (160, 124) resumes, (160, 172)
        // restarts with a new GameScreen, and (160, 220) goes to level select.
        driver.tap(30, 450);
        assertEquals(GameScreen.GameState.Paused, round.state);
        driver.tap(160, 124);
        assertEquals(GameScreen.GameState.Running, round.state);
        // Back also pauses a running round.
        driver.back();
        assertEquals(GameScreen.GameState.Paused, round.state);
        driver.tap(160, 172);
        assertNotSame(round, driver.screen());
        assertTrue(driver.screen() instanceof GameScreen);

        // Back repeats until level select shows, whatever state the restarted round is in.
        while (!(driver.screen() instanceof SelectLevelScreen))
            driver.back();
        round = runningRound(driver);
        driver.back();
        driver.tap(160, 220);
        assertTrue(driver.screen() instanceof SelectLevelScreen);
    }
}
