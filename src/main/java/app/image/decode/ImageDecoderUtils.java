/*
 * Class that cannot be instantiated and declares no members besides its private constructor.
 */
package app.image.decode;

public final class ImageDecoderUtils {

    private ImageDecoderUtils(){
    }
}
