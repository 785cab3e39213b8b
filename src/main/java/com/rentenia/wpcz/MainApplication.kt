/*
 * Sets up the app process for React Native and Expo modules. The host field supplies the native
 * package list, the entry module and the bundle path, and reactHost builds on that field. onCreate
 * runs the helper setup, sets the release level, loads React Native and tells Expo lifecycle
 * listeners, in that order. It then starts message push with a listener that opens MainActivity
 * when a notification is tapped.
 */
package com.rentenia.wpcz

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.util.Log

import cn.reactnative.modules.update.UpdateContext

import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeApplicationEntryPoint.loadReactNative
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactNativeHost
import com.galdetix.epermission.EPermission
import com.rentenia.wpcz.responsive.ResponsiveWindowPackage

import env.EnvManager

import expo.modules.ApplicationLifecycleDispatcher
import expo.modules.ReactNativeHostWrapper
import expo.modules.messagepush.utils.IPushListener
import expo.modules.messagepush.utils.MessagePushUtils
import expo.modules.usercenter.utils.AppEnv

import org.json.JSONObject

import preinit.PreInitHelper

import reactpackages.ExtraReactPackage

class MainApplication : Application(), ReactApplication {

  /**
   * The anonymous DefaultReactNativeHost holds the app's settings, and ReactNativeHostWrapper
   * wraps it; reactHost below is built from this field.
   */
  override val reactNativeHost: ReactNativeHost = ReactNativeHostWrapper(this,object : DefaultReactNativeHost(this) {
      override fun getPackages(): List<ReactPackage> =
        PackageList(this).packages.apply {
            add(ResponsiveWindowPackage())
          add(ExtraReactPackage())
            // Add custom packages here
        }

      override fun getJSMainModuleName(): String = ".expo/.virtual-metro-entry"
      override fun getUseDeveloperSupport(): Boolean = false
      override val isNewArchEnabled: Boolean = true

      // A null result lets the default host fall back to the bundle packaged in the app's assets.
      override fun getJSBundleFile(): String? = UpdateContext.getBundleUrl(this@MainApplication)

  })

  override val reactHost: ReactHost
    get() = ReactNativeHostWrapper.createReactHost(applicationContext, reactNativeHost)

  override fun attachBaseContext(base: Context?) {
    super.attachBaseContext(base)
    // attachBaseContext runs before content providers and onCreate, so AppEnv already holds the
    // application when they read it.
    AppEnv.setApplication(this);
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
      super.onConfigurationChanged(newConfig)
      ApplicationLifecycleDispatcher.onConfigurationChanged(this, newConfig);
  }

  override fun onCreate() {
    super.onCreate()
    PreInitHelper.init(this,"YOUR_UMENG_APP_KEY","gf_default")
    EnvManager.init(this)
    EPermission.init(this)
    EnvManager.register("王牌智剪AI","wpcz")
    // "stable".uppercase() gives "STABLE", a valid constant name; the catch only guards a missing
    // name, so both paths yield STABLE.
    DefaultNewArchitectureEntryPoint.releaseLevel = try {
      ReleaseLevel.valueOf("stable".uppercase())
    } catch (e: IllegalArgumentException) {
      ReleaseLevel.STABLE
    }
    // Runs after the release level is assigned above.
    loadReactNative(this)
    ApplicationLifecycleDispatcher.onApplicationCreate(this);

    MessagePushUtils.initialize()
    // The push utilities are initialized before the listener is registered.
    MessagePushUtils.setPushListener(PushOpenListener())
  }

  class PushOpenListener : IPushListener {
    override fun onNotifyMessageOpened(context: Context?, extras: String?) {
      Log.d("Push","onCreate: $extras")
      val intent = Intent(context, MainActivity::class.java)
      try {
        if (!extras.isNullOrEmpty()) {
          // Looks for "page" at the top level first; otherwise it parses the string under "extras"
          // as a nested object, e.g. {"extras":"{\"page\":\"x\"}"} yields page "x".
          var jsonObject: JSONObject? = JSONObject(extras)
          if (!jsonObject!!.has("page")) {
            jsonObject = if (jsonObject.has("extras")) {
              JSONObject(jsonObject.getString("extras"))
            } else {
              null
            }
          }

          if (jsonObject != null) {
            val pageUrl = jsonObject.optString("page")
            if (!pageUrl.isNullOrEmpty()) {
              intent.action = Intent.ACTION_VIEW
              intent.data = Uri.parse(pageUrl)
            }
          }
        }
      } catch (e: Exception){
        e.printStackTrace()
      }
      // A non-Activity context needs NEW_TASK to start an activity; with a null context nothing is
      // started.
      if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      context?.startActivity(intent)
    }
  }

}
