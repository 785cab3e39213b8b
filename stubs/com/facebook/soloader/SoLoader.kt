// Stand-in for SoLoader, which React Native starts before anything else: the native loader that
// Fresco and others ask for their libraries. Android's libraries don't load on this host, so a
// library the JVM can't load is reported as not loaded and the caller's Java path runs.
package com.facebook.soloader

import android.content.Context
import com.facebook.soloader.nativeloader.NativeLoader
import com.facebook.soloader.nativeloader.NativeLoaderDelegate

object SoLoader : NativeLoaderDelegate {
  @JvmStatic
  fun init(@Suppress("UNUSED_PARAMETER") context: Context, @Suppress("UNUSED_PARAMETER") exoPackage: Boolean) =
    NativeLoader.initIfUninitialized(this)

  override fun loadLibrary(shortName: String, flags: Int): Boolean = try {
    System.loadLibrary(shortName)
    true
  } catch (e: UnsatisfiedLinkError) {
    false
  }

  override fun getLibraryPath(libName: String): String? = null

  override fun getSoSourcesVersion() = 0
}
