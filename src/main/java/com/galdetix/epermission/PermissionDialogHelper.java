/*
 * Builds and shows the permission and privacy dialogs as fragments of a FragmentActivity. Each
 * dialog is added under a fixed tag, after any dialog already showing under that tag is dismissed.
 * The warning and setting paths turn the first permission of a PermissionRequest into a
 * PermissionDialogInfo with localized text and icons, cache it on the request, show a
 * caller-supplied or default dialog, and report one show event per permission. The privacy paths
 * wrap the caller's OnPrivacyCallback in an InnerPrivacyCallback that reports each click.
 * Declining a privacy dialog opens the privacy warning dialog; agreeing stores the agreement,
 * marks PermissionFlow agreed, dismisses the dialogs and then notifies the caller.
 */
package com.galdetix.epermission;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galdetix.permissionsdk.bean.PrivacyConfig;
import com.galdetix.permissionsdk.callback.InnerPrivacyCallback;
import com.galdetix.permissionsdk.listener.OnConfirmClickListener;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;
import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsPrivacyDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsPrivacyTabDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsPrivacyWarningDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsSettingDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsWarningDialog;

import permission.util.PermissionLogger;

import permission.PermissionRequest;

import app.permission.dialog.PermissionDialogInfo;

import app.privacy.ActivityUtils;
import app.privacy.PermissionPrefs;
import app.privacy.PermissionStatistics;
import app.privacy.PrivacyTextBuilder;

/**
 * Static-only helper with package visibility that keeps no state besides the placeholder constant,
 * so each call reads everything it needs from the activity's FragmentManager and from the request
 * or config passed in.
 */
class PermissionDialogHelper {
    /**
     * Token in the resource strings that is replaced by the app name from PrivacyTextBuilder;
     * replaceAll reads it as a regular expression, in which each # matches literally.
     */
    private static final String APP_NAME_PLACEHOLDER = "#APPNAME#";

    /**
     * 权限提示弹窗
     */
    static void showWarningDialog(FragmentActivity activity,
                                   int type,
                                   PermissionRequest request,
                                   OnConfirmClickListener dialogListener){
        // A listener is required because it becomes the dialog's callback; without one nothing is
        // shown and an error is logged.
        if (dialogListener == null) {
            PermissionLogger.error("method:showWarningDialog, listener == null");
            return;
        }
        // Stops when ActivityUtils reports the activity as not alive, so no fragment transaction
        // is started on it.
        if (!ActivityUtils.isAlive(activity)) return;
        FragmentManager fm;
        // The assignment inside the condition fetches the FragmentManager only after the request
        // is known to be non-null; a null request shows nothing and logs nothing.
        if (request == null || (fm = activity.getSupportFragmentManager()) == null) return;

        try {
            // The same tag is used for the lookup and for the add, so a later call finds and
            // replaces this dialog, and dismissDialog can close it by this name.
            String warningDialogTag = "PmsWarningDialog";
            // If a fragment of another type holds this tag, the cast throws ClassCastException,
            // which the catch below absorbs, so nothing is shown.
            AbstractPmsDialog pmsDialog = (AbstractPmsDialog)fm.findFragmentByTag(warningDialogTag);
            // Only a dialog that is currently showing is dismissed; dismissAllowingStateLoss lets
            // this run even after the activity has saved its state.
            if (pmsDialog != null && pmsDialog.isShowing()) {
                pmsDialog.dismissAllowingStateLoss();
            }

            // Rebuilt on every call from the current type, so for example type 1 with CAMERA gives
            // the ep_camera_pms_warning_desc1 subtitle, and any other type gives
            // ep_camera_pms_warning_desc2.
            PermissionDialogInfo info = buildWarningInfo(activity, request, type);
            // The request keeps the first info it is given; a pre-set warningInfo, which may carry
            // a custom dialog, is left in place and later calls do not overwrite it.
            if (request.warningInfo == null) {
                request.warningInfo = info;
            }

            // A dialog attached to the request's warningInfo is reused as it is; only when there
            // is none is a default PmsWarningDialog created and configured from the type and the
            // cached info.
            AbstractPmsDialog dialog = request.warningInfo != null ? request.warningInfo.dialog:null;
            if (dialog == null) {
                PmsWarningDialog warningDialog = new PmsWarningDialog();
                dialog = warningDialog;
                warningDialog.setWarningType(type);
                warningDialog.setWarningInfo(request.warningInfo);
            }
            // Custom and default dialogs both get the listener and the freshly built info, so
            // dialogInfo follows this call's type even when request.warningInfo holds an info
            // built for an earlier type.
            dialog.callback = dialogListener;
            dialog.dialogInfo = info;
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // The dialog fragment is added without a container; commitAllowingStateLoss does not
            // throw after onSaveInstanceState, but the transaction is not kept if the activity is
            // later restored.
            fragmentTransaction.add(dialog, warningDialogTag);
            fragmentTransaction.commitAllowingStateLoss();

            // Reports one warning_dialog show event per permission in getAllPermissions, each with
            // the type and the request's reportExtra; a request with two permissions gives two
            // events, and a null or empty array gives none.
            if (request.getAllPermissions() != null && request.getAllPermissions().length > 0) {
                for (String permission : request.getAllPermissions()) {
                    PermissionStatistics.reportDialogShow(activity, permission,
                            "warning_dialog",
                            type,
                            request.reportExtra);
                }
            }
        }catch (Throwable throwable) {
            // Any failure, such as a bad cast or a rejected transaction, is only printed; the
            // listener is not told.
            throwable.printStackTrace();
        }
    }

