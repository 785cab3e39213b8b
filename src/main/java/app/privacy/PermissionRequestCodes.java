/*
 * Request codes for the permission request and for the settings screen; the settings code works
 * out to 20002.
 */
package app.privacy;

public class PermissionRequestCodes {
    /**
     * 权限请求码
     */
    public static final int REQUEST_CODE_PERMISSION = 20000;

    /**
     * 跳转Settings的请求码
     */
    public static final int REQUEST_CODE_SETTINGS = REQUEST_CODE_PERMISSION + 2;
}
