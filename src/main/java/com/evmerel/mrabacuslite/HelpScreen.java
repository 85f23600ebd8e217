/*
 * Pages through four full-screen help images. In update, each finished touch advances page and
 * plays the click when sound is on. Once page reaches pages.length, or back is released, the main
 * menu replaces this screen. present draws pages[page] at the origin. update returns right after
 * the switch, so events still left in the same batch are not handled by this screen.
 */
package com.evmerel.mrabacuslite;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Input.KeyEvent;
import com.badlogic.androidgames.framework.Input.TouchEvent;
import com.badlogic.androidgames.framework.Pixmap;
import com.badlogic.androidgames.framework.Screen;

import java.util.List;

/**
 * Shows the four help pages in turn; a touch shows the next page, and after the last one, or on
 * back, the main menu returns.
 */
public class HelpScreen extends Screen {
    /**
     * The array order is the display order. page indexes it and stays in 0..3 while this screen is
     * current, because reaching 4 switches away at once.
     */
    Pixmap[] pages = { Assets.help1, Assets.help2, Assets.help3, Assets.help4 };
    int page = 0;

    public HelpScreen(Game game) {
        super(game);
    }

    @Override
    public void update(float deltaTime) {
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        List<KeyEvent> keyEvents = game.getInput().getKeyEvents();
        for (int i = 0; i < keyEvents.size(); i++) {
            KeyEvent event = keyEvents.get(i);
            // Only the release of back is acted on, so one press and release leave exactly once.
            if (event.keyCode == android.view.KeyEvent.KEYCODE_BACK
                    && event.type == KeyEvent.KEY_UP) {
                if (Settings.soundEnabled)
                    Assets.click.play(1);
                game.setScreen(new MainMenuScreen(game));
                return;
            }
        }
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            if (touchEvents.get(i).type == TouchEvent.TOUCH_UP) {
                if (Settings.soundEnabled)
                    Assets.click.play(1);
                // Every touch-up in the batch advances one page, so two lifts in one frame skip a
                // page.
                page++;
                // With four pages, the fourth lift brings page to 4, which equals pages.length, so
                // the menu opens instead of indexing past the array.
                if (page == pages.length) {
                    game.setScreen(new MainMenuScreen(game));
                    return;
                }
            }
        }
    }

    @Override
    public void present(float deltaTime) {
        game.getGraphics().drawPixmap(pages[page], 0, 0);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
