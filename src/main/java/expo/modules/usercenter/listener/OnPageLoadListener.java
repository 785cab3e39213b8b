/*
 * Callback contract through which a web page host learns of load start and finish, load and HTTP
 * errors, and received titles. The host also supplies per-URL request headers, handles deep-link
 * jumps and uninstalled target apps, judges deep-link Intents and shows a close control.
 */
package expo.modules.usercenter.listener;

import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.Map;

public interface OnPageLoadListener {
    public void onPageStarted(String url);

    public Map<String, String> getHeaderMap(String url);

    public void onPageFinished(String url);

    public void onReceivedError();

    public void onReceivedTitle(WebView webView, String title);

    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse);

    public void onPageDeepLinkJump(String deepLink);

    public void onDeepLinkAppUninstall(String packageName);

    public boolean isDeeplinkWhite(Intent intent);

    public void showCloseView();
}
