/*
 * Handles picking from the album or camera, followed by optional cropping. The intents built here
 * are launched with REQUEST_ALBUM or REQUEST_CAMERA, and every activity result must then pass
 * through handleActivityResult. That method either starts CropImageActivity with REQUEST_CROP or
 * reports the album path or camera path directly. A crop result ends in onPickSuccess with the
 * cropped file path, and every cancel or failure runs reset first.
 */
package com.zendevan.takephoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zendevan.helper.PhotoUtils;

import java.io.File;

/**
 * 相册（129）、相机（128）与裁剪（127）三步取图：结果经 handleActivityResult 交给 TakePhotoCallback
 */
public class TakePhotoHelper {
    public static final int REQUEST_CROP = 127;
    public static final int REQUEST_CAMERA = 128;
    public static final int REQUEST_ALBUM = 129;

    public static Intent createAlbumIntent(TakePhotoOptions options) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // ACTION_PICK with the external images Uri lets the user choose an image from MediaStore.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    public static Intent createCameraIntent(TakePhotoOptions options) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When prepare found no output location, cameraUri is null and cameraPath is null too, so
        // the camera result later fails with the no-image message.
        if (options.cameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, options.cameraUri);
            // The grant flags let the camera app write to and read the content Uri this app
            // supplies.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }

    public static void handleActivityResult(TakePhotoCallback callback, int requestCode, int resultCode, Intent data) {
        // Other request codes are left to the caller, so every activity result can be passed
        // through here.
        if (callback == null || (requestCode != REQUEST_ALBUM && requestCode != REQUEST_CAMERA && requestCode != REQUEST_CROP)) {
            return;
        }
        TakePhotoOptions options = callback.getTakePhoto();
        // A canceled album, camera or crop screen, or missing options, counts as cancel. reset
        // deletes leftover crop files first.
        if (resultCode != Activity.RESULT_OK || options == null) {
            reset();
            callback.onCancel();
            return;
        }
        if (requestCode == REQUEST_CROP) {
            // The crop file itself stays in the cache until reset runs.
            String path = data == null ? null : data.getStringExtra(CropImageActivity.EXTRA_PATH);
            if (path == null) {
                reset();
                callback.onFailed("裁剪失败");
            } else {
                callback.onPickSuccess(path);
            }
            return;
        }
        // Album results use the Uri the picker returns. Camera results rebuild a file Uri from
        // cameraPath, because the photo was written to the chosen location and the returned data
        // is not read.
        Uri source = requestCode == REQUEST_ALBUM
                ? (data == null ? null : data.getData())
                : (options.cameraPath == null ? null : Uri.fromFile(new File(options.cameraPath)));
        if (source == null) {
            reset();
            callback.onFailed("未取到图片");
            return;
        }
        // Building the crop intent needs a Context, so a callback that is not a Context skips
        // cropping even when allowCrop is set.
        if (options.allowCrop && callback instanceof Context) {
            callback.startIntent(CropImageActivity.createIntent((Context) callback, source, options.allowCompress), REQUEST_CROP);
        } else if (requestCode == REQUEST_ALBUM) {
            callback.onPickSuccess(source.getPath());
        } else {
            callback.onTakeSuccess(options.cameraPath);
        }
    }

    /**
     * 一次取图结束（上传完成或失败）：删掉裁剪留下的临时文件
     */
    public static void reset() {
        // With no cache directory there is nothing to delete. Only files with the avatar_ prefix
        // match, other cache files stay, and delete results are ignored.
        File dir = PhotoUtils.getCacheOutputDir();
        File[] files = dir == null ? null : dir.listFiles((d, name) -> name.startsWith(CropImageActivity.FILE_PREFIX));
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
