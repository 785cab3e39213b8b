/*
 * Holds the SDK's process-wide settings and login state in static fields that the host app sets
 * and the request and login code reads. getHost and isNeedToEncode derive request settings from
 * those fields. The cloud login config is kept twice: in SharedPreferences under "loginConfigV3"
 * and in a lazily filled in-memory copy. saveV3LoginConfig writes both copies, and the config
 * getters read through getLoginCloudConfigEntity, which reloads from disk whenever the memory copy
 * is empty.
 */
package com.zendevan.library1;

import java.util.ArrayList;
import java.util.List;
import android.content.Context;
import android.text.TextUtils;

import com.galdetix.env.EnvSwitcher;
import com.zendevan.library1.model.LoginCloudConfigEntity;
import com.zendevan.library1.model.TouristPriorityModel;
import com.zendevan.library1.model.UcLoginType;
import com.zendevan.library1.util.DataUtil;
import com.zendevan.library1.util.JsonUtils;

/**
 * 用户中心的全局配置与当前登录态
 */
public class UserCenterConfig {
    public static final String SDK_VERSION = "1.9.5";

    /** 当前登录态 */
    public static String ticket;
    public static String syncCode;
    public static String fp;
    public static String cookie;

    /** 接入方配置 */
    public static String MID = "";
    public static String PACKAGE_NAME = "";
    public static String CHANNEL = "";
    public static String UCSignKey = "";
    public static String AES_KEY = "";
    public static String AES_IV = "";
    /** 接入方是否要求加密请求数据 */
    public static boolean API_ENCRYPT = false;
    public static String QQ_APP_ID = "";
    public static String WECHAT_APP_ID = "";
    public static String sAliPhoneAuthSecret = "";
    public static String officialEmail = "";
    /** 接口地址，为空时按环境切换的 "usercenterSDK" 环境取 */
    public static String HOST = "";

    public static boolean autoFinish = true;
    public static boolean fastVerifyError = false;
    public static boolean isFastVerifyLoadingShow = true;
    public static boolean supportTeenagerLetter = false;
    public static boolean supportPromotionCommitmentLetter = false;

    /**
     * In-memory copy of the stored config; it is null until a save or until the first load that
     * parses successfully.
     */
    private static LoginCloudConfigEntity loginCloudConfigEntity;
    /** 登录页提供的登录方式，第一个为默认方式；为空时只有手机号登录 */
    private static List<Enum<UcLoginType>> loginType = new ArrayList<>();

    public static List<Enum<UcLoginType>> getLoginType() {
        return loginType;
    }

    /**
     * A null argument becomes an empty list, so getLoginType never returns null. A non-null list
     * is stored as the same object, so later changes by the caller show through.
     */
    public static void setLoginType(List<Enum<UcLoginType>> types) {
        loginType = types == null ? new ArrayList<>() : types;
    }

    /**
     * A non-empty HOST always wins. Otherwise the host comes from the "usercenterSDK" project
     * environment: it is fixed for the online environment, and for any other environment the
     * environment name is spliced into the host name.
     */
    public static String getHost() {
        if (!TextUtils.isEmpty(HOST)) {
            return HOST;
        }
        String env = EnvSwitcher.getProjectEnv("usercenterSDK");
        if (EnvSwitcher.isOnline(env)) {
            return "https://passport.usercenter.example";
        }
        return "https://passport-" + env + ".usercenter.example";
    }

    /**
     * 接入方打开加密且配置了 AES 密钥和向量时才加密请求数据
     */
    public static boolean isNeedToEncode() {
        // All three conditions must hold; for example, API_ENCRYPT true with an empty AES_IV gives
        // false, so the data is sent unencrypted.
        return API_ENCRYPT && !TextUtils.isEmpty(AES_KEY) && !TextUtils.isEmpty(AES_IV);
    }

    public static void saveV3LoginConfig(Context context, String json) {
        // The JSON is persisted first and then parsed, so the memory copy matches what a later
        // reload from disk would give.
        DataUtil.setStringToSharedPre(context, "loginConfigV3", json);
        loginCloudConfigEntity = JsonUtils.toObj(json, LoginCloudConfigEntity.class);
    }

    public static LoginCloudConfigEntity getLoginCloudConfigEntity() {
        // If the stored value does not parse to an object, or no application context is available
        // yet, the field stays null and loading is tried again on the next call.
        if (loginCloudConfigEntity == null) {
            Context context = UserCenter2345Manager.getInstance().getApplicationContext();
            if (context != null) {
                loginCloudConfigEntity = JsonUtils.toObj(DataUtil.getString(context, "loginConfigV3"), LoginCloudConfigEntity.class);
            }
        }
        return loginCloudConfigEntity;
    }

    public static TouristPriorityModel getTouristConfig() {
        LoginCloudConfigEntity entity = getLoginCloudConfigEntity();
        // A missing entity gives null, so callers must handle an absent config.
        return entity == null ? null : entity.touristPriority;
    }

    public static List<String> getPromptNameList() {
        LoginCloudConfigEntity entity = getLoginCloudConfigEntity();
        return entity == null ? null : entity.promptNameList;
    }
}
