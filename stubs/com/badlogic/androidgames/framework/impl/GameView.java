// Stand-in for the game framework that no registry serves: written from what the game calls.
package com.badlogic.androidgames.framework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Runs the game loop on the main thread: each frame updates and presents the current screen, then
 * shows the frame buffer scaled to the view's size.
 */
class GameView extends View implements Runnable {
    static final long FRAME_MILLIS = 16;

    final AndroidGame game;
    final Bitmap frameBuffer;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Rect dstRect = new Rect();
    long lastTime;

    GameView(AndroidGame game, Bitmap frameBuffer) {
        super(game);
        this.game = game;
        this.frameBuffer = frameBuffer;
    }

    void resume() {
        lastTime = System.nanoTime();
        handler.removeCallbacks(this);
        handler.post(this);
    }

    void pause() {
        handler.removeCallbacks(this);
    }

    public void run() {
        long now = System.nanoTime();
        float deltaTime = (now - lastTime) / 1000000000.0f;
        lastTime = now;
        game.getCurrentScreen().update(deltaTime);
        // The update may have switched screens, so the current one presents.
        game.getCurrentScreen().present(deltaTime);
        invalidate();
        handler.postDelayed(this, FRAME_MILLIS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dstRect.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(frameBuffer, null, dstRect, null);
    }
}
