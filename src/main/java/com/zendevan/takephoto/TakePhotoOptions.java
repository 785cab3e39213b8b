/*
 * Per-pick settings read by TakePhotoHelper. prepare clears both flags and asks PhotoUtils for a
 * new camera Uri and path, so allowCrop and allowCompress must be set after calling it.
 */
package com.zendevan.takephoto;

import android.net.Uri;
import android.util.Pair;

import com.zendevan.helper.PhotoUtils;

/**
 * 一次取图的设置：是否裁剪、是否压缩，以及相机照片的保存位置
 */
public class TakePhotoOptions {
    public boolean allowCrop;
    public boolean allowCompress;
    final TakePhotoCallback callback;
    Uri cameraUri;
    String cameraPath;

    public TakePhotoOptions(TakePhotoCallback callback) {
        this.callback = callback;
    }

    /**
     * 每次取图前调用：为相机照片准备新的文件
     */
    public void prepare() {
        allowCrop = false;
        allowCompress = false;
        // A null pair leaves both camera fields null, which makes a camera result fail.
        Pair<Uri, String> output = PhotoUtils.getPhotoUriAndPath();
        cameraUri = output == null ? null : output.first;
        cameraPath = output == null ? null : output.second;
    }
}
