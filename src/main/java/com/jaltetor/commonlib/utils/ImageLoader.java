/*
 * Shows an image from a URL in an ImageView, falling back to a placeholder drawable. A loader set
 * with setCustomLoader is held statically and is used for every later load. Both paths show the
 * bitmap on success, and the placeholder on a null bitmap or a failure.
 */
package com.jaltetor.commonlib.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import app.net.callback.BitmapCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.jaltetor.commonlib.interfacz.IImageLoader;
import com.jaltetor.commonlib.interfacz.IImageLoaderCallback;

/**
 * 图片加载器，未设置自定义加载器时通过OkGo加载
 */
public class ImageLoader {
    private static IImageLoader customLoader;

    public static void setCustomLoader(IImageLoader loader) {
        customLoader = loader;
    }

    public static void load(String url, final ImageView imageView, final int placeholderDrawable) {
        // An empty or null URL shows the placeholder at once and starts no load.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholderDrawable);
            return;
        }
        if (customLoader != null) {
            // The callback keeps a reference to imageView and writes to it whenever the custom
            // loader reports back.
            customLoader.loadImage(url, new IImageLoaderCallback() {
                @Override public void onLoad(Bitmap bitmap) {
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        imageView.setImageResource(placeholderDrawable);
                    }
                }

                @Override public void onFailed() {
                    imageView.setImageResource(placeholderDrawable);
                }
            });
        } else {
            OkGo.<Bitmap>OooO0oo(url)//
                    .execute(new BitmapCallback() {
                        @Override
                        public void onSuccess(Response<Bitmap> response) {
                            // A null response leaves the ImageView unchanged, unlike a null body,
                            // which shows the placeholder.
                            if (response != null) {
                                Bitmap bitmap = response.body();
                                if (bitmap != null) {
                                    imageView.setImageBitmap(bitmap);
                                } else {
                                    imageView.setImageResource(placeholderDrawable);
                                }
                            }
                        }

                        @Override
                        public void onError(Response<Bitmap> response) {
                            // The base callback's error handling runs before the placeholder is
                            // shown.
                            super.onError(response);
                            imageView.setImageResource(placeholderDrawable);
                        }
                    });
        }

    }
}
