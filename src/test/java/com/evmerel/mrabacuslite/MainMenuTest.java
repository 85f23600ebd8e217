/*
 * Checks the main menu's sound button and back key through GameDriver. The sound test reads a
 * pixel of the button's frame and taps inside the button, then checks both the flag and the drawn
 * frame. It destroys the activity, resets the flag to true and relaunches, so that the off state
 * can only come from the stored preference. A final tap turns sound on again.
 */
package com.evmerel.mrabacuslite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    @Test
    public void soundButtonTogglesAndTheChoiceIsReadBackOnTheNextLaunch() {
        GameDriver driver = new GameDriver();
        assertTrue(Settings.soundEnabled);
        int soundOn = driver.pixel(2, 420);
        // (30, 450) lies in the button's hit area, x 1..62 and y 417..478. (2, 420) lies in its
        // drawn frame at (0, 416).
        driver.tap(30, 450);
        assertFalse(Settings.soundEnabled);
        assertNotEquals("the button shows the sound off", soundOn, driver.pixel(2, 420));
        driver.controller.pause().stop().destroy();

        // Forced to true so that a false after the relaunch proves the value was loaded.
        Settings.soundEnabled = true;
        driver = new GameDriver();
        assertFalse(Settings.soundEnabled);
        driver.tap(30, 450);
        assertTrue(Settings.soundEnabled);
    }

    @Test
    public void backLeavesTheGame() {
        GameDriver driver = new GameDriver();
        driver.back();
        // The back release calls finish, which marks the activity as finishing.
        assertTrue(driver.game.isFinishing());
    }
}
