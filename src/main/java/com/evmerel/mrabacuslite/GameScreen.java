/*
 * Runs one play session as a state machine. Each update passes input to the handler for the
 * current GameState, and present draws the abacus and then the overlay for that same state. Play
 * starts in Advertisement, then moves to Ready for a three-second countdown, then to Running. In
 * Running, touches drag and flip beads, and World.updateValue checks each committed move. Paused
 * and GameOver follow from the back key, the pause button, pause() or world.gameOver. Timing is
 * shared with World: every exit from Running adds the running span to elapsedTime, and every
 * return to Running resets startTime.
 */
package com.evmerel.mrabacuslite;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.badlogic.androidgames.framework.Game;
import com.badlogic.androidgames.framework.Graphics;
import com.badlogic.androidgames.framework.Input.KeyEvent;
import com.badlogic.androidgames.framework.Input.TouchEvent;
import com.badlogic.androidgames.framework.Screen;
import com.badlogic.androidgames.framework.impl.AndroidGame;

import java.util.List;
import java.util.Random;

public class GameScreen extends Screen {
    enum GameState {
        Ready, Running, Paused, GameOver, Advertisement
    }

    GameState state = GameState.Advertisement;
    World world;
    MrAbacusLiteGame myGame;
    /**
     * Picks which internal promotion is shown, 1 to 3; 0 means none has been chosen yet.
     */
    int ad = 0;
    /**
     * Digit shown during Ready, going 3, 2, 1. It also makes sure each countdown chime plays only
     * once.
     */
    int countDown = 3;
    long readyTime;
    /**
     * Starts the countdown clock on the first Ready frame rather than at construction, so time
     * spent on the advertisement is not counted.
     */
    boolean firstReady = true;
    boolean showingInternalAd = false;
    /**
     * The bead hit by the last TOUCH_DOWN; drag distances are measured from touchedY, the y where
     * that touch began.
     */
    Bead touchedBead = null;
    int touchedY = 0;
    boolean canReset = false;
    // Reset button is only active when game is running
    // and a bead has been moved

    public GameScreen(Game game) {
        super(game);
        myGame = (MrAbacusLiteGame) game;
        world = new World();
    }

    /**
     * States are tested one after another rather than with else-if. A handler that switches to a
     * state tested later lets that state's handler see the same events in this frame, as when
     * Ready turns into Running.
     */
    @Override
    public void update(float deltaTime) {
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        List<KeyEvent> keyEvents = game.getInput().getKeyEvents();
        if (state == GameState.Ready)
            updateReady(keyEvents);
        if (state == GameState.Running)
            updateRunning(touchEvents, keyEvents);
        if (state == GameState.Paused)
            updatePaused(touchEvents);
        if (state == GameState.GameOver)
            updateGameOver(touchEvents, keyEvents);
        if (state == GameState.Advertisement)
            updateAdvertisement(touchEvents, keyEvents);
    }

    /**
     * The back key leaves for level selection. Otherwise the countdown is timed from the first
     * Ready frame: the digit becomes 2 at 1 s and 1 at 2 s, and play starts at 3 s. A chime sounds
     * at 0, 1 and 2 s and a ding at the start.
     */
    private void updateReady(List<KeyEvent> keyEvents) {
        for (int i = 0; i < keyEvents.size(); i++) {
            KeyEvent event = keyEvents.get(i);
            if (event.keyCode == android.view.KeyEvent.KEYCODE_BACK
                    && event.type == KeyEvent.KEY_UP) {
                game.setScreen(new SelectLevelScreen(game));
                if (Settings.soundEnabled)
                    Assets.click.play(1);
                return;
            }
        }
        if (firstReady) {
            firstReady = false;
            readyTime = System.nanoTime();
            if (Settings.soundEnabled)
                Assets.chime.play(1);
        }
        // Nanoseconds to seconds: 1,500,000,000 ns gives 1.5.
        float currentTimer = (System.nanoTime() - readyTime) / 1000000000.0f;
        if (currentTimer >= 3) {
            state = GameState.Running;
            // The puzzle clock starts here, not when Ready began.
            world.startTime = System.nanoTime();
            if (Settings.soundEnabled)
                Assets.ding.play(1);
        }
        else if (currentTimer >= 2) {
            if (countDown == 2 && Settings.soundEnabled)
                Assets.chime.play(1);
            countDown = 1;
        }
        else if (currentTimer >= 1) {
            if (countDown == 3 && Settings.soundEnabled)
                Assets.chime.play(1);
            countDown = 2;
        }
    }

