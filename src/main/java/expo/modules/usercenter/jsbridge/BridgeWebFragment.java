/*
 * Shows a web page in a WebLayout under an optional title bar and a pull-to-refresh layout,
 * configured by the URL and WebConfig that newInstance stores in its arguments. Setup follows the
 * lifecycle: onCreate reads the arguments and may append common query parameters, onCreateView
 * finds the views and wires callbacks, and onViewCreated loads the URL with any configured
 * headers. Visibility changes resume the web view, onPause pauses it, and onDestroy destroys it
 * and clears the main-thread handler. Empty protected hooks receive page start, finish, load error
 * and pull refresh events.
 */
package expo.modules.usercenter.jsbridge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import expo.modules.usercenter.R;
import expo.modules.usercenter.fragment.BaseFragment;
import expo.modules.usercenter.listener.OnPageLoadListener;
import expo.modules.usercenter.utils.AppEnv;
import expo.modules.usercenter.utils.DeviceInfo;
import expo.modules.usercenter.utils.DisplayUtils;
import expo.modules.usercenter.utils.JsonUtils2;
import expo.modules.usercenter.utils.StatusBarUtils;
import expo.modules.usercenter.utils.UrlUtils;
import expo.modules.usercenter.widget.TitleBarWithClose;
import expo.modules.usercenter.widget.TwoBallHeader;
import expo.modules.usercenter.widget.WebLayout;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebFragment extends BaseFragment {

    private static final String TAG = "BridgeWebFragment";

    private static final String ARG_URL = "url";
    private static final String ARG_WEB_CONFIG = "param_web_config";

    private MyBridgeWebView webView;
    private WebLayout webLayout;
    private TitleBarWithClose titleBar;
    private SmartRefreshLayout refreshLayout;
    private TwoBallHeader header;


    private View rootView2;

    private String url;
    private Handler handler;
    private WebConfig webConfig;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * The config is stored only when present; otherwise initData reads null and every
     * config-dependent branch takes its default.
     */
    public static BridgeWebFragment newInstance(String url, WebConfig webConfig) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        if (webConfig != null) {
            args.putParcelable(ARG_WEB_CONFIG, webConfig);
        }
        BridgeWebFragment fragment = new BridgeWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Several values go under two or three keys: the channel as user_version, version and
     * base_user_version, the version code as app_version and base_app_version, the device id as
     * cal_channel and channel, and the product id as pkgname and packageName.
     */
    public static Map<String, String> getBaseParams() {
        Map<String, String> params = new HashMap<>();
        // app版本
        params.put("app_version", AppEnv.getVersionCodeString());
        params.put("user_version", AppEnv.getChannel());
        params.put("version", AppEnv.getChannel());
        params.put("base_app_version", AppEnv.getVersionCodeString());
        params.put("base_user_version", AppEnv.getChannel());
        // 操作系统版本
        params.put("osv", Build.VERSION.RELEASE + "");
        // 操作系统名称
        params.put("os", "Android");
        params.put("cal_channel", AppEnv.getDeviceId());
        params.put("channel", AppEnv.getDeviceId());
        // 包名
        params.put("pkgname", AppEnv.getProductId());
        params.put("packageName", AppEnv.getProductId());
        return params;
    }

    /**
     * Adds the status bar height in dp and, only when it is non-empty, the uid. initData appends
     * the result to the URL when addCommonParams is set.
     */
    public static Map<String, String> getCommonParams() {
        Map<String, String> params = getBaseParams();
        params.remove("timestamp");
        // 状态栏高度
        params.put("statusBarHeight", String.valueOf(
                DisplayUtils.pxToDp(AppEnv.getApplication(), StatusBarUtils.getStatusBarHeight()))); // dp
        String uid = DeviceInfo.getWlbUid();
        if (!TextUtils.isEmpty(uid)) {
            params.put("uid", uid);
        }
        return params;
    }

    /**
     * Null makes loadUrl load without extra headers; otherwise webConfig.header is parsed from
     * JSON into header names and values.
     */
    private Map<String, String> getHeaders() {
        if (webConfig == null) {
            return null;
        }
        return JsonUtils2.fromJsonToMap(webConfig.header);
    }

    /**
     * 配置 webView，以及 WebLayout
     */
    private void setupWebView() {
        View view = webView;
        if (view == null) {
            return;
        }
        // 是否需要禁用长按弹出 popupMenu
        if (webConfig != null && !webConfig.forbidSysLongClick) {
            // Reached only with a config whose forbidSysLongClick is false; the view is just
            // marked not long-clickable.
            view.setLongClickable(false);
        } else {
            view.setLongClickable(true);
            // Reached when there is no config or forbidSysLongClick is true. The listener returns
            // true, consuming every long press so the WebView's own long-press handling never
            // runs.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }

        // 配置 WebLayout 回调
        webLayout.setOnPageLoadListener(new OnPageLoadListener() {
            // Every intent is accepted as a deep link here, and getHeaderMap returns null so
            // WebLayout adds no per-URL headers.
            @Override
            public boolean isDeeplinkWhite(Intent intent) {
                return true;
            }

            @Override
            public void onDeepLinkAppUninstall(String deepLinkUrl) {

            }

            @Override
            public void onPageFinished(String url) {
                onPageFinished2();
            }

            @Override
            public void onPageStarted(String url) {
                onPageStarted2();
            }

            @Override
            public Map<String, String> getHeaderMap(String url) {
                return null;
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

            }

            @Override
            public void onPageDeepLinkJump(String url) {
            }

            @Override
            public void onReceivedError() {
                onLoadError();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (webConfig != null && webConfig.autoTitle && titleBar != null && !TextUtils.isEmpty(title)) {
                    // 不将 Url 设为 title
                    String url = view.getOriginalUrl();
                    if (TextUtils.isEmpty(url) || !UrlUtils.normalizeUrl(url).equals(UrlUtils.normalizeUrl(title))) {
                        titleBar.setTitle(title);
                    }
                }
            }

            @Override
            public void showCloseView() {
                if (titleBar != null) {
                    titleBar.showCloseButton();
                }
            }
        });
    }

    private boolean canGoBackInWeb() {
        // Going back inside the page is considered only while this fragment is visible; otherwise
        // handleBack finishes the activity.
        return isVisible() && webView != null && webLayout.canGoBack();
    }

    private void onTitleClick(View v) {
        handleBack();
    }

    /**
     * Runs in onCreate, before any view exists. A missing URL argument gives the empty string, but
     * with no arguments at all url stays null.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString(ARG_URL, "");
            webConfig = arguments.getParcelable(ARG_WEB_CONFIG);
            Log.d(TAG, "initData: " + url + ", " + webConfig);
        }
        if (webConfig != null && webConfig.addCommonParams) {
            // Appended once here, so url already carries the parameters when loadUrl compares it
            // with the web view's current URL.
            url = UrlUtils.appendParams(url, getCommonParams());
        }
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Refresh starts fully disabled; setRefreshEnabled turns refresh, the view and header
     * translation back on together. The header exists only if an activity was attached, so
     * setHeaderColor may find it null.
     */
    private void initRefresh() {
        refreshLayout.setEnableRefresh(false); // 默认关闭下拉刷新功能,需要下拉刷新，请显示声明打开该功能
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnabled(false);// 默认 禁用下拉
        refreshLayout.setEnableLoadMore(false);// 暂不支持加载更多，不显示
        refreshLayout.setEnableFooterTranslationContent(false);
        if (getActivity() != null) {
            header = new TwoBallHeader(getActivity());
            refreshLayout.setRefreshHeader(header);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onPullRefresh();
            }
        });
    }

    private void finishRefreshing() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(); // 停止下拉刷新
        }
    }

    /**
     * Needs rootView2, which onCreateView inflates just before calling this. webView is taken from
     * webLayout before setupWebView so that method sees a non-null view.
     */
    protected void initViews() {
        titleBar = rootView2.findViewById(R.id.title_bar);
        refreshLayout = rootView2.findViewById(R.id.smart_refresh_layout);

        webLayout = rootView2.findViewById(R.id.web_layout);
        webView = webLayout.getWebView();
        setupWebView();
        initRefresh();
        if (webConfig != null && webConfig.showTitleBar) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setTitle(webConfig.title);
            titleBar.setOnTitleClickListener(this::onTitleClick);
        } else {
            titleBar.setVisibility(View.GONE);
        }
        if (WebConfig.isImmersiveStatusBar(webConfig)) {
            // Only immersive pages pad the title bar for the status bar, matching the full-screen
            // layout the activity uses in that mode.
            StatusBarUtils.applyStatusBarPadding(titleBar);
        }
    }

    public boolean isWebViewVisible() {
        if (webView != null) {
            // getGlobalVisibleRect returns true when any part of the view is on screen, so a
            // partly covered web view counts as visible.
            return webView.getGlobalVisibleRect(new Rect());
        }
        return false;
    }

    protected void loadUrl() {
        if (webView != null) {
            String webUrl = webView.getUrl();
            Log.d(TAG, "loadUrl, url = " + webUrl + ", mUrl = " + url);
            // An exact string comparison: the load is skipped only when the web view already
            // reports this same URL.
            if (!TextUtils.equals(url, webUrl)) {
                Map<String, String> map = getHeaders();
                Log.d(TAG, "loadUrl: " + url + ", " + map);
                if (map == null) {
                    webView.loadUrl(url);
                } else {
                    webView.loadUrl(url, map);
                }
            }
        }

    }

    /**
     * Finishes the hosting activity only when the page cannot go back; when it can, this returns
     * without acting.
     */
    public void handleBack() {
        if (!canGoBackInWeb()) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    protected void onPageStarted2() {

    }

    /**
     * A visible web view passes the flag straight through. Otherwise the check repeats 100 ms
     * later on the main thread: still hidden sends false, visible sends the original flag. After
     * releaseResources the handler is null and nothing is scheduled.
     */
    protected void onVisibilityChanged(boolean visible) {
        if (isWebViewVisible()) {
            updateVisibility(visible);
            return;
        }
        if (handler == null) {
            return;
        }
        // 不可见时延迟 100 ms 再确认 webview 是否可见
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isWebViewVisible()) {
                    updateVisibility(visible);
                } else {
                    updateVisibility(false);
                }
            }
        }, 100);
    }

    /**
     * Destroys the web view and drops every pending callback and message, including delayed
     * visibility checks. Exceptions are printed and swallowed so onDestroy still reaches super.
     */
    protected void releaseResources() {
        try {
            if (webLayout != null) {
                webLayout.destroyWebView();
            }
            //清除runnable
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 下拉刷新回调
    protected void onPullRefresh() {
        finishRefreshing();
    }

    protected void onLoadError() {
    }

    protected void onPageFinished2() {
    }

    /**
     * Only true has an effect; pausing happens in onPause.
     */
    public void updateVisibility(boolean visible) {
        if (visible) {
            if (webLayout != null) {
                webLayout.resumeWebView();
            }
        }
    }

    /**
     * 是否开启下拉刷新
     */
    public void setRefreshEnabled(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enabled);
            refreshLayout.setEnabled(enabled);
            refreshLayout.setEnableHeaderTranslationContent(enabled);
        }
    }

    public void setRefreshBackgroundColor(int color) {
        if (refreshLayout != null) {
            refreshLayout.setBackgroundColor(color);
        }
    }

    public void setHeaderColor(int color) {
        if (header != null) {
            header.setColor(color);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView2 = inflater.inflate(R.layout.fragment_bridge_web, container, false);
        initViews();
        return rootView2;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadUrl();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both this and onHiddenChanged feed onVisibilityChanged, so pager and show/hide switches
        // resume the page.
        onVisibilityChanged(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible is false for hidden fragments, so a hidden page is not resumed when the
        // activity resumes.
        if (isVisible()) {
            updateVisibility(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webLayout != null) {
            webLayout.pauseWebView();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }
}
