package expo.modules

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.util.Base64
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat
import app.image.decode.WebpImageDecoder
import com.bumptech.glide.Glide
import com.facebook.common.memory.PooledByteBuffer
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import com.facebook.imagepipeline.image.EncodedImage
import com.facebook.imagepipeline.image.ImmutableQualityInfo
import com.galdetix.permissionsdk.listener.OnLimitClickListener
import com.rentenia.wpcz.JsHost
import com.rentenia.wpcz.MainActivity
import dataurl.DataUrlModelLoader
import expo.modules.image.ExpoImageModule
import expo.modules.kotlin.modules.Module
import expo.modules.lineargradient.GradientView
import expo.modules.linking.ExpoLinkingModule
import expo.modules.medialibrary.MediaLibraryModule
import expo.modules.navigationbar.NavigationBarModule
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import view.throttle.ThrottledClickListener

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExpoModulePartsTest {
  private fun bitmap(w: Int, h: Int, color: Int) = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

  private fun bytes(bitmap: Bitmap, format: Bitmap.CompressFormat) =
    ByteArrayOutputStream().also { bitmap.compress(format, 100, it) }.toByteArray()

  @Test
  fun dataUrlImageDecodesThroughGlide() {
    JsHost.start()
    val url = "data:image/png;base64," + Base64.encodeToString(bytes(bitmap(3, 2, Color.RED), Bitmap.CompressFormat.PNG), Base64.NO_WRAP)
    assertEquals(true, JsHost.call("ExpoImage", "prefetch", listOf(listOf(url))).result)
    assertTrue(Glide.get(JsHost.app).registry.getModelLoaders(url).first() is DataUrlModelLoader)
    val decoded = Glide.with(JsHost.app).asBitmap().load(url).submit().get()
    assertEquals(3, decoded.width)
    assertEquals(Color.RED, decoded.getPixel(1, 1))
    assertEquals(false, JsHost.call("ExpoImage", "prefetch", listOf(listOf("data:image/png;base64,AAAA"))).result)
  }

  @Test
  fun gradientViewDrawsItsColoursAtItsStops() {
    val view = GradientView(JsHost.start())
    view.setColors(intArrayOf(Color.RED, Color.BLUE))
    view.setLocations(floatArrayOf(0.25f, 0.75f))
    view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 40, 100)
    val canvas = bitmap(40, 100, Color.TRANSPARENT)
    view.draw(Canvas(canvas))
    assertEquals(Color.RED, canvas.getPixel(20, 10))
    assertEquals(Color.BLUE, canvas.getPixel(20, 90))
    val middle = canvas.getPixel(20, 50)
    assertTrue(Color.red(middle) in 100..155 && Color.blue(middle) in 100..155)
  }

  @Test
  fun linkingGivesTheUrlTheActivityWasOpenedWith() {
    JsHost.start()
    JsHost.open(Intent(Intent.ACTION_VIEW, Uri.parse("wpcz://detail?id=7")).setClass(JsHost.app, MainActivity::class.java))
    assertEquals("wpcz://detail?id=7", JsHost.call("ExpoLinking", "getLinkingURL").result)
  }

  /** The media store's files table, in SQLite, so that the album query's selection really runs. */
  class MediaStoreProvider : ContentProvider() {
    private val db = SQLiteDatabase.create(null).apply {
      execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, media_type INTEGER, bucket_id TEXT, bucket_display_name TEXT)")
    }

    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
      db.query("files", projection, selection, args, null, null, sort)
    override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, db.insert("files", null, values).toString())
    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
  }

  @Test
  fun mediaLibraryFindsAnAlbumByName() {
    JsHost.start()
    Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
    val files = android.provider.MediaStore.Files.getContentUri("external")
    listOf(1 to "Camera", 3 to "Camera", 0 to "Camera", 1 to "Screenshots").forEach { (type, album) ->
      JsHost.app.contentResolver.insert(files, ContentValues().apply {
        put("media_type", type); put("bucket_id", album.hashCode().toString()); put("bucket_display_name", album)
      })
    }
    val album = JsHost.call("ExponentMediaLibrary", "getAlbumAsync", "Camera").result as Map<*, *>
    assertEquals(mapOf("id" to "Camera".hashCode().toString(), "title" to "Camera", "assetCount" to 2), album)
    val quoted = JsHost.call("ExponentMediaLibrary", "getAlbumAsync", "Camera' OR '1'='1")
    assertTrue(quoted.done && !quoted.rejected)
    assertNull(quoted.result)
  }

  @Test
  fun navigationBarTakesColourStyleAndVisibility() {
    val activity = JsHost.start()
    JsHost.call("ExpoNavigationBar", "setBackgroundColorAsync", Color.GREEN)
    assertEquals(Color.GREEN, activity.window.navigationBarColor)
    JsHost.call("ExpoNavigationBar", "setButtonStyleAsync", "dark")
    assertTrue(WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightNavigationBars)
    val hidden = JsHost.call("ExpoNavigationBar", "setVisibilityAsync", "hidden")
    assertTrue(hidden.done && !hidden.rejected)
    val wrong = JsHost.call("ExpoNavigationBar", "setVisibilityAsync", "Hidden")
    assertEquals("Invalid visibility: \"Hidden\"", wrong.errorMessage)
  }

  @Test
  fun mmkvPackageTellsWhereItsFilesLive() {
    JsHost.start()
    assertEquals(JsHost.app.filesDir.absolutePath + "/mmkv", JsHost.call("MmkvPlatformContext", "getBaseDirectory").result)
  }

  @Test
  fun throttledListenerDropsASecondClickInsideItsWindow() {
    var clicks = 0
    val listener = ThrottledClickListener(OnLimitClickListener { clicks++ })
    val view = View(JsHost.app)
    listener.onClick(view)
    listener.onClick(view)
    assertEquals(1, clicks)
    Thread.sleep(ThrottledClickListener.CLICK_INTERVAL_MS + 20L)
    listener.onClick(view)
    assertEquals(2, clicks)
  }

  private class Bytes(private val data: ByteArray, private val buffer: ByteBuffer?) : PooledByteBuffer {
    private var closed = false
    override fun size() = data.size
    override fun read(offset: Int) = data[offset]
    override fun read(offset: Int, buffer: ByteArray, bufferOffset: Int, length: Int): Int {
      val n = minOf(length, data.size - offset)
      System.arraycopy(data, offset, buffer, bufferOffset, n)
      return n
    }
    override fun getNativePtr(): Long = throw UnsupportedOperationException()
    override fun getByteBuffer(): ByteBuffer? = buffer
    override fun close() { closed = true }
    override fun isClosed() = closed
  }

  @Test
  fun webpDecoderTurnsBytesIntoABitmap() {
    val webp = bytes(bitmap(5, 4, Color.GREEN), Bitmap.CompressFormat.WEBP_LOSSLESS)
    // An array, a direct buffer with no array, and no buffer at all.
    for (buffer in listOf(ByteBuffer.wrap(webp), ByteBuffer.allocateDirect(webp.size).put(webp), null)) {
      val image = EncodedImage(CloseableReference.of<PooledByteBuffer>(Bytes(webp, buffer)))
      val decoded = WebpImageDecoder().decode(image, webp.size, ImmutableQualityInfo.FULL_QUALITY, ImageDecodeOptions.defaults())
      val bitmap = (decoded as CloseableStaticBitmap).underlyingBitmap
      assertEquals(5, bitmap.width)
      assertEquals(Color.GREEN, bitmap.getPixel(2, 2))
    }
  }
}
