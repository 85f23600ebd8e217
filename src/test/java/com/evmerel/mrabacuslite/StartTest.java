/*
 * Checks a fresh launch end to end. Every static field of Assets must be set, the main menu must
 * show, and its menu image must differ from the backdrop. A screenshot is saved to
 * target/mainmenu.png. The test then opens level select and backs out, then pages through help:
 * each page must have its own top-left colour, the fourth tap must return to the menu, and back
 * from help must also return there.
 */
package com.evmerel.mrabacuslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

/**
 * Starts the game as a user would, to its main menu, then visits the level select screen and the
 * help pages.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsToTheMainMenuWhoseRowsLeadToLevelSelectAndHelp() throws Exception {
        GameDriver driver = new GameDriver();
        // get(null) reads each static value, and a failure names the field that is null.
        for (Field field : Assets.class.getFields())
            if (Modifier.isStatic(field.getModifiers()))
                assertNotNull(field.getName(), field.get(null));
        assertTrue(driver.screen() instanceof MainMenuScreen);
        // (10, 330) is taken as plain backdrop. (70, 205) lies on the menu image drawn at (64,
        // 200).
        int backdrop = driver.pixel(10, 330);
        assertNotEquals(backdrop, driver.pixel(70, 205));
        // Nothing is asserted on the saved image.
        try (FileOutputStream out = new FileOutputStream("target/mainmenu.png")) {
            driver.shot().compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        driver.tap(160, 224);
        assertTrue(driver.screen() instanceof SelectLevelScreen);
        driver.back();
        assertTrue(driver.screen() instanceof MainMenuScreen);

        // (160, 272) lies in the Help row, y 249..294.
        driver.tap(160, 272);
        Set<Integer> pages = new HashSet<Integer>();
        for (int page = 0; page < 4; page++) {
            assertTrue(driver.screen() instanceof HelpScreen);
            // Four distinct top-left colours show that four distinct images were drawn.
            pages.add(driver.pixel(5, 5));
            // The fourth tap moves page to 4, which returns to the main menu.
            driver.tap(160, 240);
        }
        assertEquals("four pages of their own", 4, pages.size());
        assertTrue(driver.screen() instanceof MainMenuScreen);
        driver.tap(160, 272);
        // Back on the first help page also returns to the menu.
        driver.back();
        assertTrue(driver.screen() instanceof MainMenuScreen);
    }
}
