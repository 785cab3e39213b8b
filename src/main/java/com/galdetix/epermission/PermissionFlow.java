/*
 * Drives the privacy-agreement dialog and two runtime-permission request flows on top of
 * EPermission, reporting each step to PermissionStatistics and keeping guide flags and counters in
 * PermissionPrefs. requestPermissions filters its requests and asks for the remaining ones through
 * requestFirstPermission (mode 0), while requestPermissionsSequentially asks for every request
 * through requestNextPermission (mode 1). Each runtime answer arrives in RequestResultCallback or
 * SequentialRequestCallback. Directly or through the dialog listeners and openSettingDialog, that
 * callback moves the head request from the pending list into grantedList or deniedList and calls
 * dispatchNextRequest. This repeats until the list is empty and notifyResult hands both lists to
 * the caller. The two lists are static and shared by every flow, and a flow clears them only when
 * it actually starts asking.
 */
package com.galdetix.epermission;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.galdetix.permissionsdk.bean.PrivacyConfig;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback;
import com.galdetix.permissionsdk.callback.IPermissionSingleCheckCallback;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import permission.callback.PermissionResultCallback;

import permission.PermissionRequest;

import app.privacy.ActivityUtils;
import app.privacy.PermissionStatistics;
import app.privacy.PermissionPrefs;

