/*
 * Serves as the static entry point of the upgrade SDK. init sets up shared logging and
 * preferences, the HTTP client, the configuration, environment switching and activity lifecycle
 * tracking, and it must run first, because checkUpdate reports error 603 while the configuration
 * is null. A check can start at once, after a fixed delay, or after a random delay within a range.
 * Delayed checks share a single Timer, and each new schedule replaces the previous one. Automatic
 * checks are throttled by lastRequestTime against the configured interval, and manual checks
 * bypass that throttle. The lifecycle callbacks keep a weak reference to the resumed activity and
 * a started count, which isAppInfront reads.
 */
package com.jaltetor.upgradecore.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galdetix.env.EnvSwitcher;
import com.jaltetor.commonlib.http.HttpManager;
import com.jaltetor.commonlib.interfacz.ICheckUpdateCallback;
import com.jaltetor.commonlib.interfacz.IUpgradeCallback;
import com.jaltetor.commonlib.interfacz.IUpgradeDialogClickCallback;
import com.jaltetor.commonlib.utils.CommonUtil;
import com.jaltetor.commonlib.utils.ImageLoader;
import com.jaltetor.commonlib.utils.LogUtils;
import com.jaltetor.upgradecore.config.UpgradeConfig;
import com.jaltetor.upgradecore.statistics.StaticsEngine;
import com.jaltetor.upgradecore.statistics.StatisticsConstants;
import com.jaltetor.upgradecore.ui.DialogAppInstallForUpdateActivity;
import com.jaltetor.upgradecore.update.CallBackHelper;
import com.jaltetor.upgradecore.update.DialogClickCallBackHelper;
import com.jaltetor.upgradecore.update.MergeEngine;
import com.jaltetor.upgradecore.update.UpdateEngineImpl;
import com.jaltetor.upgradecore.utils.ApkFileUtil;
import com.jaltetor.upgradecore.utils.LateInitHelper;
import com.jaltetor.upgradecore.utils.ClientStateHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public final class UpgradeManager {
    private final static String LOG_TAG = "UpgradeManager";
    private final static String LOG_FILE_NAME = "UpgradeLog";
    private final static String SP_FILE_NAME = "UpgradeSp";
    /**
     * Set only by init and null before it; checkUpdate treats null as a configuration error.
     */
    private static UpgradeConfig config;
    /**
     * Epoch millis of the last automatic check that actually started. init resets it to 0, so the
     * first automatic check after init passes the interval test.
     */
    private static long lastRequestTime;
    /**
     * Holds at most one pending delayed check, because checkUpdateDelay cancels any earlier timer
     * before creating a new one.
     */
    private static Timer timer;
    private static boolean upgradeDialogShowSwitch = true; // 静默升级提示更新弹框是否显示的开关
    private static boolean staticDownloadSwitch = true; // ("是否开启静默下载的开关")
    private static boolean staticDownLoadUpgradeDialogShowSwitch = true; // 静默下载更新完成之后弹窗的开关
    /**
     * Computed once by initUmengReport from the configuration, so later config changes do not
     * update it.
     */
    private static boolean reportToUmeng;

    public static final String ENV_NAME = "升级sdk";
    public static final String ENV_PROJECT_NAME = "upgrade";
    public static final String ENV_ONLINE = "online";

    public static void init(Application application, Boolean openLog, UpgradeConfig upConfig) {
        // Any Throwable from these steps is caught and printed. The caller is not told, and the
        // steps after the failing one are skipped.
        try {
            CommonUtil.init(application, openLog, LOG_FILE_NAME, SP_FILE_NAME);

            HttpManager.init(application);

            config = upConfig;

            // Tracking starts only with lifecycle events after this registration. An activity
            // already resumed is not referenced until it resumes again.
            application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

            lastRequestTime = 0;
            ClientStateHelper.init();

            // Must come after the config assignment, because it reads config.
            initUmengReport();
            EnvSwitcher.init(application);
            EnvSwitcher.register(ENV_NAME, ENV_PROJECT_NAME);
            // After the register: this loads UpdateNetHelper, whose host is fixed from the env then.
            ApkFileUtil.init();
            if (config != null) {
                ImageLoader.setCustomLoader(upConfig.getImageLoader());
            }
            LateInitHelper.init();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void setUpgradeDialogShowSwitch(boolean switchFlag) {
        upgradeDialogShowSwitch = switchFlag;
    }

    public static boolean issUpgradeDialogShowSwitch() {
        return upgradeDialogShowSwitch;
    }

    public static void setStaticDownloadSwitch(boolean switchFlag) {
        staticDownloadSwitch = switchFlag;
    }

    public static boolean isStaticDownloadSwitch() {
        return staticDownloadSwitch;
    }

    /**
     * Sets reportToUmeng to true only when a configuration exists and its statistics switch is on;
     * otherwise it is false.
     */
    private static void initUmengReport() {
        if (config != null && config.isuMengStatisticsSwitch()) {
            try {
                if (false) {
                    throw new ClassNotFoundException();
                }
                reportToUmeng = true;
            } catch (ClassNotFoundException e) {
                reportToUmeng = false;
            }
        } else {
            reportToUmeng = false;
        }
    }

    public static boolean isReportToUmeng() {
        return reportToUmeng;
    }

    public static void setStaticDownLoadUpgradeDialogShowSwitch(boolean staticDownLoadUpgradeDialogShowSwitchTemp) {
        staticDownLoadUpgradeDialogShowSwitch = staticDownLoadUpgradeDialogShowSwitchTemp;
    }

    public static boolean isStaticDownLoadUpgradeDialogShowSwitch() {
        return staticDownLoadUpgradeDialogShowSwitch;
    }

    /**
     * When a reference exists, the app counts as in front if the referenced activity is still
     * alive and is not a DialogAppInstallForUpdateActivity that reports it is closing. A reference
     * whose activity was collected returns false rather than falling back to appInFront.
     */
    public static boolean isAppInfront() {
        if (null != topActivityRef) {
            Activity activity = topActivityRef.get();
            boolean isInstallForUpdateActivity = false;
            if (activity instanceof DialogAppInstallForUpdateActivity)
                isInstallForUpdateActivity = ((DialogAppInstallForUpdateActivity) activity).isClosing();
            return activity != null && !isInstallForUpdateActivity;
        } else {
            // 没有 topActivity 时按 started 计数判断是否在前台
            return appInFront;
        }
    }

    private static boolean appInFront;
    private static WeakReference<Activity> topActivityRef;

    private static Application.ActivityLifecycleCallbacks activityLifecycleCallbacks
            = new Application.ActivityLifecycleCallbacks() {
        // Counts activities between onStart and onStop. For example, A starts (1), B starts (2), A
        // stops (1) and the app is still in front; B stops (0) and appInFront becomes false.
        private int startedCount;

        @Override
        public void onActivityStarted(Activity activity) {
            appInFront = true;
            startedCount++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            appInFront = startedCount != 0;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (null != activity) {
                // Each resume replaces the reference, so it always points at the most recently
                // resumed activity.
                topActivityRef = new WeakReference<>(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Cleared only when the paused activity is the referenced one, so a late pause of an
            // older activity keeps the newer reference.
            if (null != activity && null != topActivityRef && activity == topActivityRef.get()) {
                topActivityRef = null;
                LogUtils.d(LOG_TAG, "topActivity stop, topActivity=null");
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Uses the same identity check as onActivityPaused, for an activity destroyed while
            // still referenced.
            if (null != activity && null != topActivityRef && activity == topActivityRef.get()) {
                topActivityRef = null;
                LogUtils.d(LOG_TAG, "topActivity Destroyed, topActivity=null");
            }
        }
    };

    /**
     * 获取 topActivity 类名
     */
    public static String getTopActivitySimpleName() {
        // Returns the fully qualified name from getName, or an empty string when no live activity
        // is referenced.
        if (topActivityRef != null && topActivityRef.get() != null) {
            Class activityCls = topActivityRef.get().getClass();
            return activityCls.getName();
        }
        return "";
    }

    /**
     * 延迟多久后检查更新
     *
     * @param delayMillis      延迟的毫秒数
     */
    public static void checkUpdateDelay(Context context, long delayMillis,
                                        final IUpgradeCallback upgradeCallback,
                                        final IUpgradeDialogClickCallback upgradeClickCallback) {
        if (context == null) {
            return;
        }
        // The application context is captured so that the pending task holds no activity.
        final Context appContext = context.getApplicationContext();
        // Cancelling drops any earlier pending check together with the callbacks it captured.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread with initiative set to true, so delayed
                // checks skip the interval throttle.
                checkUpdate(appContext, true, upgradeCallback, upgradeClickCallback);
            }
        }, delayMillis);

        // For example, 125000 ms logs 2 minutes and 5 seconds.
        LogUtils.d(LOG_TAG, "预计在" + delayMillis / (60 * 1000) + "分钟" + ((delayMillis / 1000) % 60) + "秒后检查更新");
    }

    /**
     * 随机多久后检查更新
     *
     * @return 实际检查的延迟时间
     */
    public static long checkUpdateRandom(Context context, long rangeMillis,
                                         final IUpgradeCallback upgradeCallback,
                                         final IUpgradeDialogClickCallback upgradeClickCallback) {

        long delay = 0;
        if (rangeMillis > 0) {
            // Gives a delay in [0, rangeMillis); for example, range 3600000 and random 0.25 give
            // 900000 ms. A range of zero or less checks after 0 ms.
            delay = (long) (Math.random() * rangeMillis);
        }
        LogUtils.d(LOG_TAG, (rangeMillis / (60 * 1000)) + "分钟之内检查更新");
        checkUpdateDelay(context, delay, upgradeCallback, upgradeClickCallback);

        return delay;
    }

    /**
     * 随机一个小时内某个时间检查更新
     *
     * @return 实际检查的延迟时间
     */
    public static long checkUpdateRandom(Context context,
                                         final IUpgradeCallback upgradeCallback,
                                         final IUpgradeDialogClickCallback upgradeClickCallback) {
        // A range of 60 × 60 × 1000 = 3600000 ms, which is one hour.
        return checkUpdateRandom(context, 60 * 60 * 1000, upgradeCallback, upgradeClickCallback);
    }

    /**
     * 触发升级检查
     *
     * @param initiative true:主动点击触发的升级，false:启动触发
     */
    public static void checkUpdate(Context context, boolean initiative) {
        checkUpdate(context, initiative, null, null);
    }

    /**
     * 触发升级检查
     *
     * @param initiative true:主动点击触发的升级，false:启动触发
     */

    public static void checkUpdate(Context context, boolean initiative,
                                   IUpgradeCallback upgradeCallback,
                                   IUpgradeDialogClickCallback upgradeClickCallback) {
        // The callbacks are registered before branching, so the start, finish and error
        // notifications below go to the callbacks passed in this call.
        CallBackHelper.setUpgradeCallback(upgradeCallback);
        DialogClickCallBackHelper.setUpgradeClickCallback(upgradeClickCallback);
        if (getUpgradeConfig() != null) {
            if (initiative) {
                LogUtils.d(LOG_TAG, "manual request");
                CallBackHelper.onStartUpgrade();
                // A manual check neither tests nor updates lastRequestTime, so it does not delay
                // the next automatic check.
                new UpdateEngineImpl().checkUpdate(context, true);
            } else {
                long currentTime = System.currentTimeMillis();
                long delay = getUpgradeConfig().getIntervalRequestTim();
                // For example, with an interval of 3600000, a last request at 1000000 and now
                // 2000000, the difference of 1000000 is not greater, so the check is skipped.
                if ((currentTime - lastRequestTime) > delay) {
                    LogUtils.d(LOG_TAG, "auto request");
                    CallBackHelper.onStartUpgrade();
                    // Recorded before the request runs, so a request that later fails still counts
                    // toward the interval.
                    lastRequestTime = currentTime;
                    new UpdateEngineImpl().checkUpdate(context, false);
                } else {
                    // A skipped automatic check still reports its finish, both to statistics and
                    // to the callback.
                    StaticsEngine.reportRequestFinish(initiative, false, StatisticsConstants.SkipReason.LESS_TIME_INTERVAL);
                    LogUtils.d(LOG_TAG, "the interval has not arrived");
                    CallBackHelper.onFinishUpgrade();
                }
            }

        } else {
            LogUtils.d(LOG_TAG, "UpgradeConfig is null");
            CallBackHelper.onErrorUpgrade(603, "升级配置错误");
        }
    }

    public static void onlyCheckUpdate(Context context, ICheckUpdateCallback checkUpdateCallback) {
        new UpdateEngineImpl().onlyCheckUpdate(context, checkUpdateCallback);
    }

    /**
     * Makes the same call as onlyCheckUpdate, and neither applies the configuration null check or
     * the interval throttle.
     */
    public static void checkPackageInfo(Context context, ICheckUpdateCallback checkUpdateCallback) {
        new UpdateEngineImpl().onlyCheckUpdate(context, checkUpdateCallback);

    }

    public static UpgradeConfig getUpgradeConfig() {
        return config;
    }

    /**
     * 给Apk文件写入渠道号，返回写入渠道号之后的文件，参数无效时返回null
     *
     * @param apkFile 原始apk文件（不带渠道号）
     * @param channel 需要写的新渠道号
     */
    public static File writeChannelToApk(File apkFile, String channel) {
        // Returns null for a null or missing file, or for a null or empty channel; otherwise it
        // returns whatever MergeEngine.writeChannel gives.
        if (apkFile != null && apkFile.exists() && !TextUtils.isEmpty(channel)) {
            return MergeEngine.writeChannel(apkFile, channel);
        } else {
            return null;
        }
    }
}
