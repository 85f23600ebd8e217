// Stand-in for the game framework that no registry serves: written from what the game calls.
package com.badlogic.androidgames.framework;

import java.util.List;

/**
 * Touch and key events, each list holding the events since the last call.
 */
public interface Input {
    class KeyEvent {
        public static final int KEY_DOWN = 0;
        public static final int KEY_UP = 1;

        public int type;
        public int keyCode;
    }

    class TouchEvent {
        public static final int TOUCH_DOWN = 0;
        public static final int TOUCH_UP = 1;
        public static final int TOUCH_DRAGGED = 2;

        public int type;
        public int x, y; // on the 320x480 frame buffer
        public int pointer;
    }

    List<KeyEvent> getKeyEvents();

    List<TouchEvent> getTouchEvents();
}
