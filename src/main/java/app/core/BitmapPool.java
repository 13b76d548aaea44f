/*
 * Declares a pool for reusing Android bitmaps by size and config, with calls to trim or clear its
 * memory.
 */
package app.core;

import android.graphics.Bitmap;

public interface BitmapPool {
    void trimMemory(int level);

    void putBitmap(Bitmap bitmap);

    void clearMemory();

    Bitmap getBitmap(int width, int height, Bitmap.Config config);

    Bitmap getDirtyBitmap(int width, int height, Bitmap.Config config);
}
