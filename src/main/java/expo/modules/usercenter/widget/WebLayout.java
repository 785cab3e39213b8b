/*
 * WebLayout stacks a bridge WebView, a 2dp progress bar and, after a load error, an error view
 * with a retry button inside one FrameLayout. The constructors run init, which adds the web view,
 * then the bar, then installs settings and both WebView clients, then creates the PageLoadTracker.
 * When a page starts, a main-looper ProgressHandler calls setViewProgress every 20 ms, moving
 * currentProgress toward the WebView's own progress on a 0..1000 scale with a changing step. Near
 * 99% it posts a finish message that stops the ticks and runs handlePageFinished. Client callbacks
 * forward events to an optional OnPageLoadListener, which can also add request headers and approve
 * deep-link launches.
 */
package expo.modules.usercenter.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.res.ResourcesCompat;

import expo.modules.usercenter.R;
import expo.modules.usercenter.jsbridge.MyBridgeWebView;
import expo.modules.usercenter.listener.OnPageLoadListener;
import expo.modules.usercenter.utils.DisplayUtils;
import expo.modules.usercenter.utils.AppEnv;
import expo.modules.usercenter.utils.NetworkUtil;
import expo.modules.usercenter.utils.WebViewUtil;
import expo.modules.usercenter.utils.PageLoadTracker;

import java.lang.ref.WeakReference;
import java.util.Map;

public class WebLayout extends FrameLayout {
    private static final String TAG = "WebLayout";

    /**
     * Progress uses a 0..1000 scale: estimateProgress multiplies WebView.getProgress() (0..100) by
     * 10, and initProgressBar sets the bar's max to the same 1000.
     */
    private static final int MAX_PROGRESS = 1000;
    protected MyBridgeWebView webView;
    protected View errorView;
    protected View retryButton;
    private PageLoadTracker pageLoadTracker;
    protected OnPageLoadListener pageLoadListener;
    /**
     * Body the retry button resends by POST; when null, retry uses a plain loadUrl.
     */
    private byte[] postData;
    public NumberProgressBar progressBar;
    /**
     * When false, handlePageStarted skips the animation and setWebViewProgress leaves the bar
     * alone; nothing here sets it back to true.
     */
    private boolean progressEnabled = true;
    /**
     * Latest WebView progress times 10, or MAX_PROGRESS once handlePageFinished runs; the tick
     * logic steers currentProgress toward it.
     */
    private int targetProgress;
    private int currentProgress;
    /**
     * Step multiplier: estimateProgress sets 0.8 when it has a view and 0.9 when given null.
     */
    private float progressFactor = 0.9f;
    /**
     * Remembers whether setWebViewProgress last showed the bar, so visibility changes only on a
     * transition.
     */
    private boolean progressVisible;
    /**
     * Size of the next increment; handlePageStarted resets it to 5 and setViewProgress keeps it at
     * least 5.
     */
    private int progressStep;

    /**
     * Created at field initialisation, so it exists before init and before any page can start.
     */
    private WebLayout.ProgressHandler progressHandler = new WebLayout.ProgressHandler(this);


    /**
     * Message 1 is a self-rescheduling tick every delayMillis; message 2 cancels ticks and runs
     * page-finished handling. The layout is held through a WeakReference, so queued messages do
     * not keep it reachable.
     */
    public static class ProgressHandler extends Handler {

        private long delayMillis = 20;

        private WeakReference<WebLayout> layoutRef;

        public ProgressHandler(WebLayout layout) {
            // Bound to the main looper, so handleMessage runs on the UI thread, where the views
            // and the WebView may be touched, whatever thread sent the message.
            super(Looper.getMainLooper());
            layoutRef = new WeakReference<>(layout);
        }

        public void sendProgressUpdate(WebView webView) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = webView;
            sendMessage(msg);
        }

        public void sendPageFinished() {
            Message msg = Message.obtain();
            msg.what = 2;
            sendMessage(msg);
        }

