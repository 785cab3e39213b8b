/*
 * Shows a permission warning dialog whose layout and confirm button are picked by warningType,
 * then fills its views from a PermissionDialogInfo. Callers set the type and the optional warning
 * info before the view is built. onViewCreated looks up the views, runs mergeWarningInfo so that
 * empty warning fields fall back to the inherited dialogInfo, and then runs bindWarningViews to
 * copy the merged values into the views. The merge writes into the warning info object itself.
 * When no warning info was set it reuses dialogInfo, so later writes such as the default button
 * color land in that shared object.
 */
package com.galdetix.permissionsdk.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdetix.epermission.R;

import app.permission.dialog.PermissionDialogInfo;

import app.privacy.UiUtils;

public class PmsWarningDialog extends BaseDialog {
    public static final String TAG = "PmsWarningDialog";

    private TextView titleText;
    private TextView warningTitleText;
    private TextView warningContentText;
    private ImageView warningIcon;

    private TextView positiveButton;
    private ImageView warningBackground;

    /**
     * 0 selects the standard warning layout and button; any other value selects the runtime
     * warning variant, both in getLayoutId and in onViewCreated.
     */
    private int warningType = 0;

    private PermissionDialogInfo warningInfo = null;

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public View getPositiveButton() {
        return positiveButton;
    }

    /**
     * 合并warning信息
     */
    private void mergeWarningInfo() {
        // Only the text and drawable fields are filled from dialogInfo; textColor, iconResId,
        // requestCode and flags keep whatever the warning info had. Nothing is merged when
        // dialogInfo is null and warningInfo is set.
        if (dialogInfo != null && warningInfo != null) {
            if (TextUtils.isEmpty(warningInfo.name)) {
                warningInfo.name = dialogInfo.name;
            }

            if (TextUtils.isEmpty(warningInfo.title)) {
                warningInfo.title = dialogInfo.title;
            }

            if (TextUtils.isEmpty(warningInfo.subtitle)) {
                warningInfo.subtitle = dialogInfo.subtitle;
            }

            if (warningInfo.icon == null) {
                warningInfo.icon = dialogInfo.icon;
            }

            if (warningInfo.secondIcon == null) {
                warningInfo.secondIcon = dialogInfo.secondIcon;
            }

            if (TextUtils.isEmpty(warningInfo.text)) {
                warningInfo.text = dialogInfo.text;
            }
        } else if (warningInfo == null) {
            // With no warning info, dialogInfo itself (possibly null) becomes the warning info, so
            // binding reads and may write that object.
            warningInfo = dialogInfo;
        }
    }

    /**
     * 绑定Warning 信息
     */
    private void bindWarningViews() {
        if (warningInfo == null) {
            return;
        }

        // Each text or drawable is applied only when present, so an empty value leaves what the
        // layout already shows.
        if (!TextUtils.isEmpty(warningInfo.name)) {
            if (titleText != null) {
                titleText.setText(warningInfo.name);
            }
        }

        if (!TextUtils.isEmpty(warningInfo.title)) {
            if (warningTitleText != null) {
                warningTitleText.setText(warningInfo.title);
            }
        }

        if (!TextUtils.isEmpty(warningInfo.subtitle)) {
            warningContentText.setText(warningInfo.subtitle);
            warningContentText.setVisibility(View.VISIBLE);
        }

        if (warningInfo.icon != null) {
            if (warningIcon != null) {
                warningIcon.setImageDrawable(warningInfo.icon);
                warningIcon.setVisibility(View.VISIBLE);
            }
        }

        // When there is neither an icon nor a subtitle, both views are hidden; with only a
        // subtitle, the icon keeps its layout visibility.
        if (warningInfo.icon == null && TextUtils.isEmpty(warningInfo.subtitle)) {
            if (warningIcon != null) {
                warningIcon.setVisibility(View.GONE);
            }

            if (warningContentText != null) {
                warningContentText.setVisibility(View.GONE);
            }
        }

        if (warningInfo.secondIcon != null) {
            if (warningBackground != null) {
                warningBackground.setImageDrawable(warningInfo.secondIcon);
            }
        }

        if (!TextUtils.isEmpty(warningInfo.text)) {
            positiveButton.setText(warningInfo.text);
        }

        if (warningInfo.textColor != 0) {
            positiveButton.setTextColor(warningInfo.textColor);
        }

        // A nonzero iconResId wins as the button background resource. Otherwise requestCode is
        // treated as a color, gets a fixed default when 0 (stored back into warningInfo), and is
        // passed with flags to build the background drawable.
        if (warningInfo.iconResId != 0) {
            UiUtils.setTextBackgroundRes(positiveButton, warningInfo.iconResId);
        } else {
            if (warningInfo.requestCode == 0) {
                warningInfo.requestCode = Color.parseColor("#FF3097FD");
            }
            Drawable drawable = UiUtils.createButtonBackground(getContext(),
                    warningInfo.requestCode,
                    warningInfo.flags, false);
            if (drawable != null) {
                positiveButton.setBackgroundDrawable(drawable);
            }
        }

    }

    @Override
    public int getLayoutId() {
        if (warningType == 0) {
            return R.layout.pms_dialog_warning;
        } else {
            return R.layout.pms_dialog_runtime_warning;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        titleText = view.findViewById(R.id.pms_title_tv);

        warningTitleText = view.findViewById(R.id.pms_warning_title_tv);
        warningContentText = view.findViewById(R.id.pms_warning_content_tv);

        // The button id has to match the layout returned by getLayoutId, so warningType must not
        // change between the two calls.
        if (warningType == 0) {
            positiveButton = view.findViewById(R.id.pms_warning_positive_btn);
        } else {
            positiveButton = view.findViewById(R.id.pms_runtime_warning_positive_btn);
        }

        warningIcon = view.findViewById(R.id.pms_warning_icon_iv);
        warningBackground = view.findViewById(R.id.pms_warning_bg_iv);

        // Merging must come before binding so that fields missing from the warning info already
        // hold the dialogInfo values.
        mergeWarningInfo();
        bindWarningViews();
    }


    /**
     * Read only in onViewCreated, so this must be set before the view is created.
     */
    public void setWarningInfo(PermissionDialogInfo warningInfo) {
        this.warningInfo = warningInfo;
    }

    public void setWarningType(int warningType) {
        this.warningType = warningType;
    }
}
