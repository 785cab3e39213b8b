// Stand-in for expo-media-library's album query: reads the albums (buckets) of the media store's
// files that match a selection.
package expo.modules.medialibrary.albums

import android.content.Context
import android.os.Bundle
import android.provider.MediaStore

/** The first matching album as id, title and the number of its matching assets, or null for none. */
fun queryAlbumBundle(context: Context, selection: String, selectionArgs: Array<String>): Bundle? {
  val projection = arrayOf(MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
  context.contentResolver.query(MediaStore.Files.getContentUri("external"), projection, selection, selectionArgs, null).use { cursor ->
    if (cursor == null) throw IllegalStateException("Could not get album. Query is incorrect.")
    if (!cursor.moveToFirst()) return null
    return Bundle().apply {
      putString("id", cursor.getString(0))
      putString("title", cursor.getString(1))
      putInt("assetCount", cursor.count)
    }
  }
}
