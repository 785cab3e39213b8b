/*
 * Holds the upgrade SDK settings, and a caller can fill them only through the nested builder
 * because the constructor is private. Each builder setter writes straight into one UpgradeConfig
 * instance that the builder creates. build() adds default upgrade and not-Wi-Fi dialog makers when
 * none were set, then returns that same instance. The getters expose the values read by the
 * dialogs and by helpers such as UpgradeDialogImpl and ChannelUtils.
 */
package com.jaltetor.upgradecore.config;

import com.jaltetor.commonlib.interfacz.IImageLoader;
import com.jaltetor.commonlib.interfacz.ILoadingDialogMaker;
import com.jaltetor.commonlib.interfacz.INotWifiDialogMaker;
import com.jaltetor.commonlib.interfacz.IUpgradeDialogMaker;
import com.jaltetor.upgradeui.widget.dialog.DefaultNotWifiDialogMaker;
import com.jaltetor.upgradeui.widget.dialog.DefaultUpgradeDialogMaker;

import java.util.ArrayList;

/**
 * 升级 SDK 配置，通过 UpgradeConfigBuilder 创建
 */
public class UpgradeConfig {
    private String appkey;
    private String channel;
    /**
     * Starts as an empty string rather than null, and no builder setter writes it.
     */
    private String ext = "";
    private boolean needReportIgnoreTime;
    private long intervalRequestTim;
    private boolean uMengStatisticsSwitch;
    private IImageLoader imageLoader;
    private ArrayList<String> popWhiteList;
    private ArrayList<String> popBlackList;
    /**
     * Never null after build(), since build() falls back to the default maker.
     */
    private IUpgradeDialogMaker upgradeDialogMaker;
    private INotWifiDialogMaker notWifiDialogMaker;
    private ILoadingDialogMaker loadingDialogMaker;

    private UpgradeConfig() {
    }

    public String getAppkey() {
        return appkey;
    }

    public String getChannel() {
        return channel;
    }

    public String getExt() {
        return ext;
    }

    public boolean isNeedReportIgnoreTime() {
        return needReportIgnoreTime;
    }

    public long getIntervalRequestTim() {
        return intervalRequestTim;
    }

    public boolean isuMengStatisticsSwitch() {
        return uMengStatisticsSwitch;
    }

    public IImageLoader getImageLoader() {
        return imageLoader;
    }

    public ArrayList<String> getPopWhiteList() {
        return popWhiteList;
    }

    public ArrayList<String> getPopBlackList() {
        return popBlackList;
    }

    public IUpgradeDialogMaker getUpgradeDialogMaker() {
        return upgradeDialogMaker;
    }

    public INotWifiDialogMaker getNotWifiDialogMaker() {
        return notWifiDialogMaker;
    }

    public ILoadingDialogMaker getLoadingDialogMaker() {
        return loadingDialogMaker;
    }

    public static class UpgradeConfigBuilder {
        /**
         * The builder owns one config object from the start, so every setter changes it in place.
         * build() returns that same object each time, and setters called after build() still
         * change the returned config.
         */
        private final UpgradeConfig config = new UpgradeConfig();

        public UpgradeConfigBuilder setAppkey(String appkey) {
            config.appkey = appkey;
            return this;
        }

        public UpgradeConfigBuilder setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public UpgradeConfigBuilder setNeedReportIgnoreTime(boolean needReportIgnoreTime) {
            config.needReportIgnoreTime = needReportIgnoreTime;
            return this;
        }

        public UpgradeConfigBuilder setIntervalRequestTim(long intervalRequestTim) {
            config.intervalRequestTim = intervalRequestTim;
            return this;
        }

        public UpgradeConfigBuilder setUpgradeDialogMaker(IUpgradeDialogMaker upgradeDialogMaker) {
            config.upgradeDialogMaker = upgradeDialogMaker;
            return this;
        }

        /**
         * 未设置的弹窗使用 upgradeui 中的默认样式
         */
        public UpgradeConfig build() {
            // Only the upgrade and not-Wi-Fi makers get defaults here; the loading maker, image
            // loader and pop lists stay as they are, null if never assigned.
            if (config.upgradeDialogMaker == null) {
                config.upgradeDialogMaker = new DefaultUpgradeDialogMaker();
            }
            if (config.notWifiDialogMaker == null) {
                config.notWifiDialogMaker = new DefaultNotWifiDialogMaker();
            }
            return config;
        }
    }
}
