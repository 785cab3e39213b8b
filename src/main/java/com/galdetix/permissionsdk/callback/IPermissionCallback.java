/*
 * Result contract that gives the granted and denied requests as PermissionRequest arrays, plus a
 * flag for whether all of them succeeded.
 */
package com.galdetix.permissionsdk.callback;

import permission.PermissionRequest;

/**
 * 权限申请结果回调
 */
public interface IPermissionCallback {
    void onRequestPermissionResult(PermissionRequest[] grantedPermissions,
                                   PermissionRequest[] deniedPermissions, boolean allSuccess);
}
