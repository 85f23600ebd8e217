/*
 * Drives the game under Robolectric. The constructor builds and sets up the activity, takes the
 * first child of the content view as the game's view, and idles two frames so the start screen is
 * reached. Game time moves only when the main looper idles, so frames and seconds are how tests
 * let updates run. tap, drag and back idle a frame after each event. Coordinates are given in the
 * 320x480 frame buffer and scaled to the view's real size.
 */
package com.evmerel.mrabacuslite;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.androidgames.framework.Screen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Plays the game as a user would: launches it, runs frames, touches its view at frame buffer
 * coordinates and presses back.
 */
class GameDriver {
    final ActivityController<MrAbacusLiteGame> controller;
    final MrAbacusLiteGame game;
    final View view;

    GameDriver() {
        controller = Robolectric.buildActivity(MrAbacusLiteGame.class).setup();
        game = controller.get();
        // Child 0 of the content frame is treated as the game's drawing view. All touches and
        // screenshots go through it.
        view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        frames(2);
    }

    Screen screen() {
        return game.getCurrentScreen();
    }

    void frames(int count) {
        // One frame is counted as 16 ms of looper time, so frames(2) advances 32 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16 * count));
    }

    /**
     * What the game's view shows, at the size of the view.
     */
    Bitmap shot() {
        // Each call renders a fresh bitmap of the whole view, so pixel reads always see the latest
        // drawing.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    /**
     * The colour shown at frame buffer coordinates.
     */
    int pixel(int x, int y) {
        // Scaling uses integer division. On a 640x960 view, (2, 420) reads pixel (4, 840).
        return shot().getPixel(x * view.getWidth() / 320, y * view.getHeight() / 480);
    }

    void seconds(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action,
                x * view.getWidth() / 320f, y * view.getHeight() / 480f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    void tap(int x, int y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // A frame runs between down and up and after up, so the game processes each before the
        // next. The screens act on the up.
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    void drag(int x, int y, int dy) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        // The up is sent at the moved point too, so the release lands dy pixels from the start.
        touch(MotionEvent.ACTION_MOVE, x, y + dy);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y + dy);
        frames(1);
    }

    void back() {
        // Both down and up are sent, since the screens act only on the key's up.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(1);
    }
}
