/*
 * Builds its single WebView in code, with no layout file.
 */
package com.rentenia.wpcz

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Shows the privacy policy page opened from the splash page; the page's address is the "url" extra.
 */
class SplashScreen2PrivacyPolicyActivity : Activity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val webView = WebView(this)
    // A plain WebViewClient keeps link clicks inside this WebView instead of opening a browser.
    webView.webViewClient = WebViewClient()
    setContentView(webView)
    // Without the extra nothing loads and the page stays blank.
    intent.getStringExtra("url")?.let { webView.loadUrl(it) }
  }
}
