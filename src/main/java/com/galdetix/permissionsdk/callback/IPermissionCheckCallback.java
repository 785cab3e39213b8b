/*
 * Check result given as two arrays of permission names, one granted and one denied.
 */
package com.galdetix.permissionsdk.callback;

/**
 * 权限校验结果回调
 */
public interface IPermissionCheckCallback {
    void onCheckResult(String[] grantedPermissions, String[] deniedPermissions);
}