        @Override
        public void handleMessage(Message msg) {
            WebLayout layout = layoutRef.get();
            // A collected layout or a web view nulled by destroyWebView drops the message without
            // rescheduling, which ends the tick chain.
            if (layout == null || layout.isWebViewNull()) return;
            switch (msg.what) {
                case 1:
                    WebView webView = (WebView) msg.obj;
                    layout.setViewProgress(webView);
                    Message newMsg = Message.obtain();
                    newMsg.what = 1;
                    newMsg.obj = webView;
                    // Clearing queued ticks before posting the next one keeps at most one tick
                    // pending, even if sendProgressUpdate is called again by a second page start.
                    removeMessages(1);
                    sendMessageDelayed(newMsg, delayMillis);
                    break;
                case 2:
                    removeMessages(1);
                    layout.handlePageFinished(layout.getWebView().getUrl());
                    break;
            }
        }
    }

    /**
     * One animation tick. Example with factor 0.8, step 5, current 200, target 600: diff = 0.4,
     * step = max(5 × 1.2, 5) = 6, so current becomes 206. The step grows while the gap exceeds 20%
     * of the scale and shrinks toward 5 otherwise.
     */
    private void setViewProgress(WebView webView) {
        float diff = (targetProgress - currentProgress) * 1f / MAX_PROGRESS;
        progressStep = (int) Math.max(progressStep * (progressFactor + diff), 5);
        int newTargetProgress = currentProgress + progressStep;
        // If the next value would reach 990 while the WebView has not finished (target under 1000
        // and below it), advance half a step only if that stays under 990 and cut the step to 80%.
        // Example: current 970, step 30 gives 1000, so current becomes 985 and step 24. The bar
        // creeps but stays below 99% until the load really ends.
        if (newTargetProgress >= 0.99 * MAX_PROGRESS
                && (newTargetProgress > targetProgress && targetProgress < MAX_PROGRESS)) {
            int fixProgress = currentProgress + progressStep / 2;
            if (fixProgress < 0.99 * MAX_PROGRESS) {
                currentProgress = fixProgress;
                progressStep = (int) (progressStep * 0.8);
            }
        } else {
            currentProgress = newTargetProgress;
        }
        if (currentProgress > MAX_PROGRESS) {
            currentProgress = MAX_PROGRESS;
        }
        // Re-reads the target from the WebView for the next tick and pushes currentProgress to the
        // bar through setWebViewProgress.
        estimateProgress(webView);
        // Finish once the bar is at 990 or more and the target is 0, at least 990 (including the
        // 1000 set by handlePageFinished), or 2 × MAX_PROGRESS. Then sendPageFinished stops the
        // ticks and both values reset for the next page.
        if ((targetProgress == 2 * MAX_PROGRESS || targetProgress >= 0.99 * MAX_PROGRESS
                || targetProgress == 0) && currentProgress >= 0.99 * MAX_PROGRESS) {
            progressHandler.sendPageFinished();
            currentProgress = 0;
            targetProgress = 0;
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns true when at least one activity matches. A NullPointerException from the lookup
     * yields false, which shouldOverrideUrlLoading treats as the target app being absent.
     */
    public boolean canResolveIntent(Context context, Intent intent) {
        boolean result = false;
        try {
            result = !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
        } catch (NullPointerException e) {
            //ignore
        }
        return result;
    }

    /**
     * GONE, unlike the INVISIBLE used elsewhere, also frees the bar's 2dp of layout space.
     */
    public void disableProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        progressEnabled = false;
    }

    public boolean canGoBack() {
        if (webView != null) {
            // Back navigation is decided by PageLoadTracker, not by WebView.canGoBack.
            return pageLoadTracker.canGoBack(webView);
        }
        return false;
    }

    @NonNull
    private View.OnClickListener createRetryListener(final String url) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network, only a toast is shown and the error view stays clickable for
                // another try.
                if (NetworkUtil.isNetworkAvailable(AppEnv.getApplication())) {
                    if (webView != null && !TextUtils.isEmpty(url)) {
                        if (postData != null) {
                            webView.postUrl(url, postData);
                        } else {
                            webView.loadUrl(url);
                        }
                        // Non-clickable marks a retry as in flight. onPageFinished removes the
                        // error view only in that state, so a finish right after the error itself
                        // leaves the view up.
                        errorView.setClickable(false);
                        retryButton.setClickable(false);
                    }
                } else {
                    Toast.makeText(AppEnv.getApplication(), "网络异常,请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    protected void showErrorView(String url) {
        if (errorView == null) {
            errorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_webview_error, this, false);
            // Index getChildCount() - 1 places the view just below the last child, the progress
            // bar added in init, so it covers the page while the bar still draws on top.
            addView(errorView, getChildCount() - 1);
            retryButton = errorView.findViewById(R.id.btn_retry);

            View.OnClickListener onClickListener = createRetryListener(url);
            errorView.setOnClickListener(onClickListener);
            retryButton.setOnClickListener(onClickListener);
        } else {
            retryButton.setClickable(true);
            errorView.setClickable(true);
        }
    }

    public WebLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public WebLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Order matters: initWebChromeClient needs webView and also installs the WebViewClient. The
     * bar is added after the web view so it draws above it. While this runs pageLoadListener is
     * normally still null, so setOnPageLoadListener is what links the listener to the tracker.
     */
    private void init(Context context) {
        initWebView(context);
        initProgressBar(context);
        initWebChromeClient();
        initPageLoadTracker();
    }


    private void initPageLoadTracker() {
        pageLoadTracker = new PageLoadTracker();
        if (pageLoadListener != null) {
            pageLoadTracker.setPageLoadListener(pageLoadListener);
        }
    }

    protected void initProgressBar(Context context) {
        if (context == null) return;
        progressBar = new NumberProgressBar(context);
        progressBar.setMax(1000);
        // Max 1000 matches MAX_PROGRESS, and the transparent unreached colour leaves only the
        // filled gradient visible.
        progressBar.setProgressTextVisibility(1);
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.progress_bar_transparent2, null);
        progressBar.setGradientDrawable(drawable);
        progressBar.setUnreachedBarColor(Color.TRANSPARENT);
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(2.0f)));
    }

    protected void initWebView(Context context) {
        // Any Throwable while building the bridge view is logged and leaves webView null; the
        // client setup and the lifecycle methods then skip their work.
        try {
            webView = new MyBridgeWebView(context);
            addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected void initWebViewClient() {
        if (webView == null) {
            return;
        }
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "onPageFinished");
                // Setting the target to 1000 first lets the running tick loop meet its finish
                // condition.
                handlePageFinished(url);
                super.onPageFinished(view, url);
                // Only a load started by retry (error view non-clickable) counts as recovery. The
                // discarded view lets the next error inflate a fresh one whose listener holds that
                // error's URL.
                if (null != errorView && !errorView.isClickable()) {
                    removeView(errorView);
                    errorView = null;
                    retryButton = null;
                }
                if (pageLoadListener != null) {
                    pageLoadListener.onPageFinished(url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                handlePageStarted(view, url);
                Log.i(TAG, "onPageStarted : " + url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.i(TAG, "failingUrl:" + failingUrl);
                // The failing URL becomes the retry target only if no error view exists yet.
                showErrorView(failingUrl);
                if (pageLoadListener != null) {
                    pageLoadListener.onReceivedError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            @Override
            @TargetApi(23)
            public void onReceivedHttpError(WebView view,
                                            WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (null != pageLoadListener) {
                    pageLoadListener.onReceivedHttpError(view, request, errorResponse);
                }
            }

            @Override
            @TargetApi(21)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (request != null && request.getUrl() != null) {
                    // The request-based overload delegates to the String overload; a request
                    // without a URL returns false and is left to the WebView.
                    return shouldOverrideUrlLoading(view, request.getUrl().toString());
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String strUrl) {
                // For http and https, non-empty listener headers trigger a reload with those
                // headers, and true cancels the original load; otherwise false lets the WebView
                // load it normally.
                if (isHttpUrl(strUrl)) {
                    if (pageLoadListener != null) {
                        Map<String, String> headerMap = pageLoadListener.getHeaderMap(strUrl);
                        if (headerMap != null && !headerMap.isEmpty()) {
                            view.loadUrl(strUrl, headerMap);
                            return true;
                        }
                    }
                    return false;
                } else {
                    // Any other scheme is parsed as an intent URI and true is returned on every
                    // path: launched, unresolvable, no listener, or a parse error. So the WebView
                    // never tries to load it. BROWSABLE limits matches to activities that accept
                    // web links. FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the
                    // application context.
                    try {
                        Intent intent;
                        intent = Intent.parseUri(strUrl, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        if (!canResolveIntent(AppEnv.getApplication(), intent)) {
                            if (pageLoadListener != null) {
                                pageLoadListener.onDeepLinkAppUninstall(strUrl);
                            }
                        } else {
                            if (pageLoadListener != null) {
                                boolean isWhite = pageLoadListener.isDeeplinkWhite(intent);
                                if (isWhite) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    AppEnv.getApplication().startActivity(intent);
                                    pageLoadListener.onPageDeepLinkJump(strUrl);
                                }
                            }
                        }
                        return true;
                    } catch (Throwable ignored) {
                    }
                    return true;
                }
            }
        };
        webView.setWebViewClient(webViewClient);
    }


    public boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("http:") || url.startsWith("https:"));
    }

    public boolean isWebViewNull() {
        return webView == null;
    }

    /**
     * 销毁webview
     */
    public void destroyWebView() {
        // Detaches the view before releasing it. The final null makes ProgressHandler drop further
        // messages through isWebViewNull. If a step throws first, the field stays non-null.
        if (webView != null) {
            try {
                removeView(webView);
                webView.removeAllViews();
                webView.freeMemory();
                webView.clearCache(false);
                webView.destroy();
                webView = null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 暂停webview
     */
    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void handlePageFinished(String url) {
        // Reached from onPageFinished and from message 2; a target of 1000 satisfies the finish
        // test in setViewProgress.
        targetProgress = MAX_PROGRESS;
        setWebViewProgress(currentProgress);
        pageLoadTracker.onPageFinished(url);
    }

    /**
     * 恢复webview及其定时器
     */
    public void resumeWebView() {
        if (webView != null) {
            webView.onResume();
            // resumeTimers resumes JavaScript timers for every WebView in the process.
            // pauseWebView calls only onPause, so this also restarts timers paused elsewhere.
            webView.resumeTimers();
        }
    }

    public void handlePageStarted(WebView view, String url) {
        // The animation restarts only when progress is enabled; the tracker and the listener are
        // notified either way.
        if (progressEnabled) {
            if (progressBar != null && progressBar.getVisibility() != View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            currentProgress = 0;
            targetProgress = 0;
            progressStep = 5;
            progressHandler.sendProgressUpdate(view);
            estimateProgress(view);
        }
        pageLoadTracker.onPageStarted();
        if (pageLoadListener != null) {
            pageLoadListener.onPageStarted(url);
        }
    }

    public void estimateProgress(WebView view) {
        if (view != null) {
            // Example: the WebView reports 45, giving a target of 450.
            targetProgress = view.getProgress() * 10;
            progressFactor = 0.8f;
            setWebViewProgress(currentProgress);
        } else {
            progressFactor = 0.9f;
        }
    }

    public MyBridgeWebView getWebView() {
        return webView;
    }

    public void setOnPageLoadListener(OnPageLoadListener pageLoadListener) {
        this.pageLoadListener = pageLoadListener;
        pageLoadTracker.setPageLoadListener(pageLoadListener);
    }


    public void setPostData(byte[] postData) {
        // Only the retry listener reads this; the first load is left to the caller.
        this.postData = postData;
    }

    private void initWebChromeClient() {
        MyBridgeWebView webView = this.webView;
        if (webView == null) {
            return;
        }
        // WebViewUtil settings are applied before the clients are installed.
        WebViewUtil.setupWebView(webView);
        initWebViewClient();
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(origin);
                builder.setMessage("是否允许该网页获取您的位置信息?");
                builder.setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The retain flag is false, so the choice is not remembered and the prompt
                        // comes back on later requests; cancelling the dialog counts as a denial.
                        callback.invoke(origin, true, false);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                        dialog.dismiss();
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("alert");
                builder.setMessage(message);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                // The alert is confirmed right after the dialog is shown, so the page's script
                // resumes without waiting for the tap; returning true tells the WebView it was
                // handled.
                result.confirm();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.i(TAG, "onReceivedTitle : " + title);
                if (pageLoadListener != null) {
                    pageLoadListener.onReceivedTitle(view, title);
                }
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                Context context = view.getContext();
                // With an Activity context, a new WebView is handed back through the
                // WebViewTransport and the result message is sent; other contexts get the default
                // behaviour.
                if (context instanceof Activity) {
                    WebView newView = new WebView(view.getContext());
                    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                    transport.setWebView(newView);
                    resultMsg.sendToTarget();
                    return true;
                }
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }


            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }
        });

    }

    /**
     * Values strictly between 0 and 1000 are drawn. Zero or less resets the bar, and 1000 or more
     * fills it and posts message 2. In both cases the bar is then hidden.
     */
    public void setWebViewProgress(int progress) {
        if (progressBar != null && progressEnabled) {
            if (progress > 0 && progress < MAX_PROGRESS) {
                if (!progressVisible) {
                    progressVisible = true;
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(progress);
            } else {
                if (progress <= 0) {
                    progressBar.setProgress(0);
                } else if (progress >= MAX_PROGRESS) {
                    progressBar.setProgress(MAX_PROGRESS);
                    progressHandler.sendPageFinished();
                }
                progressBar.setVisibility(View.INVISIBLE);
                progressVisible = false;
            }

        }
    }
}
