/*
 * Plain holder of public fields shared by the permission dialog config and info types, with no
 * logic.
 */
package app.permission.dialog;

public class PermissionDialogBase {
    //权限申请类型
    public int type;

    //权限名
    public String name;

    public String tag;

    //样式
    public int style;

    //重力
    public int gravity;

    public int flags;

    public int iconResId;

    public int titleResId;

    public int textColor;

    public String text;

    public int requestCode;
}
