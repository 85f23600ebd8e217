// Stand-in for the game framework that no registry serves: written from what the game calls.
package com.badlogic.androidgames.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The game's own files.
 */
public interface FileIO {
    /**
     * Unlike the framework's FileIO, this stub has no readAsset.
     */
    InputStream readFile(String fileName) throws IOException;

    OutputStream writeFile(String fileName) throws IOException;
}
