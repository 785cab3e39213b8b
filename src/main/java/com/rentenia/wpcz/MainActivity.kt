/*
 * Hosts a React Native app whose main component is "main", and lays two splash overlays over the
 * window's decor view: a full-screen image container and a transparent container holding an
 * animated star GIF. Both overlays are built in onContentChanged. hideWebViewContainer and
 * hideSplashImageViewContainer run their work on the main thread to remove the overlays.
 * preventAutoHide sets flags that make non-forced hides return early until a hide completes.
 * Lifecycle and configuration callbacks are forwarded to ResponsiveWindowManager, and the React
 * delegate holds back permission results until the React host reports RESUMED.
 */
package com.rentenia.wpcz

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import com.bytedance.ads.convert.BDConvert
import com.bytedance.ads.convert.config.BDConvertConfig
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.common.LifecycleState
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.facebook.react.modules.core.PermissionListener
import com.rentenia.wpcz.responsive.ResponsiveWindowManager

import expo.modules.ReactActivityDelegateWrapper

class MainActivity : ReactActivity() {
  
  /**
   * Forwards focus changes to ResponsiveWindowManager only after the framework has handled them.
   */
  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    ResponsiveWindowManager.onWindowFocusChanged(hasFocus)
  }
  
  /**
   * Transparent overlay holding the star ImageView; null once hideWebViewContainerNow has removed
   * it, which lets preventAutoHide rebuild it.
   */
  private var webViewContainer: ViewGroup? = null
  /**
   * Full-screen splash image overlay; a non-null value makes createSplashContainer return early,
   * so at most one is built until it is hidden.
   */
  private var splashContainer: ViewGroup? = null
  /**
   * When true, hideSplashContainerNow ignores non-forced calls; it is cleared only when a splash
   * container was actually removed.
   */
  private var preventAutoHideImageView = false
  /**
   * When true, hideWebViewContainerNow ignores non-forced calls; it is cleared at the end of that
   * method, including when that method throws.
   */
  private var preventAutoHide = false
  
  /**
   * Builds the star overlay and attaches it directly to the decor view so it covers the React
   * content. It does not check for an existing container, so each call adds a new one.
   */
  private fun createStarWebViewContainer() {
    try {
      webViewContainer = FrameLayout(this).apply {
        layoutParams = ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT
        )
        fitsSystemWindows = false
        setBackgroundColor(Color.TRANSPARENT)
      }

      // The star ImageView is sized and given its drawable before the container is attached to the
      // window.
      webViewContainer?.addView(ImageView(this).also { loadStarGif(it) })

      (window.decorView as? ViewGroup)?.let { parent ->
        parent.addView(webViewContainer)
        webViewContainer?.bringToFront()
        webViewContainer?.visibility = View.VISIBLE
        // Maximum elevation keeps the overlay above decor-view siblings with lower elevation. When
        // it ties with the splash container, the view added later, which is this one, draws on
        // top.
        webViewContainer?.elevation = Float.MAX_VALUE
      }
    } catch (e: Exception) {
      android.util.Log.e("MainActivity", "Error creating star splash container", e)
    }
  }

  /**
   * Sizes and places the star from the screen size in dp. The scale is the smaller of the width
   * factor and the height factor. Example: density 3.0 and 1080x2340 px give 360x780 dp. The width
   * factor is 360/375 = 0.96. The height factor is max(748, 260)/310 ≈ 2.41. So the scale is 0.96
   * and the star is 239x224 px.
   */
  private fun loadStarGif(imageView: ImageView) {
    try {
      val metrics = resources.displayMetrics
      val density = metrics.density.toDouble()
      val screenWidth = metrics.widthPixels.toDouble() / density
      val screenHeight = metrics.heightPixels.toDouble() / density

      // Widths above 430 dp stop growing the scale; on wider screens the surplus goes into the end
      // margin.
      val maxWidth = 430.0
      val baseWidthScale = minOf(screenWidth, maxWidth) / 375.0
      val heightForScale =
              maxOf(screenHeight - 32.0, 260.0)
      val heightScale = heightForScale / 310.0
      val responsiveScale = minOf(baseWidthScale, heightScale)

      val starWidth = (83.0 * responsiveScale * density).toInt()
      val starHeight = (78.0 * responsiveScale * density).toInt()

      // The density band (2.0, 3.0] uses 20% of the screen height; every other density uses 25%.
      // For 780 dp at density 3.0 this is 780*0.2*3 = 468 px.
      val topMargin = if (density > 2.0 && density <= 3.0) {
        (screenHeight * 0.2 * density).toInt()
      } else {
        (screenHeight * 0.25 * density).toInt()
      }
      // The margin is any width beyond 430 dp plus 8% of the capped width. At 360 dp and density
      // 3.0 this is (0 + 28.8)*3 = 86 px. At 800 dp it is (370 + 34.4)*density.
      val rightMargin =
              ((screenWidth - minOf(screenWidth, maxWidth)).coerceAtLeast(0.0) +
                      minOf(screenWidth, maxWidth) * 0.08) * density

      imageView.layoutParams = FrameLayout.LayoutParams(starWidth, starHeight).apply {
        gravity = Gravity.END or Gravity.TOP
        this.topMargin = topMargin
        marginEnd = rightMargin.toInt()
      }

      // Decodes star.gif from assets; when the result is an AnimatedImageDrawable, the animation
      // is started explicitly.
      val source = ImageDecoder.createSource(assets, "star.gif")
      val drawable = ImageDecoder.decodeDrawable(source)
      imageView.setImageDrawable(drawable)
      (drawable as? AnimatedImageDrawable)?.start()
    } catch (e: Exception) {
      android.util.Log.e("MainActivity", "Error loading star.gif", e)
    }
  }
  
  /**
   * Tears down every splash layer in order: this activity's star overlay, the splash image,
   * SplashScreen2Activity's overlay, then the window background and theme. The preventAutoHide
   * flag blocks all of this unless force is true.
   */
  private fun hideWebViewContainerNow(force: Boolean) {
    try {
      android.util.Log.d("MainActivity", "hideWebViewContainer called, force=$force, preventAutoHide=$preventAutoHide, webViewContainer=${webViewContainer != null}")
      if (preventAutoHide && !force) {
        android.util.Log.d("MainActivity", "hideWebViewContainer prevented by preventAutoHide flag")
        return
      }
      
      // Ensure MainActivity's WebView container is always hidden and removed
      webViewContainer?.let { container ->
        android.util.Log.d("MainActivity", "Hiding MainActivity WebView container")
        // Hiding first keeps the overlay invisible even if the removal below fails.
        setViewVisibility(container, View.GONE, "WebView container")
        // Removes from the actual parent first and falls back to the decor view when the container
        // is not a direct child or has no parent.
        val parent = container.parent as? ViewGroup
        if (parent != null) {
          val removed = removeViewFromParent(container, parent, "WebView container")
          if (!removed) {
            android.util.Log.d("MainActivity", "WebView container not found in parent, trying to remove from decorView")
            try {
              (window.decorView as? ViewGroup)?.let { removeViewFromParent(container, it, "WebView container from decorView") }
            } catch (e: Exception) {
              android.util.Log.e("MainActivity", "Error removing WebView container from decorView", e)
            }
          }
        } else {
          android.util.Log.d("MainActivity", "WebView container has no parent, trying to remove from decorView")
          try {
            (window.decorView as? ViewGroup)?.let { removeViewFromParent(container, it, "WebView container from decorView") }
          } catch (e: Exception) {
            android.util.Log.e("MainActivity", "Error removing WebView container from decorView", e)
          }
        }
        
        // Always remove all views to ensure clean state
        webViewContainer?.removeAllViews()
        // Clearing the reference is what lets preventAutoHide and ensureWebViewContainer build a
        // fresh overlay later.
        webViewContainer = null
        android.util.Log.d("MainActivity", "MainActivity WebView container hidden and removed")
      } ?: run {
        android.util.Log.d("MainActivity", "MainActivity WebView container is null, skipping")
      }
      
      // Hide Splash ImageView container (managed by MainActivity)
      hideSplashImageViewContainer(force)
      
      // Hide SplashScreen2Activity's WebView container if it exists
      try {
        // Reaches the other activity through its static accessor; when getInstance returns null,
        // only a debug line is logged.
        SplashScreen2Activity.getInstance()?.let { activity ->
          android.util.Log.d("MainActivity", "Hiding SplashScreen2Activity WebView container")
          activity.hideWebViewContainer(force)
        } ?: run {
          android.util.Log.d("MainActivity", "SplashScreen2Activity instance is null (already finished or not created)")
        }
      } catch (e: Exception) {
        // SplashScreen2Activity might not be available, that's okay
        android.util.Log.d("MainActivity", "SplashScreen2Activity not available: ${e.message}")
      }
      
      // Replace the window background once the splash is hidden
      try {
        // Replaces the window background with a fixed ColorDrawable once the overlays are gone.
        window.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(0xFF0F0F12.toInt()))
        android.util.Log.d("MainActivity", "Window background cleared after splash hide")
      } catch (e: Exception) {
        android.util.Log.e("MainActivity", "Error clearing window background", e)
      }
      
      // Reset theme after splash hide
      try {
        setTheme(com.rentenia.wpcz.R.style.AppTheme)
        android.util.Log.d("MainActivity", "MainActivity theme set to @style/AppTheme")
      } catch (e: Exception) {
        android.util.Log.e("MainActivity", "Error setting theme to AppTheme", e)
      }
      
      preventAutoHide = false
      android.util.Log.d("MainActivity", "preventAutoHide reset to false")
    } catch (e: Exception) {
      android.util.Log.e("MainActivity", "Error hiding WebView container", e)
      e.printStackTrace()
      preventAutoHide = false
    }
  }
  
  /**
   * Returns true only when child is a direct child of parent and was removed. The scan stops at
   * the first match, and any exception is logged and reported as false.
   */
  private fun removeViewFromParent(child: View?, parent: ViewGroup?, viewName: String): Boolean {
    return if (child == null || parent == null) {
      android.util.Log.d("MainActivity", "$viewName or parent is null, cannot remove")
      false
    } else {
      try {
        val childCount = parent.childCount
        var found = false
        for (i in 0 until childCount) {
          if (parent.getChildAt(i) == child) {
            parent.removeView(child)
            found = true
            android.util.Log.d("MainActivity", "$viewName removed from parent")
            break
          }
        }
        if (!found) {
          android.util.Log.d("MainActivity", "$viewName not found in parent")
        }
        found
      } catch (e: Exception) {
        android.util.Log.e("MainActivity", "Error removing $viewName", e)
        false
      }
    }
  }
  
  /**
   * Builds the full-screen splash image overlay once. Its ViewGroup lays every child out at the
   * container's full size, whatever the child's own layout params say.
   */
  private fun createSplashContainer() {
    try {
      if (splashContainer != null) {
        android.util.Log.d("MainActivity", "Splash ImageView container already exists")
        return
      }
      
      android.util.Log.d("MainActivity", "Creating splash ImageView container")
      splashContainer = object : ViewGroup(this) {
        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
          val childCount = childCount
          val width = r - l
          val height = b - t
          
          for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.layout(0, 0, width, height)
          }
        }
      }.apply {
        layoutParams = ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Set background drawable immediately
        try {
          // Looks the drawable up by name at runtime. A missing resource makes getDrawable throw,
          // which is caught and logged, leaving the container without a background.
          background = resources.getDrawable(
            resources.getIdentifier("splash_background_image", "drawable", packageName),
            null
          )
        } catch (e: Exception) {
          android.util.Log.e("MainActivity", "Error setting background drawable", e)
        }
      }
      
      // Create ImageView and set drawable
      val imageView = ImageView(this).apply {
        layoutParams = ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT
        )
        // FIT_XY stretches the same drawable to fill the container without keeping its aspect
        // ratio.
        scaleType = ImageView.ScaleType.FIT_XY
        try {
          val drawable = resources.getDrawable(
            resources.getIdentifier("splash_background_image", "drawable", packageName),
            null
          )
          setImageDrawable(drawable)
        } catch (e: Exception) {
          android.util.Log.e("MainActivity", "Error setting image drawable", e)
        }
        visibility = View.VISIBLE
      }
      
      // The ImageView is added before the container is attached, so the first layout already
      // includes it.
      splashContainer?.addView(imageView)
      
      // Add to decorView instead of webViewContainer to ensure visibility
      (window.decorView as? ViewGroup)?.let { parent ->
        parent.addView(splashContainer)
        splashContainer?.visibility = View.VISIBLE
        splashContainer?.elevation = Float.MAX_VALUE
        android.util.Log.d("MainActivity", "Splash ImageView container added to decorView")
      }
    } catch (e: Exception) {
      android.util.Log.e("MainActivity", "Error creating splash ImageView container", e)
    }
  }
  
  /**
   * Removes the splash image overlay with the same order as the star overlay: hide, remove from
   * parent, fall back to the decor view, clear children, drop the reference. The
   * preventAutoHideImageView flag blocks it unless force is true.
   */
  private fun hideSplashContainerNow(force: Boolean) {
    try {
      if (preventAutoHideImageView && !force) {
        android.util.Log.d("MainActivity", "hideSplashImageViewContainer prevented by preventAutoHideImageView flag")
        return
      }
      
      splashContainer?.let { container ->
        android.util.Log.d("MainActivity", "Hiding Splash ImageView container")
        setViewVisibility(container, View.GONE, "Splash ImageView container")
        val parent = container.parent as? ViewGroup
        if (parent != null) {
          val removed = removeViewFromParent(container, parent, "Splash ImageView container")
          if (!removed) {
            android.util.Log.d("MainActivity", "Splash ImageView container not found in parent, trying to remove from decorView")
            try {
              (window.decorView as? ViewGroup)?.let { removeViewFromParent(container, it, "Splash ImageView container from decorView") }
            } catch (e: Exception) {
              android.util.Log.e("MainActivity", "Error removing Splash ImageView container from decorView", e)
            }
          }
        } else {
          android.util.Log.d("MainActivity", "Splash ImageView container has no parent, trying to remove from decorView")
          try {
          (window.decorView as? ViewGroup)?.let { removeViewFromParent(container, it, "Splash ImageView container from decorView") }
        } catch (e: Exception) {
          android.util.Log.e("MainActivity", "Error removing Splash ImageView container from decorView", e)
        }
        }
        
        try {
          splashContainer?.removeAllViews()
        } catch (e: Exception) {
          android.util.Log.e("MainActivity", "Error removing all views from Splash ImageView container", e)
        }
        splashContainer = null
        // Reset only here, so the flag stays set when no container existed at hide time.
        preventAutoHideImageView = false
        android.util.Log.d("MainActivity", "Splash ImageView container hidden")
      } ?: run {
        android.util.Log.d("MainActivity", "Splash ImageView container is null, skipping")
      }
    } catch (e: Exception) {
      android.util.Log.e("MainActivity", "Error hiding splash ImageView container", e)
    }
  }
  
  private fun setViewVisibility(view: View?, visibility: Int, viewName: String) {
    view?.let { v ->
      try {
        v.visibility = visibility
      } catch (e: Exception) {
        android.util.Log.e("MainActivity", "Error setting $viewName visibility", e)
      }
    }
  }
  
  /**
   * Wraps createStarWebViewContainer with logging. The catch calls it a second time.
   */
  private fun ensureWebViewContainer() {
    try {
      android.util.Log.d("MainActivity", "Creating new WebView container in MainActivity")
      createStarWebViewContainer()
    } catch (e: Exception) {
      android.util.Log.e("MainActivity", "Error setting up WebView container", e)
      createStarWebViewContainer()
    }
  }
  
  /**
   * Runs once the React content view has been set. The splash image is added to the decor view
   * before the star overlay, so the star draws above it at equal elevation. Repeated calls reuse
   * the splash container but add a new star overlay each time.
   */
  override fun onContentChanged() {
    super.onContentChanged()
    try {
      createSplashContainer()
      ensureWebViewContainer()
    } catch (e: Exception) {
      android.util.Log.e("MainActivity", "Error in onContentChanged", e)
    }
  }
  
  override fun onRestart() {
    super.onRestart()
    ResponsiveWindowManager.logEvent("APP_RESTART")
  }
  
  override fun onStart() {
    super.onStart()
    ResponsiveWindowManager.onAppStart()
  }
  
  override fun onResume() {
    super.onResume()
    ResponsiveWindowManager.onAppResume()
  }
  
  override fun onPause() {
    ResponsiveWindowManager.onAppPause()
    super.onPause()
  }
  
  override fun onStop() {
    ResponsiveWindowManager.logEvent("APP_STOP")
    super.onStop()
  }
  
  override fun onDestroy() {
    // Detaches from ResponsiveWindowManager before the superclass tears the activity down.
    ResponsiveWindowManager.onDetach(this)
    super.onDestroy()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Passes null instead of savedInstanceState, so the superclass restores no saved instance
    // state.
    super.onCreate(null)

    // Disable automatic contrast enforcement on the navigation bar
    window.setNavigationBarContrastEnforced(false)
    
    // Make the system bars transparent
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      window.statusBarColor = Color.TRANSPARENT
      window.navigationBarColor = Color.TRANSPARENT
    }
    
    // Attaches to ResponsiveWindowManager only after the window flags are set, then initialises
    // BDConvert with logging turned off.
    ResponsiveWindowManager.onAttach(this)
    val config = BDConvertConfig()
    config.setEnableLog(false)
    BDConvert.init(applicationContext, config, this)
  }


  
  /**
   * Prevent automatic hiding of the Splash Screen (ImageView)
   */
  fun preventAutoHide() {
    // All flag changes and view work happen on the UI thread. The posted createSplashContainer
    // runs in a later main-loop message, after this block, and returns early if a splash container
    // already exists.
    runOnUiThread {
      preventAutoHide = true
      preventAutoHideImageView = true
      android.os.Handler(android.os.Looper.getMainLooper()).post {
        createSplashContainer()
      }
      android.util.Log.d("MainActivity", "preventAutoHide called, preventAutoHide: $preventAutoHide, preventAutoHideImageView: $preventAutoHideImageView")
      // The star overlay is rebuilt only when a previous hide has cleared it; otherwise the
      // existing one is kept.
      if (webViewContainer == null) {
        android.util.Log.d("MainActivity", "WebView container is null, creating it")
        ensureWebViewContainer()
      }
    }
  }
  
  /**
   * Hide the Splash Screen (ImageView)
   */
  fun hideSplashImageViewContainer(force: Boolean = false) {
    // Execute on main thread for UI operations if not already there
    if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
      // On the main thread the hide runs synchronously; from any other thread it is queued, so
      // callers there cannot rely on it having finished.
      hideSplashContainerNow(force)
    } else {
      android.util.Log.d("MainActivity", "hideSplashImageViewContainer called from background thread, posting to main thread")
      android.os.Handler(android.os.Looper.getMainLooper()).post {
        hideSplashContainerNow(force)
      }
    }
  }
  
  /**
   * Hide the WebView container (star splash)
   */
  fun hideWebViewContainer(force: Boolean = false) {
    // Same thread routing as hideSplashImageViewContainer, but without the debug log.
    if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
      hideWebViewContainerNow(force)
    } else {
      android.os.Handler(android.os.Looper.getMainLooper()).post {
        hideWebViewContainerNow(force)
      }
    }
  }

  override fun invokeDefaultOnBackPressed() {
    // On API 30 and below, back moves the whole task to the background. moveTaskToBack(false)
    // returns false for a non-root activity, which then falls through to the default finish.
    if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.R) {
      // for older Android versions (up to API 30, Android 11), move the task to the back instead
      if (!moveTaskToBack(false)) {
          // For non-root activities, use the default implementation to finish them.
          super.invokeDefaultOnBackPressed()
      }
      return
    }

    // use default back button implementation for newer Android versions
    super.invokeDefaultOnBackPressed()
  }

  override fun getMainComponentName(): String = "main"

  /**
   * Returns the instance of the [ReactActivityDelegate], a [DefaultReactActivityDelegate]
   * wrapped in a [ReactActivityDelegateWrapper].
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate {
    // Wraps a DefaultReactActivityDelegate whose overrides route permission requests through this
    // activity and keep one listener per request.
    return ReactActivityDelegateWrapper(
          this,
          true,
          object : DefaultReactActivityDelegate(
              this,
              mainComponentName,
              DefaultNewArchitectureEntryPoint.fabricEnabled
          ){
              // Listener from the latest requestPermissions call, cleared once it reports that it
              // handled a result.
              private var permissionListener: PermissionListener? = null
              // Holds at most one deferred result; a second result before onResume replaces the
              // first.
              private var pendingPermissionCallback: (() -> Unit)? = null
              
              override fun onRequestPermissionsResult(
                  requestCode: Int,
                  permissions: Array<out String>,
                  grantResults: IntArray
              ) {
                  // Delivers the result to the stored listener and drops the listener only when
                  // the listener returns true.
                  val callback: () -> Unit = {
                      if (permissionListener != null && permissionListener!!.onRequestPermissionsResult(
                              requestCode,
                              permissions as Array<String>?,
                              grantResults
                          )
                      ) {
                          permissionListener = null
                      }
                  }
                  
                  // Uses the React host's lifecycle state under Fabric and the React instance
                  // manager's state otherwise; a missing host or instance counts as BEFORE_CREATE.
                  val lifecycleState = if (isFabricEnabled) {
                      val reactHost = reactHost
                      reactHost?.lifecycleState ?: LifecycleState.BEFORE_CREATE
                  } else {
                      val reactNativeHost = reactNativeHost
                      if (!reactNativeHost.hasInstance()) {
                          LifecycleState.BEFORE_CREATE
                      } else {
                          reactNativeHost.reactInstanceManager.lifecycleState
                      }
                  }
                  
                  // Only a RESUMED React lifecycle receives results immediately; in any other
                  // state the result waits for onResume.
                  if (lifecycleState == LifecycleState.RESUMED) {
                      callback.invoke()
                  } else {
                      pendingPermissionCallback = callback
                  }
              }
              
              override fun onResume() {
                  super.onResume()
                  // Runs after super.onResume so the React lifecycle has resumed before the
                  // deferred listener is called.
                  pendingPermissionCallback?.invoke()
                  pendingPermissionCallback = null
              }
              
              override fun requestPermissions(
                  permissions: Array<out String>,
                  requestCode: Int,
                  listener: PermissionListener?
              ) {
                  permissionListener = listener
                  // Stores the listener before forwarding to the activity, so the result callback
                  // can find it.
                  this@MainActivity.requestPermissions(permissions, requestCode)
              }
        }
      )
  }
  
  override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
    // Logs screen width in dp around the update, and notifies ResponsiveWindowManager before the
    // superclass applies the new configuration.
    ResponsiveWindowManager.logStage("CONFIG_CHANGED_BEFORE", newConfig.screenWidthDp)
    
    ResponsiveWindowManager.onConfigChanged()
    super.onConfigurationChanged(newConfig)
    
    ResponsiveWindowManager.logStage("CONFIG_CHANGED_AFTER", newConfig.screenWidthDp)
  }
  
  companion object {
    /**
     * Starts MainActivity from any Context. The fade transition is applied only when the context
     * is an Activity, because overridePendingTransition is an Activity method.
     */
    fun launch(context: Context) {
      context.startActivity(Intent(context, MainActivity::class.java))
      if (context is Activity) {
        context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
      }
    }
  }
}
