/*
 * Loads an image address into an ImageView with Glide.
 */
package com.zendevan.image;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 头像加载：按地址把图片放进 ImageView，地址为空时保持原样
 */
public class AvatarLoader {

    public static void load(ImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Any exception thrown while starting the load is printed and swallowed; failures during
        // the asynchronous load never reach this method.
        try {
            Glide.with(imageView).load(url).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
