// Stand-in for the game framework that no registry serves: written from what the game calls.
package com.badlogic.androidgames.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.badlogic.androidgames.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the view's touches, scaled to the 320x480 frame buffer, and its keys; the back key is
 * consumed so that the screens handle it.
 */
class AndroidInput implements Input, View.OnTouchListener, View.OnKeyListener {
    final List<KeyEvent> keyBuffer = new ArrayList<KeyEvent>();
    final List<TouchEvent> touchBuffer = new ArrayList<TouchEvent>();

    AndroidInput(View view) {
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    public boolean onKey(View view, int keyCode, android.view.KeyEvent event) {
        int action = event.getAction();
        if (action != android.view.KeyEvent.ACTION_DOWN && action != android.view.KeyEvent.ACTION_UP)
            return false;
        KeyEvent keyEvent = new KeyEvent();
        keyEvent.type = action == android.view.KeyEvent.ACTION_DOWN ? KeyEvent.KEY_DOWN : KeyEvent.KEY_UP;
        keyEvent.keyCode = keyCode;
        keyBuffer.add(keyEvent);
        return keyCode == android.view.KeyEvent.KEYCODE_BACK;
    }

    public boolean onTouch(View view, MotionEvent event) {
        int type;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                type = TouchEvent.TOUCH_DOWN;
                break;
            case MotionEvent.ACTION_MOVE:
                type = TouchEvent.TOUCH_DRAGGED;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                type = TouchEvent.TOUCH_UP;
                break;
            default:
                return true;
        }
        // A move reports every pointer; the other actions only the one that went down or up.
        int first = type == TouchEvent.TOUCH_DRAGGED ? 0 : event.getActionIndex();
        int last = type == TouchEvent.TOUCH_DRAGGED ? event.getPointerCount() - 1 : first;
        for (int i = first; i <= last; i++) {
            TouchEvent touchEvent = new TouchEvent();
            touchEvent.type = type;
            // Scales by the view's size at each event, so 160 on a 640-wide view gives 80; the
            // framework's class uses a scale fixed once when the game is created.
            touchEvent.x = (int) (event.getX(i) * 320 / view.getWidth());
            touchEvent.y = (int) (event.getY(i) * 480 / view.getHeight());
            touchEvent.pointer = event.getPointerId(i);
            touchBuffer.add(touchEvent);
        }
        return true;
    }

    public List<KeyEvent> getKeyEvents() {
        List<KeyEvent> events = new ArrayList<KeyEvent>(keyBuffer);
        keyBuffer.clear();
        return events;
    }

    /**
     * Returns a fresh list on each call, where the framework's class reuses one list and pools its
     * events.
     */
    public List<TouchEvent> getTouchEvents() {
        List<TouchEvent> events = new ArrayList<TouchEvent>(touchBuffer);
        touchBuffer.clear();
        return events;
    }
}
