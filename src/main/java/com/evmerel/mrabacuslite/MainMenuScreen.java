/*
 * Runs the main menu. Each frame, update scans key events and then touch events, acting only on
 * back releases and finger lifts. A lift inside the Play or Help row switches screens and returns
 * at once. A lift on the sound button flips Settings.soundEnabled and lets the loop go on. present
 * draws the menu art and picks the sound button's frame from that same flag. pause writes the
 * preferences through Settings.savePrefs, which is how the sound choice outlives the activity.
 */
package com.evmerel.mrabacuslite;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Graphics;
import com.badlogic.androidgames.framework.Input.KeyEvent;
import com.badlogic.androidgames.framework.Input.TouchEvent;
import com.badlogic.androidgames.framework.Screen;
import com.badlogic.androidgames.framework.impl.AndroidGame;

import java.util.List;

/**
 * The main menu: Play opens the level select, Help the help pages, the bottom-left button turns
 * the sound on and off, and back leaves the game.
 */
public class MainMenuScreen extends Screen {

    public MainMenuScreen(Game game) {
        super(game);
    }

    @Override
    public void update(float deltaTime) {
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        List<KeyEvent> keyEvents = game.getInput().getKeyEvents();
        for (int i = 0; i < keyEvents.size(); i++) {
            KeyEvent event = keyEvents.get(i);
            // A back release ends the activity. The cast requires the Game to be an AndroidGame.
            if (event.keyCode == android.view.KeyEvent.KEYCODE_BACK
                    && event.type == KeyEvent.KEY_UP) {
                ((AndroidGame) game).finish();
                return;
            }
        }
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            // Only lifts count, so a tap acts once even though both its down and its up arrive.
            if (event.type != TouchEvent.TOUCH_UP)
                continue;
            // Sound button
            if (inBounds(event, 0, 416, 64, 64)) {
                // The flag flips before the click check, so turning sound on plays the click and
                // turning it off stays silent. There is no return here, but the button's area (y
                // 417..478) lies below both menu rows, so one lift cannot hit both.
                Settings.soundEnabled = !Settings.soundEnabled;
                if (Settings.soundEnabled)
                    Assets.click.play(1);
            }
            // Menu rows are 48 pixels high: Play, then Help.
            if (inBounds(event, 64, 200, 192, 48)) {
                if (Settings.soundEnabled)
                    Assets.click.play(1);
                // Returning stops the remaining events of this batch from being read once the
                // screen has changed.
                game.setScreen(new SelectLevelScreen(game));
                return;
            }
            // The Help row starts where Play ends: 200 + 48 = 248.
            if (inBounds(event, 64, 248, 192, 48)) {
                if (Settings.soundEnabled)
                    Assets.click.play(1);
                game.setScreen(new HelpScreen(game));
                return;
            }
        }
    }

    private boolean inBounds(TouchEvent event, int x, int y, int width, int height) {
        // All edges are exclusive and the far edge is pulled in one more pixel. For the sound
        // button (0, 416, 64, 64), x must be 1..62 and y must be 417..478.
        return event.x > x && event.x < x + width - 1 && event.y > y && event.y < y + height - 1;
    }

    @Override
    public void present(float deltaTime) {
        Graphics g = game.getGraphics();
        g.drawPixmap(Assets.background, 0, 0);
        g.drawPixmap(Assets.logo, 32, 24);
        g.drawPixmap(Assets.lite, 224, 120);
        // One image holds both rows. It is drawn at the Play row's top-left, so the hit boxes at y
        // 200 and 248 (x 64, width 192) sit over it.
        g.drawPixmap(Assets.mainMenu, 64, 200);
        // The sound button's on frame is at srcX 0 and its off frame at srcX 64.
        g.drawPixmap(Assets.buttons, 0, 416, Settings.soundEnabled ? 0 : 64, 0, 64, 64);
        g.drawPixmap(Assets.bbkLogo, 176, 424);
    }

    @Override
    public void pause() {
        // The preferences are stored whenever the activity pauses on this screen. MainMenuTest
        // destroys and relaunches the activity to read the sound choice back.
        Settings.savePrefs((AndroidGame) game);
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