    /**
     * The back key pauses the game. Touches then pick a bead, preview the drag and commit a flip
     * on release. A release that started on no bead is tested against the pause and reset buttons
     * instead.
     */
    private void updateRunning(List<TouchEvent> touchEvents,
            List<KeyEvent> keyEvents) {
        // If the back button is clicked, go to the pause state
        for (int i = 0; i < keyEvents.size(); i++) {
            KeyEvent event = keyEvents.get(i);
            if (event.keyCode == android.view.KeyEvent.KEYCODE_BACK
                    && event.type == KeyEvent.KEY_UP) {
                if (Settings.soundEnabled)
                    Assets.click.play(1);
                state = GameState.Paused;
                // Adds the span since startTime, so repeated pauses add up without counting the
                // paused time.
                world.elapsedTime += System.nanoTime() - world.startTime;
                return;
            }
        }
        // Update the beads...
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            if (event.type == TouchEvent.TOUCH_DOWN) {
                // Cleared on each touch-down, so a touch that starts on no bead leaves no bead
                // selected.
                touchedBead = null;
                // Tests all 20 beads against a 60×50 box at their resting x and y; if several
                // match, the last one scanned is kept.
                for (int j = 0; j < 4; j++)
                    for (int k = 0; k < 5; k++) {
                        Bead bead = world.columns[j].beads[k];
                        if (inBounds(event, bead.x, bead.y, 60, 50)) {
                            // Bead has been touched. Keep track of it.
                            touchedBead = bead;
                            touchedY = event.y;
                        }
                    }
            }
            if (event.type == TouchEvent.TOUCH_DRAGGED && touchedBead != null) {
                // Previews movement toward the opposite state; Bead.drag clamps the offset and
                // moves neighbours with it.
                touchedBead.drag(!touchedBead.on, event.y - touchedY);
            }
            if (event.type == TouchEvent.TOUCH_UP) {
                if (touchedBead != null) {
                    // The upper bead turns off by being pulled up more than 12 px and turns on by
                    // being pushed down more than 12 px. For example, an off upper bead released
                    // at dy 20 flips. A shorter drag snaps the previews back through resetBeads.
                    if (touchedBead.columnPosition == 0) {
                        if (touchedBead.on && event.y - touchedY < -12
                                || (!touchedBead.on && event.y - touchedY > 12)) {
                            if (Settings.soundEnabled)
                                Assets.click.play(1);
                            touchedBead.switchState(!touchedBead.on);
                            canReset = true;
                            // When updateValue reports true, reset is disabled again and, if
                            // world.gameOver is set, the game ends.
                            if (world.updateValue()) {
                                // Correct!
                                canReset = false;
                                if (Settings.soundEnabled)
                                    Assets.ding.play(1);
                                if (world.gameOver)
                                    state = GameState.GameOver;
                            }
                        } else
                            resetBeads();
                    } else {
                        // Lower beads work the other way round: an on bead must move down more
                        // than 12 px to turn off, and an off bead up more than 12 px to turn on.
                        if (touchedBead.on && event.y - touchedY > 12
                                || (!touchedBead.on && event.y - touchedY < -12)) {
                            if (Settings.soundEnabled)
                                Assets.click.play(1);
                            touchedBead.switchState(!touchedBead.on);
                            canReset = true;
                            if (world.updateValue()) {
                                // Correct!
                                canReset = false;
                                if (Settings.soundEnabled)
                                    Assets.ding.play(1);
                                if (world.gameOver)
                                    state = GameState.GameOver;
                            }
                        } else
                            resetBeads();
                    }
                } else {
                    // Check pause button
                    if (event.x < 64 && event.y > 416) {
                        if (Settings.soundEnabled)
                            Assets.click.play(1);
                        state = GameState.Paused;
                        world.elapsedTime += System.nanoTime() - world.startTime;
                        return;
                    }
                    // Check reset button
                    if (event.x > 185 && event.y > 416 && canReset) {
                        if (Settings.soundEnabled)
                            Assets.click.play(1);
                        world.value = world.totalSum
                                - world.problemNumbers[world.currentProblemNumber];
                        resetWorld();
                        canReset = false;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Splits world.value into one digit per power, from 3 down to 0, and sets each bead to match.
     * For 2738, the columns get 2, 7, 3 and 8. A digit of 7 turns on the upper bead and lower
     * beads 1 and 2, because 7 % 5 = 2.
     */
    private void resetWorld() {
        int[] columnValues = new int[4];
        int tempValue = world.value;

        for (int i = 3; i >= 0; i--) {
            columnValues[i] = (int) (tempValue / Math.pow(10, i));
            tempValue = (int) (tempValue - columnValues[i] * Math.pow(10, i));
        }

        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 5; j++) {
                Bead bead = world.columns[i].beads[j];
                boolean on = false;
                if (j == 0)
                    on = columnValues[i] >= 5;
                else if (columnValues[i] % 5 >= j)
                    on = true;
                bead.reset(on);
            }
    }

    /**
     * Drops any drag preview by returning each bead's displayY to its resting y; no state changes.
     */
    private void resetBeads() {
        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 5; j++) {
                Bead bead = world.columns[i].beads[j];
                bead.displayY = bead.y;
            }
    }

    /**
     * The pause menu image sits at (80, 100) in three 48 px rows: resume, restart as a fresh
     * GameScreen, and back to level selection.
     */
    private void updatePaused(List<TouchEvent> touchEvents) {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            if (event.type == TouchEvent.TOUCH_UP) {
                if (event.x > 80 && event.x <= 240) {
                    if (event.y > 100 && event.y <= 148) {
                        if (Settings.soundEnabled)
                            Assets.click.play(1);
                        state = GameState.Running;
                        // Restarting the clock here keeps paused time out of elapsedTime.
                        world.startTime = System.nanoTime();
                        return;
                    }
                    if (event.y > 148 && event.y <= 196) {
                        if (Settings.soundEnabled)
                            Assets.click.play(1);
                        game.setScreen(new GameScreen(game));
                        return;
                    }
                    if (event.y > 196 && event.y < 244) {
                        if (Settings.soundEnabled)
                            Assets.click.play(1);
                        game.setScreen(new SelectLevelScreen(game));
                        return;
                    }
                }
            }
        }
    }

    /**
     * The back key goes to level selection, and a release on the button at y 420 to 460 starts a
     * new GameScreen.
     */
    private void updateGameOver(List<TouchEvent> touchEvents,
            List<KeyEvent> keyEvents) {
        for (int i = 0; i < keyEvents.size(); i++) {
            KeyEvent event = keyEvents.get(i);
            if (event.keyCode == android.view.KeyEvent.KEYCODE_BACK
                    && event.type == KeyEvent.KEY_UP) {
                game.setScreen(new SelectLevelScreen(game));
                if (Settings.soundEnabled)
                    Assets.click.play(1);
                return;
            }
        }
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            if (event.type == TouchEvent.TOUCH_UP) {
                if (event.x > 80 && event.x <= 240) {
                    if (event.y > 420 && event.y <= 460) {
                        if (Settings.soundEnabled)
                            Assets.click.play(1);
                        game.setScreen(new GameScreen(game));
                        return;
                    }
                }
            }
        }
    }

