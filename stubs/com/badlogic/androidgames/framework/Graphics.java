// Stand-in for the game framework that no registry serves: written from what the game calls.
package com.badlogic.androidgames.framework;

/**
 * Draws on the game's 320x480 frame buffer.
 */
public interface Graphics {
    enum PixmapFormat {
        ARGB4444, RGB565
    }

    Pixmap newPixmap(String fileName, PixmapFormat format);

    void drawPixmap(Pixmap pixmap, int x, int y);

    void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY,
            int srcWidth, int srcHeight);

    void drawLine(int x, int y, int x2, int y2, int color);
}
