/*
 * Holds the SDK's integration settings as a mutable bean whose setters return this, so a full
 * configuration reads as one chained expression. The nested UiOption carries login page styling,
 * and each UiOption owns a BackgroundConfig for per-mode backgrounds. No setter validates its
 * input; values are stored as given, except the login type list, which is copied.
 */
package com.zendevan.config;

import android.graphics.Color;

import com.zendevan.R;
import com.zendevan.library1.model.UcLoginType;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心 SDK 的接入配置
 */
public class UcDefaultConfig {
    private String host;
    private String mid;
    private String signKey;
    private String packageName;
    private String channel;
    private String wxAppId;
    private String qqAppId;
    private String aliAuthSecret;
    /**
     * Defaults to true, so leaving the setter uncalled keeps this behavior on; only an explicit
     * false turns it off.
     */
    private boolean autoRequest = true;
    /**
     * Also true by default, unlike debug and apiEncrypt, which start false.
     */
    private boolean checkAccountAfterInit = true;
    private boolean debug;
    /**
     * Never null through setLoginType, which swaps a null argument for an empty list; it holds
     * enum values typed loosely as Enum<UcLoginType>.
     */
    private List<Enum<UcLoginType>> loginType = new ArrayList<>();
    private String aesKey;
    private String aesIv;
    private boolean apiEncrypt;
    /**
     * A default instance exists from construction, so getUiOption returns usable styling even when
     * setUiOption is never called.
     */
    private UiOption uiOption = new UiOption();

    /**
     * Every setter here assigns its field and returns this; for example, new
     * UcDefaultConfig().setHost(h).setMid(m).setDebug(true) yields one configured object.
     */
    public UcDefaultConfig setHost(String host) {
        this.host = host;
        return this;
    }

    public String getHost() {
        return host;
    }

    public UcDefaultConfig setMid(String mid) {
        this.mid = mid;
        return this;
    }

    public String getMid() {
        return mid;
    }

    public UcDefaultConfig setSignKey(String signKey) {
        this.signKey = signKey;
        return this;
    }

    public String getSignKey() {
        return signKey;
    }

    public UcDefaultConfig setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public String getPackageName() {
        return packageName;
    }

