/*
 * Response callback that produces Bitmaps decoded by okgo's BitmapConvert, optionally limited to a
 * maximum width and height with a chosen pixel config and scale type.
 */
package app.net.callback;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lzy.okgo.convert.BitmapConvert;

import okhttp3.Response;

public abstract class BitmapCallback extends ResponseCallback<Bitmap> {

    private BitmapConvert bitmapConverter;

    public BitmapCallback() {
        bitmapConverter = new BitmapConvert();
    }

    public BitmapCallback(int maxWidth, int maxHeight) {
        bitmapConverter = new BitmapConvert(maxWidth, maxHeight);
    }

    public BitmapCallback(int maxWidth, int maxHeight, Bitmap.Config decodeConfig, ImageView.ScaleType scaleType) {
        bitmapConverter = new BitmapConvert(maxWidth, maxHeight, decodeConfig, scaleType);
    }

    @Override
    public Bitmap convertResponse(Response response) throws Throwable {
        Bitmap bitmap = bitmapConverter.convertResponse(response);
        // Closes the response once the bitmap is decoded, releasing its body.
        response.close();
        return bitmap;
    }
}
