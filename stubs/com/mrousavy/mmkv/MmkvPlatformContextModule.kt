// Stand-in for react-native-mmkv's platform context module: tells JavaScript where MMKV keeps its files.
package com.mrousavy.mmkv

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class MmkvPlatformContextModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  override fun getName() = "MmkvPlatformContext"

  @ReactMethod(isBlockingSynchronousMethod = true)
  fun getBaseDirectory(): String = reactApplicationContext.filesDir.absolutePath + "/mmkv"
}
