/*
 * Builds and sends the update-check request, and downloads update files. requestUpdate gathers
 * app, device and channel values in buildParams, encodes them into an authkey plus data pair and
 * posts them to a URL whose host depends on the "upgrade" environment. The reply reaches an
 * UpdateCallBack as onSuccess or onError. downloadDex and downloadFullUpdate check their
 * arguments, then share downloadFile, which runs an OkDownload task, copies the finished file to
 * download.apk in a per-type folder on a background thread and relays each event to the caller's
 * DownloadListener.
 */
package com.jaltetor.upgradecore.update;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.galdetix.env.EnvSwitcher;
import com.pelvivia.WlbInfoUtils;
import com.jaltetor.commonlib.fastjson.Tson;
import com.jaltetor.commonlib.http.HttpManager;
import com.jaltetor.commonlib.http.NormalJsonCallback;
import com.jaltetor.commonlib.utils.CommonUtil;
import com.jaltetor.commonlib.utils.EncodeUtil;
import com.jaltetor.commonlib.utils.FileUtil;
import com.jaltetor.commonlib.utils.LogUtils;
import com.jaltetor.commonlib.utils.NetStateUtils;
import com.jaltetor.commonlib.utils.PackageUtil;
import com.jaltetor.commonlib.utils.PlantStorageUtil;
import com.jaltetor.commonlib.utils.SPUtil;
import com.jaltetor.commonlib.utils.ThreadPool;
import com.jaltetor.upgradecore.bean.CommonResponse;
import com.jaltetor.upgradecore.config.UpgradeConfig;
import com.jaltetor.upgradecore.manager.UpgradeManager;
import com.jaltetor.upgradecore.statistics.StaticsEngine;
import com.jaltetor.upgradecore.utils.ChannelUtils;
import com.jaltetor.upgradecore.utils.SystemInfoUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateNetHelper {
    private static final String TAG = "UpdateNetHelper";

    /**
     * For env "online" a fixed host is returned; any other value is placed in the name, so env
     * "test" gives "update-app.test.example".
     */
    private static String buildHost() {
        String env = EnvSwitcher.getProjectEnv("upgrade");
        String host;
        if (TextUtils.equals("online", env)) {
            host = "update.app.example";
        } else {
            host = "update-app." + env + ".example";
        }
        return host;
    }

    /**
     * Computed once when the class loads, so a later environment switch does not change the URL.
     */
    private static final String API_URL = "https://" + buildHost() + "/server/api3/NormalDiffApiV3";

    private static final String FULL_CONFIG_KEY = "full_config";

    /**
     * requestUpdate calls exactly one of these per request that is sent: onSuccess only with a
     * non-null body, onError for transport failures and for a null body.
     */
    public interface UpdateCallBack<T> {
        void onSuccess(T data);

        void onError(int errCode, String errMsg);
    }

    /**
     * Example: fileName "dex_update" gives the application files folder for that name with a
     * trailing separator, ready for a file name to be appended.
     */
    public static String getDownloadDir(String fileName) {
        return PlantStorageUtil.getFilesDir(CommonUtil.getApplication(), fileName) + File.separator;
    }

    private static Map<String, String> buildParams(Context ctx, boolean isManual) {
        // Falls back to the application context when the caller passes null.
        Context context = ctx;
        if (ctx == null) {
            context = CommonUtil.getContext();
        }
        UpgradeConfig upgradeConfig = UpgradeManager.getUpgradeConfig();
        String appkey = "";
        if (upgradeConfig != null) {
            appkey = upgradeConfig.getAppkey();
        }
        String ext = "";
        if (upgradeConfig != null) {
            ext = upgradeConfig.getExt();
        }

        // The configured ext string is the base of the ext object; if it does not parse as a JSON
        // object, an empty object is used instead.
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(ext);
        } catch (JSONException e) {
            jsonObject = new JSONObject();
        }
        // put replaces existing keys, so these OS fields override any keys of the same name from
        // the configured ext; failures here are ignored and leave the ext as it was.
        try {
            jsonObject.put("hOs", SystemInfoUtils.getOsName());
            jsonObject.put("hOsv", SystemInfoUtils.getOsVersion());
            jsonObject.put("isSDK", 1);
        } catch (Exception ignore) {
        }

        boolean needTime = false;
        if (upgradeConfig != null && upgradeConfig.isNeedReportIgnoreTime()) {
            needTime = true;
        }
        String version_code = String.valueOf(PackageUtil.getVersionCode());
        String version_name = PackageUtil.getVersionName();
        String os_version = String.valueOf(Build.VERSION.SDK_INT);
        String network_type = NetStateUtils.getNetworkType();
        // Both keys are scoped by version code, so version 120 reads "120_first_start_time" and
        // "120_ignore_time"; a missing value reads as 0.
        String startKey = version_code + "_first_start_time";
        String packageName = PackageUtil.getPackageName(CommonUtil.getContext());
        String ignoreKey = version_code + "_ignore_time";
        long firstStartTime = SPUtil.getValue(startKey, 0L);
        long ignoreTime = SPUtil.getValue(ignoreKey, 0L);
        String apkmd5 = SPUtil.getValue("key_remove_extra_string_installed_apk_md5", "");
        String channel = ChannelUtils.getChannel(CommonUtil.getContext(), "default_channel");

        Map<String, String> params = new HashMap<>();
        Map<String, String> dimension = new HashMap<>();
        params.put("origin_channel", WlbInfoUtils.getFirstInstallChannel(context, ""));
        params.put("target_sdk_version", PackageUtil.getTargetSdkVersion() + "");
        params.put("appkey", appkey);
        params.put("user_version", version_name);
        params.put("version", version_code);
        params.put("old_md5", apkmd5);
        params.put("type", "update");
        params.put("channel", channel);
        params.put("updateAppVersion", "3.0");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("uniDevice", "");
        // The time fields are sent only when the config asks for them and the check is automatic,
        // so manual checks never carry them.
        if (needTime && !isManual) {
            params.put("first_start_time", String.valueOf(firstStartTime));
            params.put("ignore_time", String.valueOf(ignoreTime));
        }

        params.put("sdk_version", "2.14.3");
        params.put("sdk_version_code", String.valueOf(21403));
        params.put("phone_model", Build.MODEL);
        params.put("network_type", network_type);
        params.put("ext", jsonObject.toString());

        dimension.put("mac", "");
        dimension.put("imsi", "");
        dimension.put("android_id", "");
        dimension.put("uuid", WlbInfoUtils.getWlbUUid(context, ""));
        params.put("package_name", packageName);
        // dimension is serialized to a JSON string and nested as a single value inside params.
        params.put("dimension", Tson.toJson(dimension));

        params.put("uid", WlbInfoUtils.getWlbUid(context, ""));
        params.put("os_version_code", os_version);
        params.put("phone_brand", Build.BRAND);

        LogUtils.d(TAG, "update params is : " + params.toString());
        // The server receives only these two fields: the auth key and the encoded form of every
        // parameter built above.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("authkey", EncodeUtil.AUTH_KEY);
        paramsMap.put("data", EncodeUtil.dateEncode(params));
        LogUtils.d(TAG, "encode update params is : " + paramsMap.toString());
        return paramsMap;
    }


    /**
     * Posts the encoded parameters to API_URL and passes FULL_CONFIG_KEY to HttpManager along with
     * the callback.
     */
    public static void requestUpdate(Context context, final boolean isManual, final UpdateCallBack<CommonResponse> callBack) {
        // Returns silently, so a null context or callback means no request is made and no callback
        // fires.
        if (context == null || callBack == null) {
            return;
        }
        HttpManager.startHttpForPost(API_URL, buildParams(context, isManual), new NormalJsonCallback<CommonResponse>() {
            @Override
            public void onBaseSuccess(CommonResponse o) {
                handleResponse(o);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                callBack.onError(errCode, errMsg);
            }

            // A null body is turned into error 603, so callers never receive null through
            // onSuccess.
            private void handleResponse(CommonResponse responseInfoBean) {
                if (responseInfoBean != null) {
                    callBack.onSuccess(responseInfoBean);
                } else {
                    callBack.onError(603, "升级配置错误");
                }
            }
        }, FULL_CONFIG_KEY);
    }

    /**
     * Every failure before the task starts calls onError with a null Progress, so listeners must
     * accept null. The tag names the task, and a saved Progress for that tag is restored.
     */
    private static void downloadFile(final String url, String tag, final String fileName, final DownloadListener downloadListener) {
        if (!NetStateUtils.isNetworkConnected(CommonUtil.getContext())) {
            if (downloadListener != null) {
                downloadListener.onError(null);
            }
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                LogUtils.e(TAG, "download url error, need http or https");
                if (downloadListener != null) {
                    downloadListener.onError(null);
                }
                StaticsEngine.reportDownloadUrlError();
                return;
            }
            final DownloadTask task = OkDownload.request(tag, OkGo.OooO0oo(url));
            // If the download database has a Progress saved under this tag, it is restored before
            // the task is configured.
            Progress progress = DownloadManager.getInstance().Oooo0o0(tag);
            if (progress != null) {
                OkDownload.restore(progress);
            }
            // Files are written under getDownloadDir(fileName), so dex and full updates use
            // separate folders.
            task.OooOo0().OooO0oO(UpdateNetHelper.getDownloadDir(fileName)).OooOOo0(new DownloadListener(tag) {
                @Override
                public void onStart(Progress progress) {
                    LogUtils.d(TAG, "download:" + url + "-->start");
                    if (downloadListener != null) {
                        downloadListener.onStart(progress);
                    }
                }

                @Override
                public void onProgress(Progress progress) {
                    if (progress != null) {
                        LogUtils.d(TAG, "download:" + url + "-->progress:" + progress.fraction);
                    }
                    if (downloadListener != null) {
                        downloadListener.onProgress(progress);
                    }
                }

                @Override
                public void onError(final Progress progress) {
                    if (progress != null && progress.exception != null) {
                        LogUtils.d(TAG, "download:" + url + "-->onTransError:" + progress.exception.getMessage());
                    }
                    // The task is removed with true on every error, so a retry begins as a new
                    // task rather than resuming.
                    task.remove(true);
                    if (downloadListener != null) {
                        downloadListener.onError(progress);
                    }
                }

                @Override
                public void onFinish(final Object result, final Progress progress) {
                // The result is cast to File; the listener receives the copy, not this file.
                final File downloadedFile = (File) result;
                    LogUtils.d(TAG, "download:" + url + "-->finish");
                    // Copying runs on the ThreadPool, so the caller's onFinish and any onError
                    // from this step arrive on that worker thread.
                    ThreadPool.getInstance().addTask(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Example: full_update downloads are copied to the full_update
                                // folder as download.apk; dex downloads use the same name in the
                                // dex_update folder.
                                File targetFile = new File(UpdateNetHelper.getDownloadDir(fileName), "download.apk");
                                FileUtil.copyFileUsingFileChannels(downloadedFile, targetFile);
                                if (!FileUtil.grantFilePermission(targetFile.getAbsolutePath())) {
                                    onError(progress);
                                }
                                LogUtils.d(TAG, "targetFile status is:" + (targetFile.exists() ? "ready" : "not ready"));
                                LogUtils.d(TAG, "downloadListener status is:" + (downloadListener != null ? "ready" : "not ready"));

                                task.remove(true);
                                LogUtils.d(TAG, "file status is:" + (downloadedFile.exists() ? "exit " : "not exists"));
                                if (downloadListener != null) {
                                    downloadListener.onFinish(targetFile, progress);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any exception from copying or removing the task is routed to
                                // this wrapper's onError, which removes the task and informs the
                                // caller.
                                onError(progress);
                            }
                        }
                    });
                }

                @Override
                public void onRemove(Progress progress) {
                    LogUtils.d(TAG, "download:" + url + "-->onRemove");
                    if (downloadListener != null) {
                        downloadListener.onRemove(progress);
                    }
                }
            });
            LogUtils.d(TAG, "download task start");
            try {
                // An exception thrown when the task is started is only printed; no listener
                // callback is made for it.
                task.OooOo0O();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An empty URL fails at once with a null Progress, without any statistics report.
            if (downloadListener != null) {
                downloadListener.onError(null);
            }
        }
    }

    /**
     * Rejects an empty URL or tag before the network check, then downloads into the "dex_update"
     * folder.
     */
    public static void downloadDex(String url, String tag, DownloadListener downloadListener) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(tag)) {
            if (downloadListener != null) {
                downloadListener.onError(null);
            }
            return;
        }
        downloadFile(url, tag, "dex_update", downloadListener);
    }

    /**
     * Identical to downloadDex apart from the folder, which is "full_update".
     */
    public static void downloadFullUpdate(String url, String tag, DownloadListener downloadListener) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(tag)) {
            if (downloadListener != null) {
                downloadListener.onError(null);
            }
            return;
        }
        downloadFile(url, tag, "full_update", downloadListener);
    }
}
