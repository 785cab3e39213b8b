package com.galdetix.permissionsdk.bean;

import app.permission.dialog.PermissionDialogConfig;

/**
 * 隐私弹窗配置
 */
public class PrivacyConfig {
    // 用户未同意时强制展示
    public boolean forceShow;

    // 覆盖升级的用户是否展示
    public boolean userFromUpdateShow;

    // 隐私弹窗样式，设置后使用Tab弹窗
    public PermissionDialogConfig privacyUIConfig;

    // 隐私挽留弹窗样式
    public PermissionDialogConfig privacyWarningUIConfig;
}
