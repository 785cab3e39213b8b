/*
 * Cloud login config that is parsed from JSON and stored under "loginConfigV3".
 */
package com.zendevan.library1.model;

import java.util.List;

/**
 * 登录云控配置，保存在 "loginConfigV3"
 */
public class LoginCloudConfigEntity {
    public TouristPriorityModel touristPriority;
    public SdkConfigModel sdkConfig;
    public NeConfigModel neConfig;
    /**
     * Set through setLocalSaveTimeStamp. toString prints only this field and touristPriority,
     * leaving out the other configs.
     */
    public long localSaveTimeStamp;
    /**
     * 共用同一联合账号的产品名，注销联合账号时列出
     */
    public List<String> promptNameList;

    public void setLocalSaveTimeStamp(long localSaveTimeStamp) {
        this.localSaveTimeStamp = localSaveTimeStamp;
    }

    @Override
    public String toString() {
        return "LoginCloudConfigEntity{touristPriority=" + touristPriority + ", localSaveTimeStamp=" + localSaveTimeStamp + "}";
    }
}
