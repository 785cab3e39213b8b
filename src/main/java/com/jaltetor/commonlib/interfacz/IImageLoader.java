/*
 * Pluggable image loading; the result comes back through IImageLoaderCallback rather than as a
 * return value.
 */
package com.jaltetor.commonlib.interfacz;

/**
 * 自定义图片加载器
 */
public interface IImageLoader {
    void loadImage(String url, IImageLoaderCallback callback);
}
