/*
 * Static front door of the permission library. init stores the Application and migrates stored
 * preferences. The other methods either hand calls straight to PermissionFlow for runtime
 * permission requests, checks and privacy dialogs, or build request objects for runtime,
 * notification, notification listener and overlay window permissions. setDebug and setStatistic
 * flip process-wide flags in the logger and statistics helpers, so they affect every later call.
 */
package com.galdetix.epermission;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.galdetix.epermission.runtime.PermissionRequest;
import com.galdetix.permissionsdk.bean.PrivacyConfig;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback;
import com.galdetix.permissionsdk.callback.IPermissionSingleCheckCallback;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import permission.settings.NotificationListenerPermissionRequest;
import permission.settings.NotificationPermissionRequest;

import permission.util.PermissionLogger;

import permission.util.PermissionStatistics;

import window.WindowPermissionRequest;

import app.privacy.PermissionKeys;
import app.privacy.PermissionPrefs;

/**
 * 权限检测类
 */
public class EPermission {
    /**
     * Set only by init; getApplication returns null until init has run.
     */
    private static Application sApplication;

    /**
     * 读取功能开关状态
     *
     * @param functionCode 入口
     */
    public static boolean isFunctionOpen(String functionCode, boolean defaultFunction) {
        // The key is derived from functionCode, and defaultFunction is handed to PermissionPrefs
        // as the value to use when nothing is stored.
        return PermissionPrefs.getBoolean(PermissionKeys.builderFunctionKey(functionCode), defaultFunction);
    }

    /**
     * 设置是否调试模式
     */
    public static void setDebug(boolean debug) {
        PermissionLogger.loggingEnabled = debug;
    }

    /**
     * 设置是否开启统计
     */
    public static void setStatistic(boolean statistic) {
        PermissionStatistics.statisticsEnabled = statistic;
    }

    /**
     * 权限检测入口，统一申请权限入口
     */
    public static void checkAndRequestEntryPermission(FragmentActivity activity, IPermissionCallback listener,
                                                      permission.PermissionRequest... permissionRequests) {
        // Hands the whole batch of requests to PermissionFlow in one call, while requestPermission
        // below uses the sequential variant for the same arguments.
        PermissionFlow.requestPermissions(activity, listener, permissionRequests);
    }

    /**
     * 申请检测普通权限(run time)
     */
    public static void requestPermission(FragmentActivity activity, IPermissionCallback listener,
                                         permission.PermissionRequest... permissionRequests) {
        PermissionFlow.requestPermissionsSequentially(activity, listener, permissionRequests);
    }

    /**
     * 需要弹窗提起申请权限（带自定义文案对话框）
     *
     * @param activity 上下文
     * @param checkPermissionStr 需要校验的权限
     * @param rationaleStr 申请权限时展示的文案
     */
    public static void checkAndRequestPermission(Context activity, String checkPermissionStr,
                                                 String rationaleStr, final int requestCode,
                                                 IPermissionSingleCheckCallback listener) {
        // A single permission with a rationale text and a caller-chosen requestCode, reported
        // through IPermissionSingleCheckCallback.
        PermissionFlow.checkSinglePermission(activity, checkPermissionStr, rationaleStr, requestCode, listener);
    }

    /**
     * 校验权限并申请权限
     *
     * @param permissions 需要申请的权限
     */
    public static void checkPermission(Context activity,
                                       IPermissionCheckCallback checkCallback, String... permissions) {
        // Unlike the boolean overload further down, this one reports through a callback and, per
        // its doc comment, also requests.
        PermissionFlow.checkPermissions(activity, checkCallback, permissions);
    }

    /**
     * 显示隐私政策用户协议提示框
     */
    @Deprecated
    public static void forceShowPrivacyDialog(FragmentActivity activity, PrivacyConfig config, OnPrivacyCallback listener) {
        PermissionFlow.showPrivacyDialog(activity, config, listener);
    }

    /**
     * 检测隐私政策用户协议提示框
     */
    public static void checkAndShowPrivacyDialogIfNeed(FragmentActivity activity, PrivacyConfig config, OnPrivacyCallback listener) {
        // Goes through PermissionFlow.checkPrivacy, whereas forceShowPrivacyDialog above calls
        // showPrivacyDialog directly.
        PermissionFlow.checkPrivacy(activity, config, listener);
    }

    /**
     * 判断是否需要弹出隐私政策
     *
     * @return true 需要
     */
    public static boolean checkPrivacyDialogIfNeed(Context activity, PrivacyConfig config) {
        return PermissionFlow.shouldShowPrivacy(activity, config);
    }

    public static void checkAndShowPrivacyTabDialogIfNeed(FragmentActivity activity, PrivacyConfig config, OnPrivacyCallback listener) {
        // Tab-style pair of the privacy methods: this one goes through checkPrivacyWithUi, and
        // forceShowPrivacyTabDialog goes through showPrivacyByConfig.
        PermissionFlow.checkPrivacyWithUi(activity, config, listener);
    }

    public static void forceShowPrivacyTabDialog(FragmentActivity activity, PrivacyConfig config, OnPrivacyCallback listener) {
        PermissionFlow.showPrivacyByConfig(activity, config, listener);
    }

    /**
     * 校验某些权限是否已经允许
     */
    public static boolean checkPermission(Context context, String... permissions) {
        // A pure check returning a boolean; contrast with the callback overload of checkPermission
        // above.
        return PermissionFlow.hasRuntimePermissions(context, permissions);
    }

    /**
     * 运行时权限申请入口，合并传入的多组权限
     */
    public static PermissionRequest runtime(Context context, String[]... perms) {
        // Flattens several permission groups into one array in argument order, skipping null
        // groups and keeping duplicates. For example, runtime(ctx, PermissionGroups.CAMERA, null,
        // PermissionGroups.LOCATION) gives CAMERA, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION. A
        // call with a single String[] resolves to the String... overload below, not this one.
        List<String> permissionList = new ArrayList<>();
        for (String[] perm : perms) {
            if (perm != null) {
                permissionList.addAll(Arrays.asList(perm));
            }
        }
        final String[] perm = permissionList.toArray(new String[0]);

        return new PermissionRequest(context, perm);
    }


    /**
     * 运行时权限申请入口
     */
    public static PermissionRequest runtime(Context context, String... perms) {
        // perms is passed on as given, with no null filtering here.
        return new PermissionRequest(context, perms);
    }

    /**
     * 通知权限申请入口
     */
    public static NotificationPermissionRequest notification(Context context) {
        return new NotificationPermissionRequest(context);
    }

    /**
     * 通知监听权限申请入口
     */
    public static NotificationListenerPermissionRequest notificationListener(Context context) {
        return new NotificationListenerPermissionRequest(context);
    }

    /**
     * 悬浮窗权限申请入口
     */
    public static WindowPermissionRequest window(Context context) {
        return new WindowPermissionRequest(context);
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static void init(final Application application) {
        // Must run before getApplication is used; stores the Application before migrating old
        // preference data.
        sApplication = application;
        // 数据迁移
        PermissionPrefs.migrateOldData();
    }

}
