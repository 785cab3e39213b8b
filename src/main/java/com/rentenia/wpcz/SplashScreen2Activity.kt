package com.rentenia.wpcz

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen

class SplashScreen2Activity : AppCompatActivity() {

    /**
     * Owned by this Activity until takeWebViewContainer marks it reused. It is also nulled by
     * hideWebViewContainerNow after destruction.
     */
    private var webView: WebView? = null
    private var webViewContainer: ViewGroup? = null
    private var prefs: SharedPreferences? = null
    /**
     * Guards showCustomSplashPage so onCreate and onResume cannot build two WebViews.
     */
    private var splashShown = false
    private var autoHidePrevented = false
    /**
     * Starts true so the system splash stays up until the page loads, fails to load, or setup
     * throws. Only those three paths clear it.
     */
    private var keepOnScreen = true
    /**
     * Read only in onDestroy to decide whether the WebView is destroyed here or left to the caller
     * of takeWebViewContainer.
     */
    private var containerReused = false

    /**
     * JS Bridge to allow web content to control native flow and read isAuth state.
     */
    inner class JsBridge {
        /**
         * JavascriptInterface methods run on a WebView background thread, so every method that
         * touches views or Activity state hops to the UI thread.
         */
        @JavascriptInterface
        fun agreePrivacyPolicy() {
            runOnUiThread {
                handleAgreePrivacyPolicy()
            }
        }

        @JavascriptInterface
        fun disagreePrivacyPolicy() {
            runOnUiThread {
                exitApp()
            }
        }

        @JavascriptInterface
        fun getIsAuth(): Boolean {
            // This reads preferences directly on the bridge thread. It returns false when prefs is
            // null or the key was never written.
            return prefs?.getBoolean("isAuth", false) ?: false
        }

        @JavascriptInterface
        fun openPrivacyPolicy(url: String) {
            runOnUiThread {
                openPrivacyPolicy2(url)
            }
        }
    }

    /**
     * Check if HTML file contains privacy policy functions.
     * Only read file when necessary (called from onCreate).
     */
    private fun hasPrivacyFunctionsInHtml(): Boolean {
        return try {
            // The whole file is read into memory. This happens only when isAuth is still false.
            val htmlContent = assets.open("index.html").bufferedReader().use { it.readText() }
            // Check if HTML contains any privacy policy functions
            val privacyFunctionNames = listOf(
                "checkAuthStatus",
                "showPrivacyDialog",
                "hidePrivacyDialog",
                "closePrivacyDialog",
                "agreePrivacyPolicy",
                "disagreePrivacyPolicy"
            )
            // A name counts only if it also appears in one of four forms. A bare mention does not
            // count, but any call such as Android.agreePrivacyPolicy() matches, because it
            // contains "agreePrivacyPolicy()".
            val hasFunctions = privacyFunctionNames.any { name ->
                htmlContent.contains(name) && (
                    htmlContent.contains("function $name") ||
                    htmlContent.contains("$name()") ||
                    htmlContent.contains("const $name") ||
                    htmlContent.contains("let $name")
                )
            }
            Log.d(TAG, "HTML content check result: $hasFunctions")
            hasFunctions
        } catch (e: Exception) {
            // Returning true sends the flow to the WebView, where the 200 ms JS check decides
            // again.
            Log.e(TAG, "Error reading HTML file, defaulting to show splash", e)
            // If we can't check the file, default to showing splash (safe fallback)
            true
        }
    }

    /**
     * Exit the app by finishing the whole task, falling back to finishing this Activity.
     */
    private fun exitApp() {
        try {
            // finishAffinity closes this Activity and those below it in the task with the same
            // affinity. If it throws, only this Activity finishes.
            finishAffinity()
        } catch (_: Exception) {
            finish()
        }
    }

