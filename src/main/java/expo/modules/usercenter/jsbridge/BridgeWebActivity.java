/*
 * Opens an H5 page in its own activity and hands all page logic to a BridgeWebFragment. The static
 * start methods pack the URL, an optional WebConfig and animation ids into an intent. onCreate
 * reads them back, chooses immersive or normal system bars from the config, inflates the container
 * and installs the fragment at once. Back presses go to the fragment while it exists, and finish
 * plays the reverse slide.
 */
package expo.modules.usercenter.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import expo.modules.usercenter.R;
import expo.modules.usercenter.base.ImmersiveActivity;
import expo.modules.usercenter.utils.StatusBarUtils;

/**
 * H5 页面
 * <p>
 * 目前该页面本质是个 FragmentActivity，真正逻辑是通过 Fragment 实现的{@link BridgeWebFragment}。
 */
public class BridgeWebActivity extends ImmersiveActivity {

    private static final String TAG = "BridgeWebActivity";

    public static final String EXTRA_URL = "param_url";
    public static final String EXTRA_WEB_CONFIG = "param_web_config";
    public static final String EXTRA_ENTER_ANIM_ID = "param_enter_anim_id";
    public static final String EXTRA_EXIT_ANIM_ID = "param_exit_anim_id";

    private WebConfig webConfig;
    private BridgeWebFragment fragment;
    private int enterAnimId;
    private int exitAnimId;

    public static void start(Context context, String url) {
        startWithConfig(context, url, null);
    }

    public static void startWithConfig(Context context, String url, WebConfig webConfig) {
        startWithAnim(context, url, webConfig, -1, -1);
    }

    /**
     * The -1 ids passed by the shorter start methods mean "keep the default slide" in
     * applyAnimations. FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the
     * application, start this page.
     */
    public static void startWithAnim(Context context, String url, WebConfig webConfig, int enterAnimId,
            int exitAnimId) {
        Intent intent = new Intent();
        intent.setClass(context, BridgeWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (webConfig != null) {
            intent.putExtra(EXTRA_WEB_CONFIG, webConfig);
        }
        intent.putExtra(EXTRA_ENTER_ANIM_ID, enterAnimId);
        intent.putExtra(EXTRA_EXIT_ANIM_ID, exitAnimId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Any id below zero keeps the translate default. Example: start() sends -1 and -1, so the page
     * uses translate_activity_in and translate_activity_out.
     */
    private void applyAnimations(Intent intent) {
        enterAnimId = R.anim.translate_activity_in;
        exitAnimId = R.anim.translate_activity_out;
        if (intent != null) {
            int intentEnterAnimId = intent.getIntExtra(EXTRA_ENTER_ANIM_ID, -1);
            if (intentEnterAnimId >= 0) {
                enterAnimId = intentEnterAnimId;
            }
            int intentExitAnimId = intent.getIntExtra(EXTRA_EXIT_ANIM_ID, -1);
            if (intentExitAnimId >= 0) {
                exitAnimId = intentExitAnimId;
            }
        }
        overridePendingTransition(enterAnimId, exitAnimId);
    }

    @Override
    protected int getStatusBarColor() {
        // A null webConfig, a null color string or one that Color.parseColor cannot read all throw
        // here, and the parent's color is used instead.
        try {
            return Color.parseColor(webConfig.statusBarColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getStatusBarColor();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String url = "";
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(EXTRA_URL);
            webConfig = intent.getParcelableExtra(EXTRA_WEB_CONFIG);
        }
        // 沉浸式页面，就不需父类 immerseSystemBars了
        immersiveEnabled = !WebConfig.isImmersiveStatusBar(webConfig);
        Log.d(TAG, "onCreate: " + url + ", " + webConfig);
        // 需要在 super.onCreate 之前设置 immersiveEnabled，所以顺序很重要。
        super.onCreate(savedInstanceState);
        if (WebConfig.isImmersiveStatusBar(webConfig)) { // 沉浸式设置
            setTransparentStatusBar(); // 要在 setContentView 前面
            StatusBarUtils.setFullScreenLayout(this, !WebConfig.isStatusBarFontDark(webConfig));
        }
        // Black when the config asks for a close button, white otherwise, including when there is
        // no config.
        StatusBarUtils.setNavigationBarColor(getWindow(), WebConfig.isShowCloseButton(webConfig) ? Color.BLACK : Color.WHITE);
        setContentView(R.layout.activity_common_web);
        applyAnimations(intent);
        fragment = BridgeWebFragment.newInstance(url, webConfig);
        // commitNow attaches the fragment before onCreate returns, so the fragment field is usable
        // for the first back press. Allowing state loss avoids an exception if state was already
        // saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_web_container, fragment)
                .commitNowAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // While a fragment exists the default back behaviour never runs; the fragment decides
        // whether to finish.
        if (fragment != null) {
            fragment.handleBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the reverse slide replaces the default exit transition.
        overridePendingTransition(R.anim.translate_activity_in_anti, R.anim.translate_activity_out_anti);
    }
}
