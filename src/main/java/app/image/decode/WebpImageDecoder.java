package app.image.decode;

import android.graphics.Bitmap;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.infer.annotation.Nullsafe;
import com.facebook.webpsupport.WebpBitmapFactoryImpl;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.annotation.Nullable;

/**
 * Decodes WebP images into static CloseableImages.
 */
@Nullsafe(Nullsafe.Mode.LOCAL)
public class WebpImageDecoder implements ImageDecoder {

    /**
     * Decodes a byte array containing WebP encoded bytes into a CloseableImage.
     *
     * @param encodedImage   the encoded image with a reference to the byte buffer
     * @param length         the length of the Webp in bytes
     * @param qualityInfo    quality information for the image
     * @param imageDecodeOptions decode options, not used by this decoder
     * @return a {@link CloseableImage} representing the bytes of the image
     */
    @Nullable
    private static CloseableImage decodeWebpBuffer(
            ByteBuffer buffer,
            EncodedImage encodedImage,
            int length,
            QualityInfo qualityInfo,
            ImageDecodeOptions imageDecodeOptions) {
        return toCloseableImage(
                WebpBitmapFactoryImpl.hookDecodeByteArray(buffer.array(), 0, length),
                encodedImage,
                qualityInfo);
    }

    /**
     * Decodes a stream containing WebP encoded bytes into a CloseableImage.
     *
     * @param encodedImage   the encoded image with a reference to the byte buffer
     * @param length         the length of the Webp in bytes
     * @param qualityInfo    quality information for the image
     * @param imageDecodeOptions decode options, not used by this decoder
     * @return a {@link CloseableImage} representing the bytes of the image
     */
    @Nullable
    private static CloseableImage decodeWebpStream(
            EncodedImage encodedImage,
            int length,
            QualityInfo qualityInfo,
            ImageDecodeOptions imageDecodeOptions) {
        try (InputStream imageData = encodedImage.getInputStream()) {
            return toCloseableImage(
                    WebpBitmapFactoryImpl.hookDecodeStream(imageData, null, null),
                    encodedImage,
                    qualityInfo);
        } catch (IOException ioe) {
            throw new RuntimeException("Error while decoding WebP", ioe);
        }
    }

    @Nullable
    @Override
    public CloseableImage decode(
            EncodedImage encodedImage,
            int length,
            QualityInfo qualityInfo,
            ImageDecodeOptions imageDecodeOptions){

        CloseableReference<PooledByteBuffer> bytesRef = encodedImage.getByteBufferRef();
        Preconditions.checkNotNull(bytesRef);
        try {
            PooledByteBuffer input = bytesRef.get();
            ByteBuffer buffer = input.getByteBuffer();
            // A direct buffer has no array to decode from, so it goes to the stream path too.
            if (buffer != null && buffer.hasArray()) {
                return decodeWebpBuffer(buffer, encodedImage, length, qualityInfo, imageDecodeOptions);
            }
        } finally {
            CloseableReference.closeSafely(bytesRef);
        }
        return decodeWebpStream(encodedImage, length, qualityInfo, imageDecodeOptions);
    }

    @Nullable
    private static CloseableImage toCloseableImage(
            @Nullable Bitmap bitmap, EncodedImage encodedImage, QualityInfo qualityInfo) {
        if (bitmap == null) {
            return null;
        }
        return CloseableStaticBitmap.of(
                CloseableReference.of(bitmap, SimpleBitmapReleaser.getInstance()), qualityInfo, encodedImage.getRotationAngle());
    }
}