    /**
     * Handle privacy agreement: set isAuth=true and proceed to MainActivity.
     */
    private fun handleAgreePrivacyPolicy() {
        try {
            val editor = prefs?.edit()
            editor?.putBoolean("isAuth", true)
            // Explicitly commit the change to ensure it was written
            var writeResult = false
            if (editor != null) {
                // commit() is synchronous, so isAuth is on disk before MainActivity starts and the
                // next onCreate takes the fast path. A false result is only logged, and the flow
                // continues.
                writeResult = editor.commit()
            }
            Log.d(TAG, "Saved isAuth=true, result: $writeResult")
            // Verify the value was actually saved
            val savedValue = prefs?.getBoolean("isAuth", false) ?: false
            Log.d(TAG, "Verified isAuth after save: $savedValue")
            
            // Close privacy dialog in the frontend
            val closeDialogScript = """
                (function() {
                  console.log('[SplashScreen2Activity] Closing privacy dialog after agreement');
                  window.isAuth = true;
                  if (typeof closePrivacyDialog === 'function') {
                    closePrivacyDialog();
                  }
                })();
            """.trimIndent()
            webView?.evaluateJavascript(closeDialogScript, null)
            
            // Always start MainActivity after privacy agreement
            Log.d(TAG, "Starting MainActivity after privacy agreement")
            // MainActivity starts whether or not the commit succeeded. The close-dialog script is
            // only queued before this Activity finishes.
            goToMainActivity()
        } catch (e: Exception) {
            Log.e(TAG, "Error in handleAgreePrivacyPolicy", e)
            // Still start MainActivity even if there's an error
            goToMainActivity()
        }
    }

    /**
     * Open privacy policy in a dedicated WebView Activity.
     */
    private fun openPrivacyPolicy2(url: String) {
        try {
            Log.d(TAG, "Opening privacy policy: $url")
            // The URL from the page is forwarded unchanged as the "url" extra.
            val intent = Intent(this, SplashScreen2PrivacyPolicyActivity::class.java).apply {
                putExtra("url", url)
            }
            startActivity(intent)
        } catch (e: Exception) {
            Log.e(TAG, "Error opening privacy policy in WebView", e)
        }
    }

