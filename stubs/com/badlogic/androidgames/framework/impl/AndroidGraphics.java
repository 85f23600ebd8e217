// Stand-in for the game framework that no registry serves: written from what the game calls.
package com.badlogic.androidgames.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.badlogic.androidgames.framework.Graphics;
import com.badlogic.androidgames.framework.Pixmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws with a Canvas on the frame buffer; pixmaps are decoded from the app's assets.
 */
class AndroidGraphics implements Graphics {
    static class AndroidPixmap implements Pixmap {
        final Bitmap bitmap;

        AndroidPixmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    final AssetManager assets;
    final Canvas canvas;
    final Paint paint = new Paint();
    final Rect srcRect = new Rect();
    final Rect dstRect = new Rect();

    AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.canvas = new Canvas(frameBuffer);
    }

    public Pixmap newPixmap(String fileName, PixmapFormat format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only two formats here: anything but RGB565 decodes as ARGB_4444, and the pixmap keeps no
        // format, while the framework's class also offers ARGB8888 and reads back the format the
        // decoder chose.
        options.inPreferredConfig = format == PixmapFormat.RGB565 ? Bitmap.Config.RGB_565
                : Bitmap.Config.ARGB_4444;
        Bitmap bitmap;
        try (InputStream in = assets.open(fileName)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load pixmap from asset " + fileName, e);
        }
        if (bitmap == null)
            throw new RuntimeException("Couldn't decode pixmap from asset " + fileName);
        return new AndroidPixmap(bitmap);
    }

    public void drawPixmap(Pixmap pixmap, int x, int y) {
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
    }

    public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY,
            int srcWidth, int srcHeight) {
        // Right and bottom are exclusive, as Rect expects; the framework's class subtracts one
        // from both.
        srcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
        dstRect.set(x, y, x + srcWidth, y + srcHeight);
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, srcRect, dstRect, null);
    }

    public void drawLine(int x, int y, int x2, int y2, int color) {
        paint.setColor(color);
        canvas.drawLine(x, y, x2, y2, paint);
    }
}