    public UcDefaultConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public UcDefaultConfig setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public UcDefaultConfig setQqAppId(String qqAppId) {
        this.qqAppId = qqAppId;
        return this;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public UcDefaultConfig setAliAuthSecret(String aliAuthSecret) {
        this.aliAuthSecret = aliAuthSecret;
        return this;
    }

    public String getAliAuthSecret() {
        return aliAuthSecret;
    }

    /**
     * 初始化后是否拉取云控配置
     */
    public UcDefaultConfig setAutoRequest(boolean autoRequest) {
        this.autoRequest = autoRequest;
        return this;
    }

    public boolean isAutoRequest() {
        return autoRequest;
    }

    /**
     * 初始化后是否恢复本地保存的账号
     */
    public UcDefaultConfig setCheckAccountAfterInit(boolean check) {
        this.checkAccountAfterInit = check;
        return this;
    }

    public boolean checkAccountAfterInit() {
        return checkAccountAfterInit;
    }

    public UcDefaultConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * 登录页提供的登录方式，第一个为默认方式；为空时只有手机号登录
     */
    public UcDefaultConfig setLoginType(List<? extends Enum<UcLoginType>> loginType) {
        // The list is copied, so later edits to the caller's list do not reach the config, and a
        // null argument becomes an empty list; the wildcard lets a List<UcLoginType> be passed
        // directly.
        this.loginType = loginType == null ? new ArrayList<>() : new ArrayList<>(loginType);
        return this;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes entries
     * changes the configuration.
     */
    public List<Enum<UcLoginType>> getLoginType() {
        return loginType;
    }

    public UcDefaultConfig setAesKey(String aesKey) {
        this.aesKey = aesKey;
        return this;
    }

    public String getAesKey() {
        return aesKey;
    }

    public UcDefaultConfig setAesIv(String aesIv) {
        this.aesIv = aesIv;
        return this;
    }

    public String getAesIv() {
        return aesIv;
    }

    /**
     * 是否加密请求数据（还需配置 AES 密钥和向量）
     */
    public UcDefaultConfig setApiEncrypt(boolean apiEncrypt) {
        this.apiEncrypt = apiEncrypt;
        return this;
    }

    public boolean isApiEncrypt() {
        return apiEncrypt;
    }

    /**
     * Replaces the whole style object: options set on the previous UiOption are lost, and fields
     * the new one never set take UiOption's defaults, not the old values. The argument is stored
     * without a null check.
     */
    public UcDefaultConfig setUiOption(UiOption uiOption) {
        this.uiOption = uiOption;
        return this;
    }

    public UiOption getUiOption() {
        return uiOption;
    }

    /**
     * 登录页的样式
     */
    public static class UiOption {
        /**
         * The default button background is the SDK's own drawable; any drawable resource id can
         * replace it.
         */
        private int buttonResId = R.drawable.login_default_btn_bg;
        /**
         * Color.WHITE is the ARGB int 0xFFFFFFFF, which is -1 as a signed int.
         */
        private int buttonTextColor = Color.WHITE;
        private boolean needLoginBackIcon = true;
        private boolean titleAlignLeft = false;
        /**
         * Empty rather than null by default; setServicePhone stores whatever it is given,
         * including null.
         */
        private String servicePhone = "";
        // -1: 标题栏用布局里的颜色、字号和返回图标
        private int titleBackColor = -1;
        private int titleTextSize = -1;
        private int titleTextColor = -1;
        private int titleLeftIcon = -1;
        // 0: 登录页用默认背景
        private int loginBackgroundResource = 0;
        // 登录页的图标、协议是否放在底部、第三方登录按钮旁的文字和各登录方式的背景
        private int iconResId = R.drawable.uc_login_ic_code;
        private boolean setUpBottom = false;
        private String loginSpanStr = "";
        /**
         * Created with each UiOption and never reassigned in this class, so getBackgroundConfig
         * never returns null.
         */
        private BackgroundConfig backgroundConfig = new BackgroundConfig();

        public int getIconResId() {
            return iconResId;
        }

        public boolean getSetUpBottom() {
            return setUpBottom;
        }

        public String getLoginSpanStr() {
            return loginSpanStr;
        }

        public BackgroundConfig getBackgroundConfig() {
            return backgroundConfig;
        }

        /**
         * Like the outer config, every UiOption setter returns this: new
         * UiOption().setButtonTextColor(c).setTitleAlignLeft(true) sets both in one expression.
         */
        public UiOption setButtonResId(int buttonResId) {
            this.buttonResId = buttonResId;
            return this;
        }

        public int getButtonResId() {
            return buttonResId;
        }

        public UiOption setButtonTextColor(int buttonTextColor) {
            this.buttonTextColor = buttonTextColor;
            return this;
        }

        public int getButtonTextColor() {
            return buttonTextColor;
        }

        public UiOption setNeedLoginBackIcon(boolean needLoginBackIcon) {
            this.needLoginBackIcon = needLoginBackIcon;
            return this;
        }

        public boolean isNeedLoginBackIcon() {
            return needLoginBackIcon;
        }

        public UiOption setTitleAlignLeft(boolean titleAlignLeft) {
            this.titleAlignLeft = titleAlignLeft;
            return this;
        }

        public boolean getTitleAlignLeft() {
            return titleAlignLeft;
        }

        public UiOption setServicePhone(String servicePhone) {
            this.servicePhone = servicePhone;
            return this;
        }

        public String getServicePhone() {
            return servicePhone;
        }
    
        /**
         * Pass -1 to return to the layout's own title color after a custom one was set.
         */
        public UiOption setTitleBackColor(int titleBackColor) {
            this.titleBackColor = titleBackColor;
            return this;
        }

        public int getTitleBackColor() {
            return titleBackColor;
        }

        /**
         * No unit conversion happens here; the int is stored and returned unchanged.
         */
        public UiOption setTitleTextSize(int titleTextSize) {
            this.titleTextSize = titleTextSize;
            return this;
        }

        public int getTitleTextSize() {
            return titleTextSize;
        }

        public UiOption setTitleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public int getTitleTextColor() {
            return titleTextColor;
        }

        public UiOption setTitleLeftIcon(int titleLeftIcon) {
            this.titleLeftIcon = titleLeftIcon;
            return this;
        }

        public int getTitleLeftIcon() {
            return titleLeftIcon;
        }
    
        /**
         * Pass 0 to restore the default background after a custom resource was set.
         */
        public UiOption setLoginBackgroundResource(int loginBackgroundResource) {
            this.loginBackgroundResource = loginBackgroundResource;
            return this;
        }

        public int getLoginBackgroundResource() {
            return loginBackgroundResource;
        }
    }

    /**
     * 登录页各登录方式的背景，0 时用 UiOption 的登录页背景
     */
    public static class BackgroundConfig {
        /**
         * Each value is a drawable resource id for one login mode, read through the getters below;
         * all four start at 0.
         */
        private int phoneBgRes = 0;
        private int accountBgRes = 0;
        private int wxBgRes = 0;
        private int qqBgRes = 0;

        public int getPhoneBgRes() {
            return phoneBgRes;
        }

        public int getAccountBgRes() {
            return accountBgRes;
        }

        public int getWxBgRes() {
            return wxBgRes;
        }

        public int getQqBgRes() {
            return qqBgRes;
        }
    }
}
