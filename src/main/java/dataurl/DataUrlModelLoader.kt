/*
 * Glide model loader that claims strings starting with "data:" and hands them to
 * Base64DataFetcher.
 */
package dataurl

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.signature.ObjectKey
import java.nio.ByteBuffer

class DataUrlModelLoader : ModelLoader<String, ByteBuffer> {

    override fun buildLoadData(
        model: String,
        width: Int,
        height: Int,
        options: Options,
    ): ModelLoader.LoadData<ByteBuffer> {
        // The full URL string is the cache key, so identical data URLs share cached results.
        return ModelLoader.LoadData(ObjectKey(model), Base64DataFetcher(model))
    }

    override fun handles(model: String): Boolean {
        // The prefix check is case-sensitive.
        return model.startsWith("data:")
    }
}