    /**
     * Handles the advertisement only while no external ad is on screen and none has just been
     * shown. Each frame without an internal promotion draws a number from 1 to 10. A draw of 1 to
     * 3 (30%) requests an external ad, 6 to 10 (50%) goes straight to Ready, and 4 or 5 (20%)
     * picks one of the three internal promotions.
     */
    private void updateAdvertisement(List<TouchEvent> touchEvents,
            List<KeyEvent> keyEvents) {
        Random random = new Random();
        if (!myGame.showingGoogleAd) {
            if (!myGame.adShown) {
                // When noAdToShow is set, an internal promotion is chosen without drawing, and the
                // flag is cleared so this happens once.
                if (myGame.noAdToShow) {
                    myGame.noAdToShow = false;
                    ad = random.nextInt(3) + 1;
                    showingInternalAd = true;
                }
                if (!showingInternalAd) {
                    int showAd = random.nextInt(10) + 1;
                    if (showAd <= 3) {
                        myGame.showAd();
                        return;
                    }
                    else if (showAd > 5) {
                        state = GameState.Ready;
                        return;
                    }
                    else {
                        ad = random.nextInt(3) + 1;
                        showingInternalAd = true;
                    }
                }
                for (int i = 0; i < keyEvents.size(); i++) {
                    KeyEvent event = keyEvents.get(i);
                    if (event.keyCode == android.view.KeyEvent.KEYCODE_BACK
                            && event.type == KeyEvent.KEY_UP) {
                        state = GameState.Ready;
                        if (Settings.soundEnabled)
                            Assets.click.play(1);
                        return;
                    }
                }
                int len = touchEvents.size();
                for (int i = 0; i < len; i++) {
                    TouchEvent event = touchEvents.get(i);
                    if (event.type == TouchEvent.TOUCH_DOWN) {
                        // Top-right corner, x at least 295 and y at most 25, closes the promotion.
                        if (event.x >= 295 && event.y <= 25) {
                            state = GameState.Ready;
                            if (Settings.soundEnabled)
                                Assets.click.play(1);
                            return;
                        }
                        // The lower-right area opens the store page for the promoted app. A
                        // missing store app is ignored, and the countdown starts either way.
                        if (event.x >= 125 && event.y >= 435) {
                            if (Settings.soundEnabled)
                                Assets.click.play(1);
                            Intent marketIntent = new Intent();
                            marketIntent.setAction(Intent.ACTION_VIEW);
                            switch (ad) {
                                case 1: 
                                    marketIntent.setData(
                                        Uri.parse("market://details?id=" +
                                        "com.evmerel.spaceout"));
                                    break;
                                case 2:
                                    marketIntent.setData(
                                        Uri.parse("market://details?id=" +
                                        "com.evmerel.sudokusolver2lite"));                                    
                                    break;
                                case 3:
                                    marketIntent.setData(
                                        Uri.parse("market://details?id=" +
                                        "com.evmerel.worldcupresults"));
                                    break;
                            }
                            try {
                                myGame.startActivity(marketIntent);
                            } catch (ActivityNotFoundException e) {
                                // No store app: the round goes on.
                            }
                            state = GameState.Ready;
                        }
                    }
                }
            } else {
                // After an external ad, the flag is cleared so the next session draws again, and
                // play goes to Ready.
                myGame.adShown = false;
                state = GameState.Ready;
            }
        }
    }

