/*
 * Callback receiving a loaded bitmap on success, or a bare error signal.
 */
package com.mividex.base.image.interfaces;

import android.graphics.Bitmap;

public interface BitmapLoaderListener {
    public void onSuccess(Bitmap bitmap);
    public void onError();
}
