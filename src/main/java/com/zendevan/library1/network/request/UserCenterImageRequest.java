/*
 * Downloads an image and shows it in an ImageView by replacing the caller's callback with an
 * internal one that decodes the body into a Bitmap. The caller's callback is used only for errors;
 * a successful load is never reported to it.
 */
package com.zendevan.library1.network.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.zendevan.library1.network.callback.ResultCallback;

import java.util.Map;

import okhttp3.Response;

/**
 * 下载图片并显示到 ImageView，失败时显示 errorResId
 */
public class UserCenterImageRequest extends UserCenterGetRequest {
    private final ImageView imageView;
    private final int errorResId;

    public UserCenterImageRequest(String url, String tag, Map<String, String> params, Map<String, String> headers,
                                  ImageView imageView, int errorResId) {
        super(url, tag, params, headers);
        this.imageView = imageView;
        this.errorResId = errorResId;
    }

    @Override
    public void invokeAsyn(ResultCallback resCallBack) {
        super.invokeAsyn(new ResultCallback<Bitmap>() {
            @Override
            public Bitmap parseNetworkResponse(Response response) throws Exception {
                // decodeStream gives null for bytes that are not an image, and onResponse turns
                // that null into an error.
                return BitmapFactory.decodeStream(response.body().byteStream());
            }

            @Override
            public void onResponse(Bitmap bitmap) {
                if (imageView != null && bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    // A missing ImageView also lands here, so the caller gets onError even though
                    // the download succeeded.
                    onError(new Exception("decode failed"));
                }
            }

            @Override
            public void onError(Exception error) {
                // An errorResId of 0 or less leaves the view unchanged, but the caller still gets
                // onError.
                if (imageView != null && errorResId > 0) {
                    imageView.setImageResource(errorResId);
                }
                if (resCallBack != null) {
                    resCallBack.onError(error);
                }
            }
        });
    }
}
