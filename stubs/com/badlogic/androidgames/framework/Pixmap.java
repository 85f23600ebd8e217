// Stand-in for the game framework that no registry serves: written from what the game calls.
package com.badlogic.androidgames.framework;

/**
 * An image loaded by Graphics.newPixmap, to be drawn by Graphics.drawPixmap.
 */
public interface Pixmap {
}
