/*
 * Tourist mode settings from the cloud config; isOpenTourist is an int code and loginTypes lists
 * login type names.
 */
package com.zendevan.library1.model;

import java.util.List;

/**
 * 游客模式配置：isOpenTourist 为 2 时开启，loginTypes 为支持游客的登录方式
 */
public class TouristPriorityModel {
    public int isOpenTourist;
    public List<String> loginTypes;

    @Override
    public String toString() {
        return "TouristPriorityModel{isOpenTourist=" + isOpenTourist + ", loginTypes=" + loginTypes + "}";
    }
}
