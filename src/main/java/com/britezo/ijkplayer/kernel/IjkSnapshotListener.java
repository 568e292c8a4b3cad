/*
 * Hands a captured video frame back to the caller as a Bitmap.
 */
package com.britezo.ijkplayer.kernel;

import android.graphics.Bitmap;

public interface IjkSnapshotListener {
    void getBitmap(Bitmap bitmap);
}
