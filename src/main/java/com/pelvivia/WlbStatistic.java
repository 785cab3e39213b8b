package com.pelvivia;

import android.app.Application;
import android.content.Context;

import com.pelvivia.internal.SdkAppState;
import com.pelvivia.internal.client.WlbClientBuilder;
import com.pelvivia.internal.client.WlbClientManager;
import com.pelvivia.internal.identify.WlbIdentifier;
import com.pelvivia.internal.reporter.AppReporter;
import com.pelvivia.internal.reporter.SelfReporter;
import com.pelvivia.internal.upgrade.UpgradeManager;
import com.pelvivia.util.PrivacyUtils;
import com.pelvivia.util.WlbLogger;
import com.pelvivia.util.WlbOAIDUtils;
import com.pelvivia.util.WlbPermissionUtils;
import com.pelvivia.util.WlbProjectInfoUtils;

/**
 * 统计SDK入口。init 之后才有主客户端；此前 getAppClient 返回 null。
 */
public class WlbStatistic {
    private static final String TAG = "WlbStatistic";
    private static final int OAID_INIT_TIMEOUT_SECONDS = 5;

    private static volatile boolean sInited;

    /**
     * 只执行一次：迁移旧数据、记录首次安装渠道、生成设备标识、初始化 OAID，上报 SDK 启动与进程状态，并在崩溃时上报
     */
    public static synchronized void init(Application application) {
        if (application == null || sInited) {
            return;
        }
        sInited = true;
        SdkAppState.setContext(application);
        UpgradeManager.upgradeAndMigrageIfNeed(application);
        WlbProjectInfoUtils.getFirstInstallChannel(application, "");
        setupIdentifierIfAllowed();
        WlbIdentifier.setUpQUidIfNotReady(application);
        WlbOAIDUtils.initOaid(application, new WlbOAIDUtils.OAIDInitListener() {
            @Override
            public void onOaidInited(boolean isSucc, String oaid) {
                WlbLogger.t(TAG).d("oaid inited: %s %s", isSucc, oaid);
            }
        }, OAID_INIT_TIMEOUT_SECONDS);
        SelfReporter.reportLaunch(application);
        WlbClientManager.getMainClient(application).onSdkLaunch();
        AppReporter.reportProcess(application, true);
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            AppReporter.reportCrash(application, throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    /**
     * 已同意隐私政策且不要求或已有 READ_PHONE_STATE 权限时生成设备标识；init 之后才提交的授权或权限设置由 WlbConfigure 再调用
     */
    static synchronized void setupIdentifierIfAllowed() {
        Context context = SdkAppState.getContext();
        if (sInited && PrivacyUtils.getUserPrivacyGrant() && (!WlbConfigure.isCheckPermissionBeforeCreateUid()
                || WlbPermissionUtils.hasPermissions(context, "android.permission.READ_PHONE_STATE"))) {
            WlbIdentifier.setup(context);
        }
    }

    public static IWlbClient getAppClient(Context context) {
        if (!sInited || context == null) {
            return null;
        }
        return WlbClientManager.getMainClient(context);
    }

    public static WlbClientBuilder newClientBuilder(Context context) {
        return new WlbClientBuilder(context);
    }
}
