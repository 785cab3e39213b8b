/*
 * Builds a MediaStore selection for one album name and passes it to queryAlbumBundle.
 */
package expo.modules.medialibrary.albums

import android.content.Context
import android.os.Bundle

suspend fun loadAlbumByNameBundle(
  context: Context,
  albumName: String,
): Bundle? {
  // Rows with media_type 0 are skipped, and the album name binds to the placeholder.
  val selection = "media_type != 0 AND bucket_display_name=?"
  val selectionArgs = arrayOf(albumName)
  return queryAlbumBundle(context, selection, selectionArgs)
}