    /**
     * 按tag关闭正在显示的弹窗
     */

    static void dismissDialog(FragmentActivity activity, String dialogTag) {
        // Returns quietly for an activity that is not alive or for a null or empty tag.
        if (!ActivityUtils.isAlive(activity) || TextUtils.isEmpty(dialogTag)) return;
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) return;
        try {
            AbstractPmsDialog pmsDialog = (AbstractPmsDialog)fm.findFragmentByTag(dialogTag);
            // Nothing happens when no fragment has the tag or its dialog is not showing; a
            // fragment of another type under the tag makes the cast above throw, which is caught
            // and printed.
            if (pmsDialog == null || !pmsDialog.isShowing()) return;
            pmsDialog.dismissAllowingStateLoss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    // 权限设置弹框参数配置
    private static PermissionDialogInfo buildSettingInfo(Context context,
                                                          PermissionRequest request,
                                                          int type) {
        // showSettingDialog checks the request and uses the activity before calling this, so on
        // that path a non-null info is always returned.
        if (request == null || context == null) return null;
        // Only type 1 picks the strings ending in 1; every other value, including 0 or negative
        // numbers, picks those ending in 2.
        boolean isPermanent = type == 1;
        String title = "";
        String desc = "";
        // 获取权限请求，用于后续设置权限文案
        String permission = request.permissions != null && request.permissions.length > 0 ?
                request.permissions[0] : request.permission != null ? request.permission : "";
        // permissions[0] can itself be null, and a switch on a null String throws
        // NullPointerException, so null becomes the empty string, which falls to the default case.
        if (permission == null) permission = "";
        // 获取资源引用，用于后续获取弹窗内容
        Resources resources = context.getResources();

        // 获取应用名称，用于后续设置弹窗内容文案
        String appName = PrivacyTextBuilder.getAppName(context);
        // Only this single permission drives the text: for a request of CAMERA followed by
        // RECORD_AUDIO, only the camera strings are used. Read and write storage share strings, as
        // do coarse and fine location and the group of phone, call log, SIP and voicemail
        // permissions.
        switch (permission) {
            // 相机
            case Manifest.permission.CAMERA:
                title = isPermanent ? resources.getString(R.string.ep_camera_pms_setting_title1) : resources.getString(R.string.ep_camera_pms_setting_title2);
                desc = isPermanent ? resources.getString(R.string.ep_camera_pms_setting_desc1) : resources.getString(R.string.ep_camera_pms_setting_desc2);
                break;
            // 存储
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                title = isPermanent ? resources.getString(R.string.ep_storage_pms_setting_title1) : resources.getString(R.string.ep_storage_pms_setting_title2);
                desc = isPermanent ? resources.getString(R.string.ep_storage_pms_setting_decs1) : resources.getString(R.string.ep_storage_pms_setting_decs2);
                break;
            // 麦克风
            case Manifest.permission.RECORD_AUDIO:
                title = isPermanent ? resources.getString(R.string.ep_audio_pms_setting_title1) : resources.getString(R.string.ep_audio_pms_setting_title2);
                desc = isPermanent ? resources.getString(R.string.ep_audio_pms_setting_desc1) : resources.getString(R.string.ep_audio_pms_setting_desc2);
                break;
            // 定位
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                title = isPermanent ? resources.getString(R.string.ep_loctation_pms_setting_title1) : resources.getString(R.string.ep_loctation_pms_setting_title2);
                desc = isPermanent ? resources.getString(R.string.ep_loctation_pms_setting_desc1) : resources.getString(R.string.ep_loctation_pms_setting_desc2);
                break;
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            case "com.android.voicemail.permission.ADD_VOICEMAIL": // 语音信箱
                title = isPermanent ? resources.getString(R.string.ep_device_pms_setting_title1) : resources.getString(R.string.ep_device_pms_setting_title2);
                desc = isPermanent ? resources.getString(R.string.ep_device_pms_setting_desc1) : resources.getString(R.string.ep_device_pms_setting_desc2);
                break;
            // Any other permission, including the empty string, uses the default strings, which
            // also follow the type 1 or other split.
            default:
                title = isPermanent ? resources.getString(R.string.ep_default_pms_setting_title1) : resources.getString(R.string.ep_default_pms_setting_title2);
                desc = isPermanent ? resources.getString(R.string.ep_default_pms_setting_desc1) : resources.getString(R.string.ep_default_pms_setting_desc2);
                break;
        }

        PermissionDialogInfo info = new PermissionDialogInfo();
        // The name is the shared ep_pms_desc_title for every permission and type; only title and
        // subtitle vary.
        info.name = resources.getString(R.string.ep_pms_desc_title);
        // Every occurrence of the token in the title and the description is replaced by the app
        // name; strings without the token pass through unchanged.
        info.title = title.replaceAll(APP_NAME_PLACEHOLDER, appName);
        info.subtitle = desc.replaceAll(APP_NAME_PLACEHOLDER, appName);
        return info;
    }

    // 设置警告权限弹框配置
    private static PermissionDialogInfo buildWarningInfo(Context context,
                                                          PermissionRequest request,
                                                          int type) {
        // showWarningDialog checks the request and uses the activity before calling this, so on
        // that path the result is never null.
        if (request == null || context == null) return null;
        boolean isPermanent = type == 1;
        String name = "";
        String desc = "";
        String warningDesc = "";
        String permission = request.permissions != null && request.permissions.length > 0 ?
                request.permissions[0] : request.permission != null ? request.permission : "";
        if (permission == null) permission = "";
        Resources resources = context.getResources();
        Drawable icon = null, secondIcon = null;
        String appName = PrivacyTextBuilder.getAppName(context);
        // Chooses text and two drawables from the same permission groups as buildSettingInfo,
        // using only the first permission of the request.
        switch (permission) {
            case Manifest.permission.CAMERA:
                name = resources.getString(R.string.ep_camera_pms_name);
                desc = resources.getString(R.string.ep_camera_pms_desc_name);
                warningDesc = isPermanent ? resources.getString(R.string.ep_camera_pms_warning_desc1) : resources.getString(R.string.ep_camera_pms_warning_desc2);
                // Each known group loads an icon and a second icon through Resources.getDrawable;
                // the default case leaves both null, so an unknown permission gets no icons.
                icon = resources.getDrawable(R.drawable.pms_icon_camera);
                secondIcon = resources.getDrawable(R.drawable.pms_bg_camera);
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                name = resources.getString(R.string.ep_storage_pms_name);
                desc = resources.getString(R.string.ep_storage_pms_desc_name);
                warningDesc = isPermanent ? resources.getString(R.string.ep_storage_pms_warning_desc1) : resources.getString(R.string.ep_storage_pms_warning_desc2);
                icon = resources.getDrawable(R.drawable.pms_icon_storage);
                secondIcon = resources.getDrawable(R.drawable.pms_bg_stroage);
                break;
            case Manifest.permission.RECORD_AUDIO:
                name = resources.getString(R.string.ep_audio_pms_name);
                desc = resources.getString(R.string.ep_audio_pms_desc_name);
                warningDesc = isPermanent ? resources.getString(R.string.ep_audio_pms_warning_desc1) : resources.getString(R.string.ep_audio_pms_warning_desc2);
                icon = resources.getDrawable(R.drawable.pms_icon_audio);
                secondIcon = resources.getDrawable(R.drawable.pms_bg_audio);
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                name = resources.getString(R.string.ep_location_pm_name);
                desc = resources.getString(R.string.ep_location_pm_desc_name);
                warningDesc = isPermanent ? resources.getString(R.string.ep_location_pm_warning_desc1) : resources.getString(R.string.ep_location_pm_warning_desc2);
                icon = resources.getDrawable(R.drawable.pms_icon_location);
                secondIcon = resources.getDrawable(R.drawable.pms_bg_location);
                break;
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            case "com.android.voicemail.permission.ADD_VOICEMAIL": // 语音信箱
                name = resources.getString(R.string.ep_device_pms_name);
                desc = resources.getString(R.string.ep_device_pms_desc_name);
                warningDesc = isPermanent ? resources.getString(R.string.ep_device_pms_warning_desc1) :
                        resources.getString(R.string.ep_device_pms_warning_desc2);
                icon = resources.getDrawable(R.drawable.pms_icon_phone);
                secondIcon = resources.getDrawable(R.drawable.pms_bg_phone);
                break;
            default:
                name = resources.getString(R.string.ep_default_pms_name);
                desc = resources.getString(R.string.ep_default_pms_desc_name);
                // For an unknown permission only type 1 has a warning text; every other type gets
                // an empty subtitle.
                warningDesc = isPermanent ? resources.getString(R.string.ep_default_pms_warning_desc1) : "";
                break;
        }

        PermissionDialogInfo info = new PermissionDialogInfo();
        // With type 1 the name is the permission's own name, such as ep_camera_pms_name for
        // CAMERA; with any other type every permission shows the shared ep_pms_desc_title.
        info.name = isPermanent ? name : resources.getString(R.string.ep_pms_desc_title);
        // Only the description gets the app name substituted; the warning subtitle is used exactly
        // as read from resources.
        info.title = desc.replaceAll(APP_NAME_PLACEHOLDER, appName);
        info.subtitle = warningDesc;
        info.icon = icon;
        info.secondIcon = secondIcon;
        return info;
    }


    /**
     * Shows the tabbed privacy dialog under the tag PmsPrivacyTabDialog; its flow matches
     * showPrivacyDialog except for the dialog class, the tag and the setter used on a default
     * dialog.
     */
    static void showPrivacyTabDialog(final FragmentActivity activity,
                                     PrivacyConfig config,
                                     OnPrivacyCallback privacyCallback) {
        if (!ActivityUtils.isAlive(activity)) {
            PermissionLogger.error("method: showPrivacyDialog, activity == null");
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            PermissionLogger.error("method: showPrivacyDialog, FragmentManager == null");
            return;
        }
        // Wraps the caller's callback so that each click is reported under privacy_dialog with its
        // own key and then forwarded; with a null privacyCallback the reports, the prefs write and
        // the dismissals still happen.
        InnerPrivacyCallback innerPrivacyCallback = new InnerPrivacyCallback() {
            @Override
            public void onPrivacyPolicyClick() {
                PermissionStatistics.reportClickEvent(activity, "privacy_dialog", "#privacy");
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyPolicyClick();
                }
            }

            @Override
            public void onPrivacyAndProtocolAgreed() {
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }

            @Override
            public void onPrivacySummaryClick() {
                PermissionStatistics.reportClickEvent(activity,"privacy_dialog", "#privacySummary");
                if (privacyCallback != null) {
                    privacyCallback.onPrivacySummaryClick();
                }
            }

            @Override
            public void onUserProtocolClick() {
                PermissionStatistics.reportClickEvent(activity, "privacy_dialog", "#protocol");
                if (privacyCallback != null) {
                    privacyCallback.onUserProtocolClick();
                }
            }

            @Override
            public void onTeenagerProtocolClick() {
                PermissionStatistics.reportClickEvent(activity, "privacy_dialog", "#teenager");
                if (privacyCallback != null) {
                    privacyCallback.onTeenagerProtocolClick();
                }
            }

            @Override
            public void onNegativeClick(View view) {
                PermissionStatistics.reportClickEvent(activity, "privacy_dialog", "#close");
                // Declining does not dismiss this dialog; it opens the privacy warning dialog on
                // top with the same config and callback, and that dialog's buttons later close
                // both.
                showPrivacyWarningDialog(activity, config,privacyCallback);
            }

            @Override
            public void onPositiveClick(View view) {
                // Agreement runs in this order: report the click and the agreement, store false
                // under show_privacy_agreement_key, mark PermissionFlow as agreed, dismiss this
                // dialog by its tag, then call onAgreeClick followed by
                // onPrivacyAndProtocolAgreed. The prefs value and the flag are set before either
                // callback runs.
                PermissionStatistics.reportClickEvent(activity, "privacy_dialog", "#known");
                PermissionStatistics.reportPrivacyAgree(activity);
                PermissionPrefs.putBoolean("show_privacy_agreement_key",
                        false);
                PermissionFlow.setPrivacyAgreed(true);
                dismissDialog(activity, "PmsPrivacyTabDialog");
                if (privacyCallback != null) {
                    privacyCallback.onAgreeClick();
                }
                if (privacyCallback!= null) {
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }
        };

        try {
            AbstractPmsDialog pmsDialog = (AbstractPmsDialog)fm.
                    findFragmentByTag("PmsPrivacyTabDialog");
            if (pmsDialog != null && pmsDialog.isShowing()) {
                pmsDialog.dismissAllowingStateLoss();
            }

            // A dialog supplied in config.privacyUIConfig replaces the default and is not handed
            // the config; a default PmsPrivacyTabDialog receives the whole config, which may be
            // null.
            AbstractPmsDialog dialog = config != null &&
                    config.privacyUIConfig != null ? config.privacyUIConfig.dialog:null;
            if (dialog == null) {
                PmsPrivacyTabDialog pmsPrivacyDialog = new PmsPrivacyTabDialog();
                dialog = pmsPrivacyDialog;
                pmsPrivacyDialog.setConfig(config);
            }
            // The inner callback is set on custom and default dialogs alike, so click reporting
            // and the agreement steps apply either way.
            dialog.callback = innerPrivacyCallback;
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(dialog, "PmsPrivacyTabDialog");
            fragmentTransaction.commitAllowingStateLoss();
            // The show event is reported after the commit, under the same privacy_dialog name that
            // the non-tab dialog uses.
            PermissionStatistics.reportShowEvent(activity, "privacy_dialog");
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure while looking up, creating or committing the dialog is printed and then
            // passed to the caller through onError.
            if (privacyCallback != null) {
                privacyCallback.onError();
            }
        }
    }
    /**
     * 展示隐私弹框
     */
    static void showPrivacyDialog(final FragmentActivity activity,
                                    PrivacyConfig config,
                                    OnPrivacyCallback privacyCallback) {
        if (!ActivityUtils.isAlive(activity)) {
            PermissionLogger.error("method: showPrivacyDialog, activity == null");
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            PermissionLogger.error("method: showPrivacyDialog, FragmentManager == null");
            return;
        }
        InnerPrivacyCallback innerPrivacyCallback = new InnerPrivacyCallback() {
            @Override
            public void onPrivacyPolicyClick() {
                PermissionStatistics.reportClickEvent(activity, "privacy_dialog", "#privacy");
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyPolicyClick();
                }
            }

            @Override
            public void onPrivacyAndProtocolAgreed() {
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }

            @Override
            public void onPrivacySummaryClick() {
                PermissionStatistics.reportClickEvent(activity,"privacy_dialog", "#privacySummary");
                if (privacyCallback != null) {
                    privacyCallback.onPrivacySummaryClick();
                }
            }

            @Override
            public void onUserProtocolClick() {
                PermissionStatistics.reportClickEvent(activity, "privacy_dialog", "#protocol");
                if (privacyCallback != null) {
                    privacyCallback.onUserProtocolClick();
                }
            }

            @Override
            public void onTeenagerProtocolClick() {
                PermissionStatistics.reportClickEvent(activity, "privacy_dialog", "#teenager");
                if (privacyCallback != null) {
                    privacyCallback.onTeenagerProtocolClick();
                }
            }

            @Override
            public void onNegativeClick(View view) {
                PermissionStatistics.reportClickEvent(activity, "privacy_dialog", "#close");
                // Like the tabbed dialog, this leaves the privacy dialog open and shows the
                // warning dialog over it.
                showPrivacyWarningDialog(activity, config,privacyCallback);
            }

            @Override
            public void onPositiveClick(View view) {
                PermissionStatistics.reportClickEvent(activity, "privacy_dialog", "#known");
                PermissionStatistics.reportPrivacyAgree(activity);
                PermissionPrefs.putBoolean("show_privacy_agreement_key",
                        false);
                PermissionFlow.setPrivacyAgreed(true);
                // Only PmsPrivacyDialog is dismissed here; a tabbed privacy dialog showing at the
                // same time stays open.
                dismissDialog(activity, "PmsPrivacyDialog");
                if (privacyCallback != null) {
                    privacyCallback.onAgreeClick();
                }
                if (privacyCallback!= null) {
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }
        };

        try {
            AbstractPmsDialog pmsDialog = (AbstractPmsDialog)fm.
                    findFragmentByTag("PmsPrivacyDialog");
            if (pmsDialog != null && pmsDialog.isShowing()) {
                pmsDialog.dismissAllowingStateLoss();
            }

            // Reads the same privacyUIConfig.dialog as the tabbed variant, so a custom dialog set
            // there is used by whichever of the two methods is called.
            AbstractPmsDialog dialog = config != null &&
                    config.privacyUIConfig != null ? config.privacyUIConfig.dialog:null;
            if (dialog == null) {
                PmsPrivacyDialog pmsPrivacyDialog = new PmsPrivacyDialog();
                dialog = pmsPrivacyDialog;
                // The default dialog gets the config through setPrivacyConfig, where the tabbed
                // variant uses setConfig.
                pmsPrivacyDialog.setPrivacyConfig(config);
            }
            dialog.callback = innerPrivacyCallback;
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(dialog, "PmsPrivacyDialog");
            fragmentTransaction.commitAllowingStateLoss();
            PermissionStatistics.reportShowEvent(activity, "privacy_dialog");
        } catch (Throwable e) {
            e.printStackTrace();
            if (privacyCallback != null) {
                privacyCallback.onError();
            }
        }
    }

    /**
     * Called from the negative button of both privacy dialogs; it reports under
     * privacy_warning_dialog, and both of its answers close all three privacy tags.
     */
    private static void showPrivacyWarningDialog(final FragmentActivity activity,
                                                PrivacyConfig config,
                                                OnPrivacyCallback privacyCallback) {
        if (!ActivityUtils.isAlive(activity)) {
            PermissionLogger.error("method: showPrivacyWarningDialog, activity == null");
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm == null) {
            PermissionLogger.error("method: showPrivacyWarningDialog, FragmentManager == null");
            return;
        }
        // Declining here is final: the negative handler reports #disagree rather than #close and
        // calls onDisagreeClick instead of opening another dialog.
        InnerPrivacyCallback innerPrivacyCallback = new InnerPrivacyCallback() {
            @Override
            public void onPrivacyPolicyClick() {
                PermissionStatistics.reportClickEvent(activity, "privacy_warning_dialog", "#privacy");
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyPolicyClick();
                }
            }

            @Override
            public void onPrivacyAndProtocolAgreed() {
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }

            @Override
            public void onPrivacySummaryClick() {
                PermissionStatistics.reportClickEvent(activity,"privacy_warning_dialog", "#privacySummary");
                if (privacyCallback != null) {
                    privacyCallback.onPrivacySummaryClick();
                }
            }

            @Override
            public void onUserProtocolClick() {
                PermissionStatistics.reportClickEvent(activity, "privacy_warning_dialog", "#protocol");
                if (privacyCallback != null) {
                    privacyCallback.onUserProtocolClick();
                }
            }

            @Override
            public void onTeenagerProtocolClick() {
                PermissionStatistics.reportClickEvent(activity, "privacy_warning_dialog", "#teenager");
                if (privacyCallback != null) {
                    privacyCallback.onTeenagerProtocolClick();
                }
            }

            @Override
            public void onNegativeClick(View view) {
                PermissionStatistics.reportClickEvent(activity, "privacy_warning_dialog", "#disagree");
                // This dismisses by the "PmsPrivacyDialog" and "PmsPrivacyTabDialog" tags and then
                // closes this warning dialog. onDisagreeClick fires only after the dismiss calls.
                dismissDialog(activity, "PmsPrivacyDialog");
                dismissDialog(activity, "PmsPrivacyTabDialog");
                dismissDialog(activity, "PmsPrivacyWarningDialog");
                if (privacyCallback != null) {
                    privacyCallback.onDisagreeClick();
                }
            }

            @Override
            public void onPositiveClick(View view) {
                // Takes the same agreement steps as the first dialog, but dismisses both privacy
                // dialogs and itself before onAgreeClick and onPrivacyAndProtocolAgreed;
                // dismissDialog skips tags with nothing showing, so it does not matter which
                // privacy dialog opened this one.
                PermissionStatistics.reportClickEvent(activity, "privacy_warning_dialog", "#agree");
                PermissionStatistics.reportPrivacyAgree(activity);
                PermissionPrefs.putBoolean("show_privacy_agreement_key",
                        false);
                PermissionFlow.setPrivacyAgreed(true);
                dismissDialog(activity, "PmsPrivacyDialog");
                dismissDialog(activity, "PmsPrivacyTabDialog");
                dismissDialog(activity, "PmsPrivacyWarningDialog");
                if (privacyCallback != null) {
                    privacyCallback.onAgreeClick();
                }
                if (privacyCallback!= null) {
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }
        };

        try {
            AbstractPmsDialog pmsDialog = (AbstractPmsDialog)fm.
                    findFragmentByTag("PmsPrivacyWarningDialog");
            if (pmsDialog != null && pmsDialog.isShowing()) {
                pmsDialog.dismissAllowingStateLoss();
            }

            // A custom dialog for this step comes from privacyWarningUIConfig, not from
            // privacyUIConfig.
            AbstractPmsDialog dialog = config != null &&
                    config.privacyWarningUIConfig != null ? config.privacyWarningUIConfig.dialog:null;
            if (dialog == null) {
                PmsPrivacyWarningDialog pmsPrivacyDialog = new PmsPrivacyWarningDialog();
                dialog = pmsPrivacyDialog;
                // The check covers only config; privacyWarningUIConfig can still be null when it
                // is passed to the setter.
                if (config != null) {
                    pmsPrivacyDialog.setWarningUIConfig(config.privacyWarningUIConfig);
                }
            }
            dialog.callback = innerPrivacyCallback;
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(dialog, "PmsPrivacyWarningDialog");
            fragmentTransaction.commitAllowingStateLoss();
            // Reported under privacy_warning_dialog, separate from the show events of the two
            // privacy dialogs.
            PermissionStatistics.reportShowEvent(activity, "privacy_warning_dialog");
        } catch (Throwable e) {
            e.printStackTrace();
            if (privacyCallback != null) {
                // As in the other privacy paths, a failure to show this dialog reaches the caller
                // only through onError.
                privacyCallback.onError();
            }
        }
    }

    /**
     * 权限拒绝提示弹窗
     */
    static void showSettingDialog(FragmentActivity activity,
                                  int type,
                                  PermissionRequest request,
                                  OnConfirmClickListener dialogListener){
        // Follows showWarningDialog step for step, with the setting tag, settingInfo,
        // PmsSettingDialog and buildSettingInfo in place of their warning counterparts.
        if (dialogListener == null) {
            PermissionLogger.error("method:showSettingDialog, listener == null");
            return;
        }
        if (!ActivityUtils.isAlive(activity)) return;
        FragmentManager fm;
        if (request == null || (fm = activity.getSupportFragmentManager()) == null) return;

        try {
            String warningDialogTag = "PmsSettingDialog";
            AbstractPmsDialog pmsDialog = (AbstractPmsDialog)fm.findFragmentByTag(warningDialogTag);
            if (pmsDialog != null && pmsDialog.isShowing()) {
                pmsDialog.dismissAllowingStateLoss();
            }

            // Setting info carries only a name, title and subtitle, with no icons; for example
            // type 1 with ACCESS_FINE_LOCATION gives the ep_loctation_pms_setting_title1 and
            // ep_loctation_pms_setting_desc1 strings.
            PermissionDialogInfo info = buildSettingInfo(activity, request, type);
            // Cached in settingInfo, apart from warningInfo, so one request can carry a separate
            // custom dialog for each kind, and the first setting info it receives is kept.
            if (request.settingInfo == null) {
                request.settingInfo = info;
            }

            AbstractPmsDialog dialog = request.settingInfo != null ? request.settingInfo.dialog:null;
            if (dialog == null) {
                PmsSettingDialog warningDialog = new PmsSettingDialog();
                dialog = warningDialog;
                warningDialog.setSettingType(type);
                warningDialog.setSettingInfo(request.settingInfo);
            }
            dialog.callback = dialogListener;
            // As on the warning path, dialogInfo always holds the info built for this call's type,
            // while a default dialog is set up from the cached settingInfo.
            dialog.dialogInfo = info;
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(dialog, warningDialogTag);
            fragmentTransaction.commitAllowingStateLoss();

            // Reports setting_dialog once per permission of the request, with the type and
            // reportExtra; a null or empty permission array reports nothing.
            if (request.getAllPermissions() != null && request.getAllPermissions().length > 0) {
                for (String permission : request.getAllPermissions()) {
                    PermissionStatistics.reportDialogShow(activity, permission,
                            "setting_dialog",
                            type,
                            request.reportExtra);
                }
            }
        }catch (Throwable throwable) {
            // Failures are only printed; the listener is not called, so the caller gets no answer
            // from a dialog that failed to show.
            throwable.printStackTrace();
        }
    }
}