    /**
     * Both bounds are strict, so the hit area is x+1 to x+width-2. A bead at x 244 with width 60
     * responds to x 245 to 302.
     */
    private boolean inBounds(TouchEvent event, int x, int y, int width,
            int height) {
        if (event.x > x && event.x < x + width - 1 && event.y > y
                && event.y < y + height - 1) {
            return true;
        } else
            return false;
    }

    /**
     * Draws the background and the abacus first, so each state's overlay is drawn over them.
     */
    @Override
    public void present(float deltaTime) {
        Graphics g = game.getGraphics();
        g.drawPixmap(Assets.background, 0, 0);
        drawWorld();
        if (state == GameState.Ready)
            drawReadyUI();
        if (state == GameState.Running)
            drawRunningUI();
        if (state == GameState.Paused)
            drawPausedUI();
        if (state == GameState.GameOver)
            drawGameOverUI();
        if (state == GameState.Advertisement)
            drawAdvertisement();
    }

    private void drawWorld() {
        Graphics g = game.getGraphics();
        g.drawLine(0, 80, 320, 80, Color.BLACK);
        g.drawLine(0, 90, 320, 90, Color.BLACK);
        g.drawLine(0, 165, 320, 165, Color.BLACK);
        g.drawLine(0, 175, 320, 175, Color.BLACK);
        g.drawLine(0, 400, 320, 400, Color.BLACK);

        for (int i = 0; i < 4; i++) {
            // Each column's rod is drawn twice: a 17×75 part in the upper area and a full image in
            // the lower area, 76 px apart like the beads.
            g.drawPixmap(Assets.neon, 265 - i * 76, 91, 0, 0, 17, 75);
            g.drawPixmap(Assets.neon, 265 - i * 76, 176);
        }

        for (int i = 0; i < 4; i++)
            for (int j = 0; j < 5; j++) {
                Bead bead = world.columns[i].beads[j];
                // Beads are drawn at displayY, so drag previews show before a move is committed.
                g.drawPixmap(Assets.bead, bead.x, bead.displayY);
            }

    }

    private void drawReadyUI() {
        Graphics g = game.getGraphics();
        // The countdown image holds 20 px digits side by side; countDown 3 takes the strip at x
        // 40.
        g.drawPixmap(Assets.countDown, 150, 30, (countDown - 1) * 20, 0, 20, 32);
    }