/* package */ class PermissionFlow {
    /**
     * Requests settled as granted during the current flow, read by dispatchNextRequest to build
     * the final result. A null request or a request with no permissions is also added here.
     */
    private static List<PermissionRequest> grantedList = new ArrayList<>();
    /* package */ static List<PermissionRequest> deniedList = new ArrayList<>();

    // 标记用户是否同意隐私协议
    private static boolean privacyAgreed = false;

    /**
     * 检查是否需要显示隐私弹窗，如需要，显示隐私对话框，否则直接回调onPrivacyAndProtocolAgreed()
     * @param host host Activity参数
     * @param config 隐私弹窗配置类
     * @param privacyCallback 隐私协议结果回调
     */
    static void checkPrivacy(FragmentActivity host, PrivacyConfig config,
            OnPrivacyCallback privacyCallback) {
        // A dead activity or a null config returns without invoking privacyCallback, so the caller
        // gets no answer at all in those cases.
        if (!ActivityUtils.isActivityAlive(host)) {
            return;
        }
        if (config == null) {
            return;
        }
        // 是否需要隐私弹窗，如果需要再进行隐私弹窗逻辑，否则直接回调
        if (shouldShowPrivacy(host, config)) {
            // 展示隐私弹窗
            PermissionDialogHelper.showPrivacyDialog(host, config, privacyCallback);
        } else {
            if (privacyCallback != null) {
                privacyCallback.onPrivacyAndProtocolAgreed();
            }
        }
    }

    /* package */static List getGrantedList() {
        // Returns the live shared list itself, not a copy, and callers add to it directly.
        return grantedList;
    }

    /**
     * The answer comes back to the callback: onDenied carries the granted outcome and onResult the
     * refusal, whose first list holds the refused permissions, as every caller in this package
     * uses them.
     */
    private static void requestRuntime(Context host, PermissionResultCallback callback,
            String... permissions) {
        EPermission.runtime(host, permissions).request(callback);
    }

    static void requestPermissions(FragmentActivity host, IPermissionCallback callback,
            PermissionRequest... permissions) {
        // Statistics are initialised and reported before any early return, so every call is
        // counted even when nothing is asked.
        PermissionStatistics.initFirstLaunchFlag();
        PermissionStatistics.reportCallAuthor(host);
        if (isRequestDisabled()) {
            notifyResult(host, callback, permissions, null, true, 0);
            return;
        }
        // A null host reports every request as denied with allSuccess false.
        if (host == null) {
            notifyResult(host, callback, null, permissions, false, 0);
            return;
        }
        // An empty call counts as full success, which also turns the global guide key off in
        // notifyResult.
        if (permissions == null || permissions.length == 0) {
            notifyResult(host, callback, permissions, null, true, 0);
            return;
        }
        List<PermissionRequest> pendingList = new ArrayList<>();
        List<PermissionRequest> hasPermissionList = new ArrayList<>();
        List<PermissionRequest> allList = new ArrayList<>();
        // Already granted requests go to hasPermissionList. A request that is not granted always
        // goes to allList, and also to pendingList when it needs the settings dialog or when
        // shouldShowGuide still allows a guide for one of its permissions. Example: a refused
        // request without needSettingDialog whose permission keys were all set false by an earlier
        // requestFirstPermission lands only in allList and is not asked again.
        for (PermissionRequest permissionRequest: permissions) {
            if (permissionRequest == null) {
                continue;
            }
            if (!hasRuntimePermissions(host, permissionRequest.getPermissions())) {
                if (permissionRequest.needSettingDialog) {
                    pendingList.add(permissionRequest);
                } else {
                    boolean shouldShow = shouldShowGuide(permissionRequest.getPermissions());
                    if (shouldShow) {
                        pendingList.add(permissionRequest);
                    }
                }

                allList.add(permissionRequest);
            } else {
                hasPermissionList.add(permissionRequest);
            }
        }

        // 记录当前SDK版本
        int sdkVersion = PermissionPrefs.getInt("sp_sdk_version_key",  0);
        // The stored version is raised only after the loop, so shouldShowGuide above still sees a
        // value below 20000 on the first call with older data and reads the global guide key once
        // more.
        if (sdkVersion < 20002) {
            PermissionPrefs.putInt("sp_sdk_version_key", 20002);
        }

        // Nothing is left to ask. The caller gets hasPermissionList as granted and allList as
        // denied, with allSuccess true even when allList is not empty, so the global guide key is
        // turned off as well.
        if (pendingList.size() == 0) {
            try {
                notifyResult(host,
                        callback,
                        hasPermissionList.toArray(new PermissionRequest[0]),
                        allList.toArray(new PermissionRequest[0]),
                        true,
                        0);
            } catch (Throwable e) {
                e.printStackTrace();
                notifyResult(host, callback, null, null, true, 0);
            }
            return;
        }
        // Only requests from pendingList reach grantedList and deniedList, so requests granted
        // beforehand and refused requests filtered out above are absent from the final result of
        // an asking flow.
        grantedList.clear();
        deniedList.clear();
        requestFirstPermission(host, "", callback, pendingList);
    }

    /**
     * 判断单个权限是否需要申请。权限未授予时按场景累计次数，
     * 首次调用或累计次数达到阈值时才申请权限，并重置场景计数。
     *
     * @param context 上下文
     * @param permission 权限，目前只支持单个权限
     * @param scene 业务场景
     * @param requestThreshold 触发申请的次数阈值，小于等于0时不申请
     * @param callback 结果回调
     */
    static void checkSinglePermission(Context context, final String permission,
            final String scene, int requestThreshold, final IPermissionSingleCheckCallback callback) {
        // 从SP中获取当前拒绝的场景，通过key的唯一性来保证当前的拒绝数字为这个场景的拒绝
        final String sceneKey = permission + scene + "scene";
        // -1 means no count is stored yet for this permission and scene; the early returns below
        // pass it to the callback unchanged.
        final int currSceneCount = PermissionPrefs.getInt(sceneKey, -1);
        if (isRequestDisabled()) {
            if (callback != null) {
                callback.onCheckResult(permission, currSceneCount, true);
            }
            return;
        }
        if (context == null) {
            if (callback != null) {
                callback.onCheckResult(permission, currSceneCount, false);
            }
            return;
        }
        if (TextUtils.isEmpty(permission)) {
            if (callback != null) {
                callback.onCheckResult(permission, currSceneCount, true);
            }
            return;
        }
        boolean isHasPermission = hasRuntimePermissions(context, permission);
        // newSceneCount is what the callback receives on every path below, even after the stored
        // count has been reset to 0.
        int newSceneCount = currSceneCount + 1;
        if (!isHasPermission) {
            // 插入并获取新的sceneCount
            PermissionPrefs.putInt(sceneKey, newSceneCount);
            // Example with requestThreshold 3: on the first call -1 becomes 0 and the permission
            // is asked at once. Later refused calls store 1 and 2 and answer false without asking.
            // The next call reaches 3, asks, and resets the stored count to 0, so asking repeats
            // every third call. A threshold of 0 or less never asks and only keeps counting.
            if (requestThreshold > 0 && (currSceneCount == -1 || newSceneCount >= requestThreshold)) {
                // 满足申请的条件去申请，同时重置场景标记数
                PermissionPrefs.putInt(sceneKey, 0);
                // 去申请权限
                PermissionStatistics.reportRequest(context, "", permission, 1, scene);
                final Context finalContext = context;
                // Here onDenied is the granted outcome (callback true). onResult reports either
                // forever-denied or denied, depending on hasPermanentlyDenied, and the callback
                // gets false.
                requestRuntime(context, new PermissionResultCallback() {
                    @Override
                    public void onResult(List<String> granted, List<String> denied) {
                        if (hasPermanentlyDenied(finalContext,permission)) {
                            PermissionStatistics.reportForeverDenied(finalContext, "", permission, 1, scene);
                        } else {
                            PermissionStatistics.reportDenied(finalContext, "", permission, 1, scene);
                        }
                        IPermissionSingleCheckCallback requestCallback = callback;
                        if (requestCallback != null) {
                            requestCallback.onCheckResult(permission, newSceneCount, false);
                        }
                    }

                    @Override
                    public void onDenied(List<String> granted) {
                        PermissionStatistics.reportGranted(finalContext, "", permission, 1, scene);
                        IPermissionSingleCheckCallback requestCallback = callback;
                        if (requestCallback != null) {
                            requestCallback.onCheckResult(permission, newSceneCount, true);
                        }
                    }
                }, permission);
            } else {
                // Refused but below the threshold: the raised count stays stored and the callback
                // is told false without asking.
                if (callback != null) {
                    callback.onCheckResult(permission, newSceneCount, false);
                }
            }
        } else {
            // 权限已授予，重置场景标记数
            PermissionPrefs.putInt(sceneKey, 0);
            if (callback != null) {
                callback.onCheckResult(permission, newSceneCount, true);
            }
        }
    }

    /**
     * Makes the same decision as checkPrivacy, but when the dialog is needed a non-null
     * privacyUIConfig selects the tab dialog instead of the plain one.
     */
    static void checkPrivacyWithUi(FragmentActivity host, PrivacyConfig config,
            OnPrivacyCallback privacyCallback) {
        if (!ActivityUtils.isActivityAlive(host)) {
            return;
        }
        if (config == null) {
            return;
        }
        // 是否需要隐私弹窗，如果需要再进行隐私弹窗逻辑，否则直接回调
        if (shouldShowPrivacy(host, config)) {
            // 展示隐私Tab弹窗
            if (config.privacyUIConfig != null) {
                PermissionDialogHelper.showPrivacyTabDialog(host, config, privacyCallback);
            } else {
                // 展示隐私弹窗
                PermissionDialogHelper.showPrivacyDialog(host, config, privacyCallback);
            }
        } else {
            if (privacyCallback != null) {
                privacyCallback.onPrivacyAndProtocolAgreed();
            }
        }
    }

    /**
     * Only reads grant state through check() without asking the user. onCheckResult takes the
     * granted set first and the refused set second, as the early returns show: disabled or empty
     * input counts as granted, and a null host counts as refused.
     */
    static void checkPermissions(Context host, IPermissionCheckCallback callback,
            String... permissions) {
        if (isRequestDisabled()) {
            if (callback != null) {
                callback.onCheckResult(permissions, null);
            }
            return;
        }

        if (host == null) {
            if (callback != null) {
                callback.onCheckResult(null, permissions);
            }
            return;
        }

        if (permissions == null || permissions.length == 0) {
            if (callback != null) {
                callback.onCheckResult(permissions, null);
            }
            return;
        }
        // onDenied carries the granted permissions and onResult's first list the refused ones, as
        // in the request flows, so both handlers below keep granted first and refused second.
        EPermission.runtime(host, permissions).check(new PermissionResultCallback() {
            @Override
            public void onResult(List<String> granted, List<String> denied) {
                try {
                    if (callback != null) {
                        callback.onCheckResult(denied.toArray(new String[0]), granted.toArray(new String[0]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDenied(List<String> denied) {
                try {
                    if (callback != null) {
                        callback.onCheckResult(denied.toArray(new String[0]), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Used both to filter requests up front and to re-check the head request in sequential mode; a
     * null context answers false, which callers treat as not granted.
     */
    static boolean hasRuntimePermissions(Context context, String... permissions) {
        if (isRequestDisabled()) {
            return true;
        }
        if (context == null) {
            return false;
        }
        return EPermission.runtime(context, permissions).isGranted();
    }

    static void showPrivacyDialog(FragmentActivity host, PrivacyConfig config,
            OnPrivacyCallback callback) {
        if (!ActivityUtils.isActivityAlive(host)) {
            return;
        }
        if (config == null) {
            return;
        }
        // Shows the plain dialog without consulting shouldShowPrivacy.
        PermissionDialogHelper.showPrivacyDialog(host, config, callback);
    }

    static boolean shouldShowPrivacy(Context context, PrivacyConfig config) {
        if (context == null) {
            return false;
        }
        if (config == null) {
            return false;
        }
        // 配置强制展示且用户尚未同意时，直接展示
        if (config.forceShow && !isPrivacyAgreed()) {
            return true;
        }
        // An install counts as an upgrade when the package's last update time is later than its
        // first install time; on a fresh install the two are equal. If the package lookup fails,
        // the app is treated as freshly installed.
        boolean isUpgrade = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            long lastUpdateTime = packageInfo.lastUpdateTime;
            if (lastUpdateTime > firstInstallTime) {
                isUpgrade = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The stored flag defaults to true, so the dialog shows until something writes false. An
        // upgraded install shows it only when config.userFromUpdateShow is set. Example: upgraded
        // app, flag true and userFromUpdateShow false give false.
        return PermissionPrefs.getBoolean("show_privacy_agreement_key", true)
                && (!isUpgrade || config.userFromUpdateShow);
    }

    /**
     * Like checkPrivacyWithUi, but shows a dialog without asking shouldShowPrivacy first.
     */
    static void showPrivacyByConfig(FragmentActivity host, PrivacyConfig config,
            OnPrivacyCallback callback) {
        if (!ActivityUtils.isActivityAlive(host)) {
            return;
        }
        if (config == null) {
            return;
        }
        // 展示隐私Tab弹窗
        if (config.privacyUIConfig != null) {
            PermissionDialogHelper.showPrivacyTabDialog(host, config, callback);
        } else {
            // 展示隐私弹窗
            PermissionDialogHelper.showPrivacyDialog(host, config, callback);
        }
    }

    /**
     * Sends a request refused for good to the system settings route. mode is 0 for the filtered
     * flow and 1 for the sequential one, and it selects which loader dispatchNextRequest uses
     * afterwards.
     */
    static void openSettingDialog(final FragmentActivity host, final int mode,
            final PermissionRequest request,
            final List<PermissionRequest> pendingList,
            final IPermissionCallback callback){
        // Without a usable host or request, a non-null request is settled as refused so the flow
        // still advances.
        if (host == null || request == null || request.getPermissions() == null) {
            if (request != null) {
                deniedList.add(request);
                pendingList.remove(request);
            }
            dispatchNextRequest(host, "", callback, pendingList, mode);
            return;
        }

        // 关闭设置引导弹窗
        PermissionDialogHelper.dismissDialog(host, "PmsSettingDialog");
        // 跳转设置页申请权限
        EPermission.runtime(host, request.getPermissions()).requestForSetting(new PermissionResultCallback() {
            @Override
            public void onResult(List<String> granted, List<String> denied) {
                // Still refused after returning from settings: the request is neither removed nor
                // added to a list, so it stays first in pendingList and the dispatch below handles
                // it again.
                if (granted != null) {
                    for (String grant:granted) {
                        PermissionStatistics.reportGoSettingDenied(host, grant, mode, request.trackingTag);
                    }
                }
                try {
                    dispatchNextRequest(host, "", callback, pendingList, mode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDenied(List<String> denied) {
                // onDenied is the granted outcome here, as in the other callbacks, so the request
                // is settled as granted and removed before moving on.
                if (denied != null) {
                    for (String deny:denied) {
                        PermissionStatistics.reportGoSettingGranted(host, deny, mode, request.trackingTag);
                    }
                }
                // 加入已授予的列表
                getGrantedList().add(request);
                // 权限已授予，移除当前请求
                pendingList.remove(request);
                dispatchNextRequest(host, "", callback, pendingList, mode);
            }
        });
    }

    public static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    /**
     * 是否跳过权限请求，当前始终不跳过
     */
    private static boolean isRequestDisabled() {
        return false;
    }

    /**
     * 判断是否可以对这些权限进行引导，状态保存在sp中
     *
     * @param permissions 引导的权限
     * @return 是否可以进行引导
     */
    private static boolean shouldShowGuide(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return false;
        }
        boolean masterShouldShow = false;
        int sdkVersion = PermissionPrefs.getInt("sp_sdk_version_key",  0);
        // Data stored before version 20000 used one global switch. When that switch is off, each
        // permission key is set false too, so the per-permission check keeps giving false after
        // the stored version is raised.
        if (sdkVersion < 20000) {
            // 旧版本数据使用全局开关，若已关闭则同步关闭各权限的引导
            masterShouldShow = PermissionPrefs.getBoolean("show_permission_guide_key", true);
            if (!masterShouldShow) {
                for (String s : permissions) {
                    PermissionPrefs.putBoolean(s, false);
                }
            }
        } else {
            // Newer data: a guide is allowed if any one permission key is still true. Keys default
            // to true, so a permission never asked before allows it, and requestFirstPermission
            // sets the keys false when it asks without needSettingDialog.
            for (String s : permissions) {
                boolean shouldShow = PermissionPrefs.getBoolean(s, true);
                if (shouldShow) {
                    masterShouldShow = true;
                    break;
                }
            }
        }
        return masterShouldShow;
    }

    /**
     * Sequential-mode loader that takes the head of pendingList. Unlike requestFirstPermission, it
     * re-checks grant state here, because requestPermissionsSequentially does no filtering before
     * the flow starts.
     */
    private static void requestNextPermission(FragmentActivity host, String parentTag,
            IPermissionCallback callback, List<PermissionRequest> pendingList) {
        if (host == null) {
            // Reaching here with no host or an empty list reports failure with null arrays;
            // dispatchNextRequest handles an empty list itself before calling this method.
            notifyResult(host, callback, null, null, false, 1);
            return;
        }
        if (pendingList == null || pendingList.size() == 0) {
            notifyResult(host, callback, null, null, false, 1);
            return;
        }
        PermissionRequest request = pendingList.get(0);
        // A null request or one without permissions has nothing to ask and is counted as granted.
        if (request == null || request.getPermissions() == null ||
                request.getPermissions().length == 0) {
            grantedList.add(request);
            pendingList.remove(request);
            dispatchNextRequest(host, "", callback, pendingList, 1);
            return;
        }

        boolean hasPermission = hasRuntimePermissions(host, request.getPermissions());
        if (hasPermission) {
            grantedList.add(request);
            pendingList.remove(request);
            dispatchNextRequest(host, "", callback, pendingList, 1);
        } else {
            String[] permissions = request.getPermissions();
            // Each permission is reported with mode 1 and the request's trackingTag before asking;
            // SequentialRequestCallback receives the answer and settles the request.
            for (String permission : permissions) {
                PermissionStatistics.reportRequest(host, parentTag, permission,
                    1, request.trackingTag);
            }
            // 权限申请
            requestRuntime(host,
                    new SequentialRequestCallback(host, parentTag, request, pendingList, callback),
                    request.getPermissions());
        }
    }

    /**
     * 处理请求，通过当前请求类型去处理下一个权限请求
     *
     * @param host 上下文
     * @param parentTag 上报标记
     * @param callback 回调
     * @param pendingList 待处理请求列表
     * @param requestType 请求类型，0为基础请求，1为顺序请求
     */
    static void dispatchNextRequest(FragmentActivity host, String parentTag,
            IPermissionCallback callback, List<PermissionRequest> pendingList, int requestType){
        if (pendingList == null) {
            notifyResult(host, callback, null, null, false, requestType);
            return;
        }
        // Each settle step removes the head and calls back here. The flow is therefore a chain of
        // asynchronous callbacks, one request at a time, rather than a loop.
        if (pendingList.size() > 0) {
            // 仍有需要申请的，处理下一个请求
            if (requestType == 0) {
                requestFirstPermission(host, parentTag, callback, pendingList);
            } else {
                requestNextPermission(host, parentTag, callback, pendingList);
            }
        } else {
            // 请求全部完成
            try {
                // allSuccess for the caller: in mode 0 it stays true even when requests were
                // refused. In mode 1 it turns false only if a refused request had
                // needSettingDialog. Example: mode 1 with one refused request without
                // needSettingDialog still gives true.
                boolean isFullSuccess = true;
                if (requestType == 1 && deniedList != null) {
                    for (PermissionRequest deniedRequestItem : deniedList) {
                        if (deniedRequestItem != null && deniedRequestItem.needSettingDialog) {
                            isFullSuccess = false;
                            break;
                        }
                    }
                }
                notifyResult(
                        host,
                        callback,
                        grantedList.toArray(new PermissionRequest[0]),
                        deniedList.toArray(new PermissionRequest[0]),
                        isFullSuccess,
                        requestType);
            } catch (Exception e) {
                e.printStackTrace();
                notifyResult(host, callback, null, null, true, requestType);
            }
        }
    }

    /**
     * 请求结果处理
     * 同步处理一些内部统计，将内部数据同步到sp。
     * 回调权限成功
     *
     * @param context 上下文
     * @param callback 回调
     * @param grantedPermissions 获取的权限列表
     * @param deniedPermissions 被拒绝的权限列表
     * @param requestType 请求类型
     */
    private static void notifyResult(Context context, IPermissionCallback callback,
            PermissionRequest[] grantedPermissions,
            PermissionRequest[] deniedPermissions,
            boolean allSuccess, int requestType) {
        // shouldShowGuide reads this global key only for data stored before version 20000.
        if (allSuccess && requestType == 0) {
            // 只有是基础请求才需要记录
            PermissionPrefs.putBoolean("show_permission_guide_key", false);

            //权限引导动作上报.
            PermissionStatistics.reportAuthorSuccess(context);
        }
        if (callback != null) {
            callback.onRequestPermissionResult(grantedPermissions, deniedPermissions, allSuccess);
        }
    }

    private static void requestFirstPermission(FragmentActivity host, String parentTag,
            IPermissionCallback callback, List<PermissionRequest> requestList) {
        if (host == null) {
            notifyResult(host, callback, null, null, false, 0);
            return;
        }
        if (requestList == null || requestList.size() == 0) {
            notifyResult(host, callback, null, null, false, 0);
            return;
        }
        PermissionRequest request = requestList.get(0);
        if (request == null || request.getPermissions() == null ||
                request.getPermissions().length == 0) {
            grantedList.add(request);
            requestList.remove(request);
            dispatchNextRequest(host, "", callback, requestList, 0);
            return;
        }

        // Without needSettingDialog, the per-permission guide keys are set false before asking, so
        // shouldShowGuide filters this request out of later requestPermissions calls. parentTag is
        // used for these reports and becomes RequestResultCallback's tag; it is "#warning_dialog"
        // when the ask is repeated after the warning dialog.
        for (String permission : request.getPermissions()) {
            if (!request.needSettingDialog) {
                PermissionPrefs.putBoolean(permission, false);
            }
            PermissionStatistics.reportRequest(host, parentTag, permission,
                    0, null);
        }

        // 权限申请
        requestRuntime(
                host,
                new RequestResultCallback(host, parentTag, request, requestList, callback),
                request.getPermissions());
    }

    static void requestPermissionsSequentially(FragmentActivity host, IPermissionCallback callback,
            PermissionRequest... permissions) {
        if (isRequestDisabled()) {
            notifyResult(host, callback, permissions, null, true, 1);
            return;
        }
        if (host == null) {
            notifyResult(host, callback, null, permissions, false, 1);
            return;
        }
        if (permissions == null || permissions.length == 0) {
            // Empty input reports null arrays with success, whereas requestPermissions passes the
            // given array through.
            notifyResult(host, callback, null, null, true, 1);
            return;
        }

        grantedList.clear();
        deniedList.clear();

        // The array is copied into an ArrayList because the flow removes entries as it settles
        // them, which the fixed-size list from Arrays.asList would reject with
        // UnsupportedOperationException. Null entries are kept and later counted as granted.
        List<PermissionRequest> mRequests = new ArrayList<>(Arrays.asList(permissions));
        requestNextPermission(host, "", callback, mRequests);
    }

    /**
     * The callbacks use this to choose between the forever-denied and the plain-denied report:
     * true when one of the refused permissions may no longer be asked for.
     */
    static boolean hasPermanentlyDenied(Context context, String... permissions){
        return EPermission.runtime(context, permissions).hasPermanentlyDenied();
    }

    /**
     * This setter is the only writer of privacyAgreed; shouldShowPrivacy reads the flag to decide
     * whether forceShow still applies.
     */
    public static void setPrivacyAgreed(boolean agreed) {
        privacyAgreed = agreed;
    }
}
