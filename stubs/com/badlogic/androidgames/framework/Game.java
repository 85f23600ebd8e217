// Stand-in for the game framework that no registry serves: written from what the game calls.
package com.badlogic.androidgames.framework;

/**
 * What a screen reaches of the running game: its input, files, graphics and audio, and the switch
 * to another screen.
 */
public interface Game {
    Input getInput();

    FileIO getFileIO();

    Graphics getGraphics();

    Audio getAudio();

    void setScreen(Screen screen);
}