    /**
     * Builds the problem text and moves it left 10 px for each extra character. At level 2, after
     * the first problem, the text has a sign, so charCount is 3 and x is 130. A charCount above 4
     * leaves x at 0.
     */
    private void drawRunningUI() {
        Graphics g = game.getGraphics();
        // Set text update and positioning details
        String text;
        int x = 0;
        int charCount = Settings.level;
        if (world.currentProblemNumber > 0)
            ++charCount;
        if (world.currentProblemNumber == 0)
            text = Integer.toString(world.problemNumbers[world.currentProblemNumber]);
        else {
            if (world.problemNumbers[world.currentProblemNumber] > 0)
                text = "+" + world.problemNumbers[world.currentProblemNumber];
            else
                text = "-" + Math.abs(world.problemNumbers[world.currentProblemNumber]);
        }
        switch (charCount) {
            case 1:
                x = 150;
                break;
            case 2:
                x = 140;
                break;
            case 3:
                x = 130;
                break;
            case 4:
                x = 120;
                break;
        }
        drawText(g, text, x, 30);
        // Draw game pause button
        g.drawPixmap(Assets.buttons, 0, 416, 64, 128, 64, 64);
        // Draw reset button (active only after a bead has been moved)
        if (canReset) {
            // The top 64 px row of the reset image is drawn when reset is active, and the row
            // below it otherwise.
            g.drawPixmap(Assets.reset, 185, 416, 0, 0, 135, 64);
        } else {
            g.drawPixmap(Assets.reset, 185, 416, 0, 64, 135, 64);
        }
    }

    private void drawPausedUI() {
        Graphics g = game.getGraphics();
        g.drawPixmap(Assets.pauseMenu, 80, 100);
    }

    private void drawGameOverUI() {
        Graphics g = game.getGraphics();
        g.drawPixmap(Assets.gameOver, 80, 420);
        // drawText draws the 's' as the whole seconds label and stops, so the rest of the word is
        // never drawn.
        drawText(g, world.score.toString() + " second", 50, 40);
    }

    private void drawAdvertisement() {
        Graphics g = game.getGraphics();
        switch (ad) {
            case 1:
                g.drawPixmap(Assets.spaceout, 0, 0);
                break;
            case 2:
                g.drawPixmap(Assets.sudokusolver, 0, 0);
                break;
            case 3:
                g.drawPixmap(Assets.worldcup, 0, 0);
                break;
        }
    }

    /**
     * Draws characters from one glyph strip. Digits are 20 px each from x 0, '.' is 10 px at 200,
     * '+' is at 210, the seconds label is 105 px at 230 and '-' is at 335. A space only advances
     * by 20 px. For example, "+47" uses glyphs at 210, 80 and 140, each advancing x by 20.
     */
    private void drawText(Graphics g, String line, int x, int y) {
        int len = line.length();
        boolean end = false;
        for (int i = 0; i < len; i++) {
            char character = line.charAt(i);
            if (end)
                break;
            if (character == ' ') {
                x += 20;
                continue;
            }
            int srcX = 0;
            int srcWidth = 0;
            if (character == '+') {
                srcX = 210;
                srcWidth = 20;
            } else if (character == '-') {
                srcX = 335;
                srcWidth = 20;
            } else if (character == '.') {
                srcX = 200;
                srcWidth = 10;
            } else if (character == 's') {
                // The "seconds" label is drawn as one glyph and ends the text
                srcX = 230;
                srcWidth = 105;
                end = true;
            } else {
                srcX = (character - '0') * 20;
                srcWidth = 20;
            }

            g.drawPixmap(Assets.numbers, x, y, srcX, 0, srcWidth, 32);
            x += srcWidth;
        }
    }

    @Override
    public void pause() {
        // Moves the running span into elapsedTime; resume only resets startTime and leaves the
        // state at Paused.
        if (state == GameState.Running) {
            state = GameState.Paused;
            world.elapsedTime += System.nanoTime() - world.startTime;
        }
        // Saving when the game is over stores the score at the first pause only.
        if (world.gameOver) {
            Settings.addScore(world.score);
            Settings.savePrefs((AndroidGame) game);
            world.gameOver = false;
        }

    }

    @Override
    public void resume() {
        // Paused time is not added here; elapsedTime grows only when Running is left again.
        world.startTime = System.nanoTime();
    }

    @Override
    public void dispose() {
    }
}
