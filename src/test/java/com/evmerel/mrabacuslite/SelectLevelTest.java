/*
 * Drives level select from the main menu's Play row. The first test checks that the middle and
 * right level buttons open a buy prompt: its left button fires a view intent for the full
 * version's store page and its right button just closes it. Level 1's button starts a round with
 * Settings.level set to 1. The second test steps the ranking level with the arrows, which wrap at
 * both ends, toggles subtraction with the box, and backs out to the menu.
 */
package com.evmerel.mrabacuslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectLevelTest {
    private GameDriver toLevelSelect() {
        GameDriver driver = new GameDriver();
        driver.tap(160, 224);
        assertTrue(driver.screen() instanceof SelectLevelScreen);
        return driver;
    }

    @Test
    public void levelOneStartsARoundAndTheOthersOfferTheFullVersion() {
        GameDriver driver = toLevelSelect();
        SelectLevelScreen screen = (SelectLevelScreen) driver.screen();

        // (159, 84) is the middle level button. It only moves the screen to its Buy state.
        driver.tap(159, 84);
        assertEquals(SelectLevelScreen.ScreenState.Buy, screen.state);
        // (86, 208) is the prompt's store button. It starts an ACTION_VIEW intent and returns the
        // screen to Normal.
        driver.tap(86, 208);
        Intent store = shadowOf(driver.game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.evmerel.mrabacus", store.getDataString());
        assertEquals(SelectLevelScreen.ScreenState.Normal, screen.state);

        driver.tap(258, 84);
        assertEquals(SelectLevelScreen.ScreenState.Buy, screen.state);
        // (221, 208) closes the prompt without starting anything.
        driver.tap(221, 208);
        assertEquals(SelectLevelScreen.ScreenState.Normal, screen.state);
        assertNull(shadowOf(driver.game).getNextStartedActivity());

        // With unresolvable intents failing, the store button must still return the screen to
        // Normal.
        shadowOf(driver.game.getApplication()).checkActivities(true);
        driver.tap(159, 84);
        driver.tap(86, 208);
        assertEquals("no store app: the screen stays", SelectLevelScreen.ScreenState.Normal, screen.state);

        // (61, 84) starts a level-1 round.
        driver.tap(61, 84);
        assertTrue(driver.screen() instanceof GameScreen);
        assertEquals(1, Settings.level);
    }

    @Test
    public void arrowsStepTheRankingLevelTheBoxTogglesSubtractionAndBackReturns() {
        GameDriver driver = toLevelSelect();
        // Set to 1 so the arrow sequence starts from a known level.
        Settings.level = 1;
        int[] up = { 2, 3, 1 };
        for (int level : up) {
            // (260, 180) steps up: 1 to 2 to 3, then wraps to 1.
            driver.tap(260, 180);
            assertEquals(level, Settings.level);
        }
        int[] down = { 3, 2, 1 };
        for (int level : down) {
            // (60, 180) steps down, wrapping from 1 to 3.
            driver.tap(60, 180);
            assertEquals(level, Settings.level);
        }

        assertFalse(Settings.subtraction);
        // (150, 130) is the subtraction box. Each tap flips the flag.
        driver.tap(150, 130);
        assertTrue(Settings.subtraction);
        driver.tap(150, 130);
        assertFalse(Settings.subtraction);

        driver.back();
        assertTrue(driver.screen() instanceof MainMenuScreen);
    }
}
