/*
 * Counts page starts for one WebView and tells the listener to show a close button once more than
 * one page has started.
 */
package expo.modules.usercenter.utils;

import android.webkit.WebView;

import expo.modules.usercenter.listener.OnPageLoadListener;

/**
 * 跟踪网页的加载与后退：网页内后退过之后，页面可以显示关闭按钮直接退出
 */
public class PageLoadTracker {
    private OnPageLoadListener pageLoadListener;
    /**
     * Never reset: the first start gives 1 and no button, a followed link gives 2 and the button,
     * and every later finished load calls showCloseView again.
     */
    private int startedPages;

    public void setPageLoadListener(OnPageLoadListener pageLoadListener) {
        this.pageLoadListener = pageLoadListener;
    }

    public void onPageStarted() {
        startedPages++;
    }

    /**
     * 从第二个页面起，加载完成后提示显示关闭按钮
     */
    public void onPageFinished(String url) {
        if (startedPages > 1 && pageLoadListener != null) {
            pageLoadListener.showCloseView();
        }
    }

    /**
     * 网页自身有历史可退时在网页内后退一步并返回 true
     */
    public boolean canGoBack(WebView webView) {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
