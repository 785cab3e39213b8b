package com.zendevan.library1.model;

/**
 * 登录云控配置，保存在 "loginConfigV3"
 */
public class LoginCloudConfigEntity {
    public TouristPriorityModel touristPriority;
    public SdkConfigModel sdkConfig;
    public NeConfigModel neConfig;
    public long localSaveTimeStamp;

    public void setLocalSaveTimeStamp(long localSaveTimeStamp) {
        this.localSaveTimeStamp = localSaveTimeStamp;
    }

    @Override
    public String toString() {
        return "LoginCloudConfigEntity{touristPriority=" + touristPriority + ", localSaveTimeStamp=" + localSaveTimeStamp + "}";
    }
}
