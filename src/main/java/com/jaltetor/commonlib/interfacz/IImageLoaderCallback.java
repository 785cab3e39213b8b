/*
 * Outcome of an image load: a Bitmap on success, or onFailed with no details.
 */
package com.jaltetor.commonlib.interfacz;

import android.graphics.Bitmap;

public interface IImageLoaderCallback {
    void onLoad(Bitmap bitmap);

    void onFailed();
}
