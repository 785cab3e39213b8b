/*
 * Turns a formatted string resource into a SpannableStringBuilder with up to four clickable link
 * titles: privacy policy, user agreement, minor protection and privacy summary. getAppName
 * supplies the app label, which is formatted into the resource three times. A
 * PermissionDialogConfig can override the text, placeholder, link color and each title.
 * Placeholders are replaced in that fixed order, then each title found gets a PrivacyClickableSpan
 * with id 0 to 3 that carries the listener when it is an InnerPrivacyCallback.
 */
package app.privacy;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.galdetix.permissionsdk.callback.InnerPrivacyCallback;
import com.galdetix.permissionsdk.listener.OnConfirmClickListener;
import com.galdetix.permissionsdk.ui.dialog.PrivacyClickableSpan;

import app.permission.dialog.PermissionDialogConfig;

public class PrivacyTextBuilder {

    private static final String PRIVACY_POLICY_TITLE = "《Example隐私政策》";

    private static final String USER_AGREEMENT_TITLE = "《用户协议》";

    private static final String MINOR_PROTECTION_TITLE = "《青少年信息保护协议》";

    private static final String PRIVACY_SUMMARY_TITLE = "《隐私政策摘要》";

    private static final String PLACEHOLDER = "#HOLDER#";

    /**
     * Returns the label the package manager holds for this app, or null when the context or
     * package name is missing or the lookup throws.
     */
    public static String getAppName(Context context) {
        if (context == null) {
            return null;
        }
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(packageName, 0);
            String name = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
            return name;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据输入的配置生成一段可点击的文本内容
     *
     * @param context        {@link Context}
     * @param sourceStrResId 文本的字符串资源
     * @param config         {@link PermissionDialogConfig}
     * @param listener       {@link OnConfirmClickListener}
     */
    public static SpannableStringBuilder buildPrivacyText(Context context, int sourceStrResId,
                                                          PermissionDialogConfig config,
                                                          final OnConfirmClickListener listener) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        if (context == null) {
            return spannableString;
        }
        // Any other listener type, or null, gives the spans a null callback.
        final InnerPrivacyCallback privacyCallback =
                listener != null && listener instanceof InnerPrivacyCallback ?
                (InnerPrivacyCallback) listener : null;
        try {
            String appName = getAppName(context);
            // The resource may use up to three format arguments, each filled with the app name; a
            // null name is formatted as the text null.
            String replacementText = context.getString(sourceStrResId,
                    appName, appName,
                    appName);
            String privacyPolicyTitle = PRIVACY_POLICY_TITLE;
            String userAgreementTitle = USER_AGREEMENT_TITLE;
            String minorProtectionTitle = MINOR_PROTECTION_TITLE;
            String privacySummaryTitle = PRIVACY_SUMMARY_TITLE;
            String placeholder = PLACEHOLDER;
            int linkColor = Color.parseColor("#3097FD");

            // Config values override the defaults only when non-empty; the text and placeholder
            // are taken as a pair, so one without the other keeps both defaults.
            if (config != null) {
                if (!TextUtils.isEmpty(config.replacementText)
                        && !TextUtils.isEmpty(config.placeholder)) {
                    replacementText = config.replacementText;
                    placeholder = config.placeholder;
                }

                // A link color of 0 means unset, so fully transparent black cannot be chosen here.
                if (config.linkColor != 0) {
                    linkColor = config.linkColor;
                }

                if (!TextUtils.isEmpty(config.privacyPolicyTitle)) {
                    privacyPolicyTitle = config.privacyPolicyTitle;
                }
                if (!TextUtils.isEmpty(config.userAgreementTitle)) {
                    userAgreementTitle = config.userAgreementTitle;
                }
                if (!TextUtils.isEmpty(config.minorProtectionTitle)) {
                    minorProtectionTitle = config.minorProtectionTitle;
                }
                if (!TextUtils.isEmpty(config.privacySummaryTitle)) {
                    privacySummaryTitle = config.privacySummaryTitle;
                }
            }

            // Placeholders are filled one at a time in the order policy, agreement, minor
            // protection, summary, so the nth placeholder in the text becomes the nth title.
            // replaceFirst reads the placeholder as a regular expression and the title as a
            // replacement pattern in which dollar signs and backslashes are special.
            if (replacementText.indexOf(placeholder) != -1) {
                replacementText = replacementText.replaceFirst(placeholder, privacyPolicyTitle);
            }
            // The index is searched even when no placeholder was left, so a title already written
            // in the text still gets a link, and only its first occurrence is linked. For
            // 请阅读#HOLDER#和#HOLDER# the text becomes 请阅读《Example隐私政策》和《用户协议》, with the policy title
            // at 3 to 16 and the agreement title at 17 to 23.
            int privacyPositionIndex = replacementText.indexOf(privacyPolicyTitle);
            if (replacementText.indexOf(placeholder) != -1) {
                replacementText = replacementText.replaceFirst(placeholder, userAgreementTitle);
            }
            int protocolPositionIndex = replacementText.indexOf(userAgreementTitle);
            if (replacementText.indexOf(placeholder) != -1) {
                replacementText = replacementText.replaceFirst(placeholder, minorProtectionTitle);
            }
            int teenagerPositionIndex = replacementText.indexOf(minorProtectionTitle);
            if (replacementText.indexOf(placeholder) != -1) {
                replacementText = replacementText.replaceFirst(placeholder, privacySummaryTitle);
            }
            int summaryPositionIndex = replacementText.indexOf(privacySummaryTitle);
            spannableString.append(replacementText);
            // Spans are exclusive at both ends, so text inserted at a title's edge is not linked;
            // the id passed first ties each span to its title.
            if (privacyPositionIndex != -1) {
                spannableString.setSpan(new PrivacyClickableSpan(0, linkColor, privacyCallback), privacyPositionIndex, privacyPositionIndex + privacyPolicyTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (protocolPositionIndex != -1) {
                spannableString.setSpan(new PrivacyClickableSpan(1, linkColor, privacyCallback), protocolPositionIndex, protocolPositionIndex + userAgreementTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (teenagerPositionIndex != -1) {
                spannableString.setSpan(new PrivacyClickableSpan(2, linkColor, privacyCallback), teenagerPositionIndex, teenagerPositionIndex + minorProtectionTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (summaryPositionIndex != -1) {
                spannableString.setSpan(new PrivacyClickableSpan(3, linkColor, privacyCallback), summaryPositionIndex, summaryPositionIndex + privacySummaryTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } catch (Exception e) {
            // On failure the builder is returned as far as it got: empty if the error came before
            // the append, otherwise with the spans set so far.
            e.printStackTrace();
        }
        return spannableString;
    }
}
