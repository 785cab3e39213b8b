/*
 * Shows one web page in a WebView that is created in code and added to the layout's content frame.
 * onCreate reads the page address and an optional title from the launching intent before
 * initWebView runs. That order matters because JavaScript is enabled, and the page loaded, only
 * when the address is non-empty. Back navigation walks the page history before closing, and
 * onDestroy detaches and destroys the WebView.
 */
package com.zendevan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.zendevan.library1.util.UcLog;
import com.zendevan.ui.base.BaseActivity;

public class WebViewActivity extends BaseActivity {
    private FrameLayout contentLayout;
    private String leftTitle;
    private TitleBarView titleBar;
    private String url;
    private WebView webView;

    private void initWebView() {
        UcLog.i("initWebView");
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        // If the settings are null the method stops here, so the WebView is never added or loaded.
        if (settings == null) return;
        enableJavaScript(webView, url);
        initEvents();
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLoadWithOverviewMode(true);
        // Pages are fetched from the network rather than the HTTP cache, while DOM storage,
        // databases and cookies stay enabled.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        webView.setHorizontalScrollBarEnabled(false);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        CookieManager.getInstance().setAcceptCookie(true);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        // Without a content frame the page is still loaded, in a view that is never shown.
        if (contentLayout != null) {
            contentLayout.addView(webView);
        }
        if (webView != null && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public void enableJavaScript(WebView webView, String webUrl) {
        if (webView == null || TextUtils.isEmpty(webUrl)) return;
        try {
            WebSettings webSettings = webView.getSettings();
            if (webSettings == null) return;
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void initEvents() {
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    public void onBackPressed() {
        // The system back key steps back through web history first, while the title bar's left
        // button finishes the activity at once.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int provideContentView() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        titleBar = findViewById(R.id.titleBar);
        contentLayout = findViewById(R.id.content);
        Intent intent = getIntent();
        if (intent != null) {
            leftTitle = intent.getStringExtra("extra_left_title");
            url = intent.getStringExtra("extra_url");
        }
        initWebView();
        titleBar.setBtnRightVisibility(View.GONE);
        titleBar.getBtnLeft().setOnClickListener(this::onBackClick);
        // The title is set only when one is given; otherwise the layout's default title text
        // remains.
        if (!TextUtils.isEmpty(leftTitle)) {
            titleBar.setTitle(leftTitle);
        }
    }

    @Override
    protected void onViewInitialized() {
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void performDataRequest() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before it is destroyed, so it leaves the view
        // tree first.
        if (webView != null) {
            contentLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
