// Stand-in for expo-media-library's module: the album look-up by name, on the media store.
package expo.modules.medialibrary

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.medialibrary.albums.loadAlbumByNameBundle
import kotlinx.coroutines.runBlocking

class MediaLibraryModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("ExponentMediaLibrary")

    // Unlike the real module, no media read-permission check comes before the query.
    AsyncFunction("getAlbumAsync") { albumName: String, promise: Promise ->
      try {
        promise.resolve(runBlocking { loadAlbumByNameBundle(appContext.reactContext!!, albumName) })
      } catch (e: Exception) {
        promise.reject("E_UNABLE_TO_LOAD", "Could not get album", e)
      }
    }
  }
}
