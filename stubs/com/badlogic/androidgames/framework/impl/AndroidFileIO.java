// Stand-in for the game framework that no registry serves: written from what the game calls.
package com.badlogic.androidgames.framework.impl;

import android.content.Context;

import com.badlogic.androidgames.framework.FileIO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The game's files, kept in the app's private storage.
 */
class AndroidFileIO implements FileIO {
    final Context context;

    AndroidFileIO(Context context) {
        this.context = context;
    }

    public InputStream readFile(String fileName) throws IOException {
        return context.openFileInput(fileName);
    }

    public OutputStream writeFile(String fileName) throws IOException {
        return context.openFileOutput(fileName, Context.MODE_PRIVATE);
    }
}
