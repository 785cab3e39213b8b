/*
 * SDK switches from the cloud config; isNeedShanyan is true only when needShanyan equals 1.
 */
package com.zendevan.library1.model;

/**
 * 云控的 SDK 配置
 */
public class SdkConfigModel {
    public int needShanyan;

    public boolean isNeedShanyan() {
        return needShanyan == 1;
    }
}
