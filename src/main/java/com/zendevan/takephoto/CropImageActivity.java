/*
 * Crop screen started with a content Uri and a compress flag. On start it decodes the Uri into a
 * bitmap for CropImageView. The done button writes the cropped bitmap as a JPEG into the photo
 * cache directory under a timestamped avatar_ name, then returns its absolute path under
 * EXTRA_PATH with RESULT_OK. TakePhotoHelper reads that path for REQUEST_CROP, and its reset
 * deletes files with the same prefix.
 */
package com.zendevan.takephoto;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.zendevan.R;
import com.zendevan.TitleBarView;
import com.zendevan.helper.PhotoUtils;
import com.zendevan.library1.util.ToastUtils;
import com.zendevan.takephoto.view.CropImageView;
import com.zendevan.ui.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪页：在 CropImageView 中移动、缩放图片，确定后把裁剪框内的部分存成 JPEG 文件返回
 */
public class CropImageActivity extends BaseActivity {
    /**
     * Result key that TakePhotoHelper reads. It is package-private so both classes share the
     * constant.
     */
    static final String EXTRA_PATH = "path";
    /**
     * Shared with TakePhotoHelper.reset, which deletes every cache file starting with this prefix.
     * Changing it changes which files get cleaned up.
     */
    static final String FILE_PREFIX = "avatar_";
    private static final String EXTRA_COMPRESS = "compress";
    private CropImageView cropImageView;

    static Intent createIntent(Context context, Uri source, boolean compress) {
        return new Intent(context, CropImageActivity.class).setData(source).putExtra(EXTRA_COMPRESS, compress);
    }

    @Override
    protected int provideContentView() {
        return R.layout.uc_activity_crop_image;
    }

    @Override
    protected void onViewInitialized() {
        TitleBarView titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("裁剪头像");
        titleBar.setBtnRightVisibility(View.GONE);
        titleBar.getBtnLeft().setOnClickListener(v -> finish());
        cropImageView = findViewById(R.id.crop_image_view);
        // try-with-resources closes the stream. A null Uri, unreadable content or an undecodable
        // image only prints a stack trace and leaves the view empty, while the title bar and back
        // button still work.
        try (InputStream in = getContentResolver().openInputStream(getIntent().getData())) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                cropImageView.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.btn_crop_done).setOnClickListener(v -> {
            Bitmap cropped = cropImageView.getCroppedImage();
            File dir = PhotoUtils.getCacheOutputDir();
            // A missing cropped bitmap or cache directory shows a toast and keeps the page open,
            // so the user can try again.
            if (cropped == null || dir == null) {
                ToastUtils.showShortToast("裁剪失败");
                return;
            }
            // The millisecond timestamp gives each crop a new file, named like
            // avatar_<millis>.jpg.
            File out = new File(dir, FILE_PREFIX + System.currentTimeMillis() + ".jpg");
            boolean compress = getIntent().getBooleanExtra(EXTRA_COMPRESS, false);
            try (OutputStream os = new FileOutputStream(out)) {
                // Uses JPEG quality 80 when compression was requested and 100 otherwise.
                cropped.compress(Bitmap.CompressFormat.JPEG, compress ? 80 : 100, os);
            } catch (Exception e) {
                // A failed write may leave a partial file behind. It still carries the avatar_
                // prefix, so reset removes it.
                ToastUtils.showShortToast("裁剪失败");
                return;
            }
            // Only a completed write returns RESULT_OK. The back button finishes with the default
            // canceled result, which TakePhotoHelper turns into onCancel.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, out.getAbsolutePath()));
            finish();
        });
    }

    /**
     * Nothing to load beyond the image already read in onViewInitialized.
     */
    @Override
    protected void performDataRequest() {
    }
}
