/*
 * Plain settings object for one permission request, read through getPermissions, which prefers the
 * array, and getAllPermissions, which joins both fields.
 */
package permission;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import app.permission.dialog.PermissionDialogInfo;

/**
 * One entry of a permission flow: the permissions asked together, whether the warning and the
 * settings guide dialogs may follow a refusal, and the texts those dialogs showed.
 */
public class PermissionRequest {
    // 一组一起申请的权限
    public String[] permissions;

    // 单个权限，permissions为空时使用
    public String permission;

    // 拒绝后是否展示警告弹窗并再次申请
    public boolean needWarningDialog = true;

    // 永久拒绝后是否引导去设置页
    public boolean needSettingDialog = true;

    // 警告弹窗是否已展示过
    public boolean warningShown;

    // 统计标记
    public String trackingTag;

    // 统计附加信息
    public String reportExtra;

    public PermissionDialogInfo warningInfo;

    public PermissionDialogInfo settingInfo;

    public String[] getPermissions() {
        // A non-empty array is returned itself, not a copy.
        if (permissions != null && permissions.length > 0) {
            return permissions;
        }
        // With an empty array and no single permission, that empty array or null comes back
        // unchanged.
        return permission != null ? new String[]{permission} : permissions;
    }

    /**
     * permissions与permission合并，去重
     */
    public String[] getAllPermissions() {
        // Insertion order keeps the array entries first: {"A","B"} plus "A" gives ["A","B"]; the
        // result is never null.
        Set<String> all = new LinkedHashSet<>();
        if (permissions != null) {
            all.addAll(Arrays.asList(permissions));
        }
        if (permission != null) {
            all.add(permission);
        }
        return all.toArray(new String[0]);
    }
}
