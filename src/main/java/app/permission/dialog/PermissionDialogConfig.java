/*
 * Settings for a permission or privacy dialog: the dialog instance, button and link styling, the
 * link titles and placeholder used to build clickable privacy text, and the permission items or
 * groups to show. It holds data only.
 */
package app.permission.dialog;

import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;

import java.util.List;

import permission.PermissionGroup;
import permission.PermissionItem;

public class PermissionDialogConfig extends PermissionDialogBase {

    public AbstractPmsDialog dialog;

    public boolean cancelable;

    public int buttonStyle;

    public String buttonText;

    public String privacyPolicyTitle;

    public String userAgreementTitle;

    public String minorProtectionTitle;

    //隐私协议链接颜色
    public int linkColor;

    public String replacementText;

    public String placeholder;

    //权限名称
    public String permissionName;

    //权限描述
    public String permissionDesc;

    public String privacySummaryTitle;

    public List<PermissionItem> permissions;

    public List<PermissionGroup> permissionGroups;

    public PermissionDialogConfig() {
        super();
    }
}
