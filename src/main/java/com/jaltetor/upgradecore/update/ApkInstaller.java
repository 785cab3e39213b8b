/*
 * Launches the system package installer for a downloaded APK, exposing the file through a
 * FileProvider content URI instead of a raw file path. It sends the tracking events first, grants
 * URI read and write access to every activity that matches the view intent, and then starts the
 * installer. The outcome is reported to StaticsEngine, and the time the installer was launched is
 * stored in SPUtil.
 */
package com.jaltetor.upgradecore.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.jaltetor.commonlib.utils.CommonUtil;
import com.jaltetor.commonlib.utils.LogUtils;
import com.jaltetor.commonlib.utils.SPUtil;
import com.jaltetor.upgradecore.bean.UnityUpdateResponse;
import com.jaltetor.upgradecore.statistics.EventTracker;
import com.jaltetor.upgradecore.statistics.StaticsEngine;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 安装包的工具类
 */
public class ApkInstaller {
    private static final String TAG = "OooO0O0";

    /**
     * Built once, when the class loads, from the application's package name, so
     * CommonUtil.getApplication() must already be available by then. FileProvider.getUriForFile
     * throws if no provider with this authority covers the file, and that exception ends up in the
     * catch below as a failed install.
     */
    private static final String fileProviderAuthority = CommonUtil.getApplication().getPackageName() + ".upgrade.fileprovider";

    /**
     * 安装应用
     *  @param context
     * @param apkFile
     * @param unityUpdateResponse
     */
    public static void installApk(Context context, File apkFile, UnityUpdateResponse unityUpdateResponse) {
        // Missing input, or a file that is not on disk, returns quietly: nothing is tracked and no
        // result is reported.
        if (context == null || apkFile == null || !apkFile.exists() || unityUpdateResponse == null) {
            return;
        }

        // These events are sent before the install is attempted, so "success" is tracked even when
        // the launch below then fails.
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("tarVersionCode", unityUpdateResponse.getVersion());
        extraMap.put("tarVersionName", unityUpdateResponse.getUser_version());
        extraMap.put("result", "success");
        EventTracker.trackEvent(context, "install", "", extraMap);
        EventTracker.trackSimpleEvent(context, "app_upgrade_install_dlg_success");

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The caller may pass a non-Activity context, such as the application context, and
            // starting an activity from one needs NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri = FileProvider.getUriForFile(context, fileProviderAuthority, apkFile);
            LogUtils.d(TAG, "FileProvider uri:" + apkUri);

            String type = "application/vnd.android.package-archive";

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // Each package that resolves the intent gets an explicit URI grant, in addition to
                // the grant flags carried on the intent itself.
                List<ResolveInfo> resolveList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (resolveList != null && resolveList.size() > 0) {
                    for (ResolveInfo resolve : resolveList) {
                        context.grantUriPermission(resolve.activityInfo.packageName, apkUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                }
            }

            // Data and type are set in a single call because setData and setType each clear the
            // other.
            intent.setDataAndType(apkUri, type);
            context.startActivity(intent);

            //上报安装更新调用成功
            StaticsEngine.reportInstallResult(unityUpdateResponse, true);

            // 记录拉起安装页面的时间
            SPUtil.setValue("key_install_page_time", System.currentTimeMillis());
        } catch (Exception e) {
            //上报安装更新调用失败
            StaticsEngine.reportInstallResult(unityUpdateResponse, false);
            // Any exception, including a missing installer activity or a provider mismatch, is
            // reported as a failed install and is not rethrown.
            e.printStackTrace();
        }
    }
}
