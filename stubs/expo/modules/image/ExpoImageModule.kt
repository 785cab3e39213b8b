// Stand-in for expo-image's module: prefetch loads each source through Glide, with the app's
// loader for data: URLs put first, as expo-image's Glide module does.
package expo.modules.image

import android.content.Context
import com.bumptech.glide.Glide
import dataurl.DataUrlModelLoaderFactory
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import java.nio.ByteBuffer

class ExpoImageModule : Module() {
  private val requests by lazy {
    val context: Context = appContext.reactContext!!
    Glide.get(context).registry.prepend(String::class.java, ByteBuffer::class.java, DataUrlModelLoaderFactory())
    Glide.with(context)
  }

  override fun definition() = ModuleDefinition {
    Name("ExpoImage")

    // This stub takes only the URLs, whereas expo-image's prefetch also takes a cache policy.
    AsyncFunction("prefetch") { urls: List<String> ->
      urls.all { url ->
        try {
          requests.asBitmap().load(url).submit().get() != null
        } catch (e: Exception) {
          false
        }
      }
    }
  }
}
