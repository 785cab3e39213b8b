/*
 * Factory Glide calls to obtain the data URL loader when it is registered for String models.
 */
package dataurl

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.nio.ByteBuffer

class DataUrlModelLoaderFactory : ModelLoaderFactory<String, ByteBuffer> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, ByteBuffer> {
        // The loader keeps no state, so a new instance per build is enough.
        return DataUrlModelLoader()
    }

    override fun teardown() {
        // No-op
    }
}
