package com.jaltetor.upgradecore.utils;

import android.text.TextUtils;

import com.jaltetor.commonlib.utils.CommonUtil;
import com.jaltetor.commonlib.utils.MD5;
import com.jaltetor.commonlib.utils.SPUtil;
import com.jaltetor.commonlib.utils.ThreadPool;

import java.io.File;

/**
 * 初始化后在后台记录已安装包的 md5，升级请求以 old_md5 上报
 */
public class LateInitHelper {

    public static void init() {
        ThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                String apkPath = CommonUtil.getInstalledApkPath();
                if (!TextUtils.isEmpty(apkPath)) {
                    SPUtil.setValue("key_remove_extra_string_installed_apk_md5", MD5.getFileMd5(new File(apkPath)));
                }
            }
        });
    }
}
