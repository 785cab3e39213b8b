/*
 * Display data for one permission dialog, namely its icons, title, subtitle and dialog instance,
 * on top of the shared base fields.
 */
package app.permission.dialog;

import android.graphics.drawable.Drawable;

import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;

public class PermissionDialogInfo extends PermissionDialogBase {

    //图标
    public Drawable icon;

    public Drawable secondIcon;

    //标题
    public String title;

    //说明
    public String subtitle;

    //对话框
    public AbstractPmsDialog dialog;

}
