/*
 * Finds a downloaded upgrade package through a preference entry keyed by the package md5, whose
 * value is the file path, and decides whether that file can be installed. init() clears the
 * download folders once the stored target version is no longer newer than the installed one.
 */
package com.jaltetor.upgradecore.utils;

import android.text.TextUtils;

import com.jaltetor.commonlib.utils.FileUtil;
import com.jaltetor.commonlib.utils.MD5;
import com.jaltetor.commonlib.utils.PackageUtil;
import com.jaltetor.commonlib.utils.SPUtil;
import com.jaltetor.upgradecore.bean.UnityUpdateResponse;
import com.jaltetor.upgradecore.update.UpdateNetHelper;

import java.io.File;

/**
 * 已下载安装包：下载完成后以包的 md5 为 key 记录文件路径
 */
public class ApkFileUtil {

    /**
     * 已下载的版本不高于当前安装版本时，清理下载目录
     */
    public static void init() {
        // The stored code defaults to 0, so with nothing recorded the folders are always cleared;
        // an equal code also clears them, since that version is already installed.
        if (SPUtil.getValue("lastVersionCode", 0) <= PackageUtil.getVersionCode()) {
            FileUtil.deleteFile(new File(UpdateNetHelper.getDownloadDir("full_update")));
            FileUtil.deleteFile(new File(UpdateNetHelper.getDownloadDir("dex_update")));
        }
    }

    public static File getApkFile(UnityUpdateResponse response) {
        if (response == null || TextUtils.isEmpty(response.getMd5())) {
            return null;
        }
        // A missing or empty path maps to null, which isApkDownloaded treats as not downloaded.
        String path = SPUtil.getValue(response.getMd5(), "");
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    public static boolean isApkDownloaded(UnityUpdateResponse response) {
        File file = getApkFile(response);
        return file != null && file.exists();
    }

    /**
     * 已下载且渠道写入前的原包 md5 与配置一致，或文件本身 md5 一致
     */
    public static boolean isApkReady(UnityUpdateResponse response) {
        if (!isApkDownloaded(response)) {
            return false;
        }
        File file = getApkFile(response);
        File original = new File(file.getParentFile(), "download.apk");
        // Writing a channel changes a file's md5, so the sibling download.apk, taken as the
        // package before its channel was written, is also accepted.
        return response.getMd5().equalsIgnoreCase(MD5.getFileMd5(file))
                || response.getMd5().equalsIgnoreCase(MD5.getFileMd5(original));
    }
}
