/*
 * TakePhotoHelper calls startIntent to open the crop page. Cropping also requires the implementer
 * to be a Context.
 */
package com.zendevan.takephoto;

import android.content.Intent;

/**
 * 拍照或从相册选图的结果，以及代为启动相机、相册和裁剪页面的入口
 */
public interface TakePhotoCallback {
    TakePhotoOptions getTakePhoto();

    void startIntent(Intent intent, int requestCode);

    void onTakeSuccess(String file);

    void onPickSuccess(String file);

    void onFailed(String msg);

    void onCancel();
}