    /**
     * Hide WebView container on the main thread.
     * @param force If true, ignore preventAutoHide flag
     */
    fun hideWebViewContainer(force: Boolean = false) {
        // This is public and may be called off the main thread. View removal and WebView
        // destruction must run on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            hideWebViewContainerNow(force)
        } else {
            runOnUiThread {
                hideWebViewContainerNow(force)
            }
        }
    }

    private fun hideWebViewContainerNow(force: Boolean = false) {
        try {
            Log.d(TAG, "hideWebViewContainer called, force=$force, preventAutoHide=$autoHidePrevented, webViewContainer=${webViewContainer != null}")
            // If autoHidePrevented is true and force is false, don't hide
            if (autoHidePrevented && !force) {
                Log.d(TAG, "hideWebViewContainer prevented by preventAutoHide flag")
                return
            }
            
            // Hide and remove the container
            webViewContainer?.let { container ->
                // Remove from parent (decorView)
                (container.parent as? ViewGroup)?.removeView(container)
                // Hide the container
                container.visibility = View.GONE
                // Clear children to free memory
                container.removeAllViews()
                // Destroy WebView
                webView?.destroy()
                webView = null
                // Clear reference
                webViewContainer = null
                // Reset flag so we can hide again later
                autoHidePrevented = false
                Log.d(TAG, "WebView container hidden")
            } ?: run {
                Log.d(TAG, "WebView container is null, skipping")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error hiding WebView container", e)
            e.printStackTrace()
        }
    }

    /**
     * Convert a JS boolean result string to a Kotlin Boolean.
     */
    private fun parseJsBoolean(result: String?): Boolean {
        if (result.isNullOrBlank()) return false
        // Example: "\"TRUE\"" becomes true after unquoting and lowercasing, while "1", "null" and
        // "\"yes\"" all give false.
        val trimmed = result.trim().removeSurrounding("\"").lowercase()
        return trimmed == "true"
    }

    private fun showCustomSplashPage() {
        Log.d(TAG, "showCustomSplashPage called")
        if (splashShown) {
            Log.d(TAG, "showCustomSplashPage already executed, skipping")
            return
        }
        splashShown = true

        try {
            // Create container layout that will host the WebView
            webViewContainer = object : ViewGroup(this@SplashScreen2Activity) {
                override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
                    val childCount = childCount
                    val width = r - l
                    val height = b - t
                    Log.d(TAG, "Container onLayout: width=$width, height=$height, childCount=$childCount")
                    for (i in 0 until childCount) {
                        val child = getChildAt(i)
                        child.layout(0, 0, width, height)
                        Log.d(TAG, "Child $i laid out: width=${child.width}, height=${child.height}")
                    }
                }
            }.apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                fitsSystemWindows = false
            }

            // Create WebView
            webView = WebView(this).apply {
                // Set transparent background to prevent white flash
                setBackgroundColor(Color.TRANSPARENT)
                // Enable hardware acceleration to prevent white flash
                setLayerType(View.LAYER_TYPE_HARDWARE, null)
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.allowFileAccess = true
                settings.allowContentAccess = true
                // Allow file:// pages to access other file:// URLs
                settings.allowFileAccessFromFileURLs = true
                settings.allowUniversalAccessFromFileURLs = true
                // Keep text zoom fixed at 100%
                settings.textZoom = 100
                // Set visibility to VISIBLE so onPageFinished can be triggered
                visibility = View.VISIBLE
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Bridge for JS to call native methods
                addJavascriptInterface(JsBridge(), "Android")
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        Log.d(TAG, "WebView page finished loading: $url")
                        // From Android 12 onwards, we keep the SplashScreen (and thus this Activity)
                        // visible until we explicitly stop delaying it after WebView is ready.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                            // The setKeepOnScreenCondition lambda reads this field, so clearing it
                            // lets the system splash dismiss. Below Android 12 the condition is
                            // never installed and the field has no effect.
                            keepOnScreen = false
                        }
                        
                        // Only the bundled splash page decides the privacy flow
                        if (url?.startsWith("file:///android_asset/index.html") != true) return

                        // Inject isAuth status to HTML
                        val isAuth = prefs?.getBoolean("isAuth", false) ?: false
                        Log.d(TAG, "Injecting isAuth status: $isAuth")
                        
                        // Wait for privacy policy related functions to be defined
                        Handler(Looper.getMainLooper()).postDelayed({
                            // This runs 200 ms after onPageFinished so the page's scripts have
                            // time to define the functions. The JS check repeats the file check at
                            // runtime, and its answer decides the flow.
                            val checkScript = """
                                (function() {
                                  var hasPrivacyFunctions = 
                                    typeof checkAuthStatus === 'function' ||
                                    typeof showPrivacyDialog === 'function' ||
                                    typeof hidePrivacyDialog === 'function' ||
                                    typeof closePrivacyDialog === 'function' ||
                                    typeof agreePrivacyPolicy === 'function' ||
                                    typeof disagreePrivacyPolicy === 'function';
                                  return hasPrivacyFunctions;
                                })();
                            """.trimIndent()
                            
                            // evaluateJavascript hands back the script's value JSON-encoded, so a
                            // boolean arrives as the string true or false. Null, blank or anything
                            // else counts as no privacy functions and leads to persisting
                            // isAuth=true.
                            this@apply.evaluateJavascript(checkScript) { result ->
                                val hasPrivacyFunctions = parseJsBoolean(result)
                                Log.d(TAG, "HTML has privacy functions (JS): $hasPrivacyFunctions")
                                
                                if (!hasPrivacyFunctions) {
                                    Log.d(TAG, "No privacy functions found, setting isAuth to true")
                                    // No privacy functions, set isAuth to true and start MainActivity
                                    val editor = prefs?.edit()
                                    editor?.putBoolean("isAuth", true)
                                    // apply() updates the in-memory value at once and writes to
                                    // disk asynchronously, unlike the commit() in
                                    // handleAgreePrivacyPolicy.
                                    editor?.apply()
                                    
                                    val hideDialogScript = """
                                        (function() {
                                          console.log('No privacy functions found, setting isAuth to true');
                                          // Inject isAuth state as true
                                          window.isAuth = true;
                                          
                                          // Execute isAuth=true logic: hide dialog (if exists)
                                          if (typeof hidePrivacyDialog === 'function') {
                                            console.log('Calling hidePrivacyDialog');
                                            hidePrivacyDialog();
                                          }
                                          if (typeof closePrivacyDialog === 'function') {
                                            console.log('Calling closePrivacyDialog');
                                            closePrivacyDialog();
                                          }
                                        })();
                                    """.trimIndent()
                                    this@apply.evaluateJavascript(hideDialogScript, null)
                                    
                                    // Start MainActivity since no privacy policy to show
                                    Log.d(TAG, "Starting MainActivity with isAuth=true")
                                    goToMainActivity()
                                } else {
                                    // HTML has privacy functions, inject isAuth and show dialog if needed
                                    val script = """
                                        (function() {
                                          console.log('Injecting isAuth: $isAuth');
                                          // Inject isAuth state
                                          window.isAuth = $isAuth;
                                          
                                          // Show/hide dialog based on isAuth state
                                          if (typeof checkAuthStatus === 'function') {
                                            console.log('Calling checkAuthStatus');
                                            checkAuthStatus();
                                          } else if (window.isAuth) {
                                            if (typeof closePrivacyDialog === 'function') {
                                              console.log('Calling closePrivacyDialog');
                                              closePrivacyDialog();
                                            } else {
                                              console.log('closePrivacyDialog function not found');
                                            }
                                          } else {
                                            if (typeof showPrivacyDialog === 'function') {
                                              console.log('Calling showPrivacyDialog');
                                              showPrivacyDialog();
                                            } else {
                                              console.log('showPrivacyDialog function not found');
                                            }
                                          }
                                        })();
                                    """.trimIndent()
                                    // isAuth is the Kotlin value read at page finish, interpolated
                                    // as a bare true/false JS literal.
                                    this@apply.evaluateJavascript(script, null)
                                    
                                    // If authenticated, jump to MainActivity
                                    if (isAuth) {
                                        Log.d(TAG, "isAuth is true, starting MainActivity immediately")
                                        goToMainActivity()
                                    }
                                }
                            }
                        }, 200)
                    }
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                        Log.d(TAG, "WebView page started loading: $url")
                    }
                    override fun onReceivedError(
                        view: WebView?,
                        errorCode: Int,
                        description: String?,
                        failingUrl: String?
                    ) {
                        super.onReceivedError(view, errorCode, description, failingUrl)
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                            // On a load error the splash is released and the flow moves straight
                            // to MainActivity, so the user is not left on a blank page.
                            keepOnScreen = false
                        }
                        // Fallback to main flow on error
                        goToMainActivity()
                    }
                }
            }

            webViewContainer?.visibility = View.VISIBLE
            webViewContainer?.addView(webView)

            // Add to DecorView as top-level view to cover entire screen including system bars
            // This ensures the SplashScreen2Activity covers the entire screen including navigation bar
            // We need to add it to DecorView, not to the content view, to fully cover the screen
            val decorView = window.decorView as? ViewGroup
            // Attaching to the decor view puts the container above the content view. bringToFront
            // plus the maximum elevation keeps it drawn over other decor children.
            if (decorView != null) {
                // Add to DecorView at the top level to cover everything including navigation bar
                decorView.addView(webViewContainer)
                webViewContainer?.bringToFront()
                webViewContainer?.visibility = View.VISIBLE
                // Set highest elevation to ensure it's on top of other views
                webViewContainer?.elevation = Float.MAX_VALUE
            } else {
                // Fallback: set as content view if DecorView is not available
                setContentView(webViewContainer)
            }
            Log.d(TAG, "WebView container added to decorView")
            Log.d(TAG, "WebView visibility: ${webView?.visibility}")
            Log.d(TAG, "WebView container visibility: ${webViewContainer?.visibility}")
            Log.d(TAG, "WebView width: ${webView?.width}, height: ${webView?.height}")
            
            // Force WebView to layout
            webViewContainer?.requestLayout()
            webView?.requestLayout()
            
            // Load HTML file with a small delay to ensure WebView is fully initialized
            Handler(Looper.getMainLooper()).postDelayed({
                try {
                    // Loading is posted 100 ms after the container is attached and layout is
                    // requested. An exception here is only logged, so keepOnScreen stays true
                    // until a later callback clears it.
                    webView?.loadUrl("file:///android_asset/index.html")
                    Log.d(TAG, "Loading HTML file from assets using loadUrl")
                } catch (e: Exception) {
                    Log.e(TAG, "Error loading HTML file", e)
                    e.printStackTrace()
                }
            }, 100)
        } catch (e: Exception) {
            Log.e(TAG, "Error in showCustomSplashPage", e)
            // On error, still allow releasing the splash screen and starting MainActivity
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                // Any failure while building the WebView still releases the system splash and
                // moves on to MainActivity.
                keepOnScreen = false
            }
            goToMainActivity()
        }
    }

    private fun goToMainActivity() {
        try {
            MainActivity.launch(this)
            // finish() is reached only if MainActivity.start returns. If it throws, the error is
            // logged and this Activity stays open.
            finish()
        } catch (e: Exception) {
            Log.e(TAG, "Error starting MainActivity", e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set static instance for external access
        instance = this
        Log.d(TAG, "onCreate called, savedInstanceState: $savedInstanceState")
        // Reset the splashShown flag to allow showing the splash page
        splashShown = false
        // Initialize the Activity
        super.onCreate(savedInstanceState)

        // Get SharedPreferences for later use
        prefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
        
        // Check isAuth before showing splash page
        val isAuth = prefs?.getBoolean("isAuth", false) ?: false
        
        // If already authenticated, go directly to MainActivity without showing WebView splash.
        if (isAuth) {
            Log.d(TAG, "isAuth=true, skip WebView splash, fast-path to MainActivity")
            goToMainActivity()
            // Cleared before finishing so takeWebViewContainer cannot hand out state from an
            // Activity that is going away.
            instance = null
            finish()
            return
        }

        // Check if HTML contains privacy policy functions
        val hasPrivacyFunctions = hasPrivacyFunctionsInHtml()
        Log.d(TAG, "HTML has privacy functions: $hasPrivacyFunctions")
        
        // If no privacy functions found, start MainActivity directly
        if (!hasPrivacyFunctions) {
            Log.d(TAG, "No privacy functions found, starting MainActivity directly")
            // Set isAuth to true to prevent checking again next time
            val editor = prefs?.edit()
            editor?.putBoolean("isAuth", true)
            editor?.apply()
            
            // Clean up WebView container if it was partially initialized
            if (webViewContainer != null) {
                Log.d(TAG, "Cleaning up WebView container before finishing")
                try {
                    webViewContainer?.let { container ->
                        (container.parent as? ViewGroup)?.removeView(container)
                        container.removeAllViews()
                        webView?.destroy()
                        webView = null
                        webViewContainer = null
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "Error cleaning up WebView container", e)
                }
            }
            
            goToMainActivity()
            instance = null
            finish()
            return
        }
        
        // Install the Android 12+ SplashScreen so that the new splash experience
        // is visible while we wait for WebView + JS to be ready.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // Installed only on Android 12 and later. Once keepOnScreen turns false the system
            // splash hands over to the WebView already on screen.
            val splashScreen = with(SplashScreen) { installSplashScreen() }
            // While keepOnScreen == true, the system native SplashScreen is shown.
            splashScreen.setKeepOnScreenCondition { keepOnScreen }
        }

        // Disable navigation bar enforcement to prevent white background
        window.isNavigationBarContrastEnforced = false
        // Set transparent status bar and navigation bar
        window.apply {
            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT
        }

        // Show custom splash page (WebView)
        Log.d(TAG, "Calling showCustomSplashPage from onCreate")
        showCustomSplashPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clear instance reference
        instance = null
        // containerReused is set only by takeWebViewContainer. When it is set, the WebView now
        // belongs to the caller and must not be destroyed here, so only this Activity's references
        // are dropped.
        if (!containerReused) {
            Log.d(TAG, "Destroying WebView (container not reused)")
            webView?.destroy()
            webView = null
            webViewContainer = null
        } else {
            Log.d(TAG, "Skipping WebView destruction (container reused by MainActivity)")
            webView = null
            webViewContainer = null
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume called, loaded: $splashShown")
        // Only show splash page if it hasn't been shown yet
        if (!splashShown) {
            splashShown = true
            Log.d(TAG, "Calling showCustomSplashPage from onResume")
            showCustomSplashPage()
        }
    }

    companion object {
        private const val TAG = "SplashScreen2Activity"

        // Static instance of the current splash activity
        private var instance: SplashScreen2Activity? = null

        fun getInstance(): SplashScreen2Activity? {
            return instance
        }

        fun start(context: Context) {
            context.startActivity(Intent(context, SplashScreen2Activity::class.java))
            if (context is Activity) {
                context.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
        }

        /**
         * Static method to take the WebViewContainer from SplashScreen2Activity
         * Returns the container and marks it as reused
         */
        fun takeWebViewContainer(): ViewGroup? {
            // The container comes from whichever instance is current. Marking it reused makes that
            // instance's onDestroy leave the WebView alive. A null result means no instance is
            // current or its container was already released.
            val container = getInstance()?.webViewContainer
            if (container != null) {
                getInstance()?.containerReused = true
                Log.d(TAG, "WebView container marked as reused")
            }
            return container
        }
    }

    /**
     * Prevent auto-hiding of WebView container
     */
    fun preventAutoHide() {
        // This blocks non-forced hideWebViewContainer calls. The flag is cleared only by a hide
        // that actually removes the container.
        autoHidePrevented = true
        Log.d(TAG, "preventAutoHide called, preventAutoHide: $autoHidePrevented")
    }
}
