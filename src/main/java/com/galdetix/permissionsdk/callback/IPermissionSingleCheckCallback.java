/*
 * Reports one permission name with a scene count and whether it is granted.
 */
package com.galdetix.permissionsdk.callback;

/**
 * 单个权限按场景校验的结果回调
 */
public interface IPermissionSingleCheckCallback {
    void onCheckResult(String permission, int sceneCount, boolean granted);
}
