/*
 * Wraps the view package's tip and dialog factories with guards, so callers can show toasts,
 * create loading or tip dialogs and dismiss them without checking the context or text first. Every
 * show or create path returns early, or returns null, when ContextUtils.checkContext rejects the
 * context. Toasts are also skipped when the text is empty.
 */
package com.zendevan.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.zendevan.library1.util.ContextUtils;
import com.zendevan.view.CommonDialog;
import com.zendevan.view.DialogBuilder;
import com.zendevan.view.MessageDialogs;

public class DialogUtils {

    public static void showToast(Context context, String text) {
        if (!ContextUtils.checkContext(context)) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        MessageDialogs.makeShortTip(context, text, null)
                .show();
    }

    /**
     * Resolves the resource through the context and delegates to the String overload, which drops
     * an empty result.
     */
    public static void showLongToast(Context context, int text) {
        if (context == null) {
            return;
        }
        DialogUtils.showLongToast(context, context.getString(text));
    }

    public static void showLongToast(Context context, String text) {
        if (!ContextUtils.checkContext(context)) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        MessageDialogs.makeLongTip(context, text, null)
                .show();
    }

    public static void showToast(Context context, int text) {
        if (context == null) {
            return;
        }
        DialogUtils.showToast(context, context.getString(text));
    }

    /**
     * Returns null unless the context is an Activity that passes checkContext. The dialog is only
     * created, not shown, so the caller shows it and later passes it to dismissDialog.
     */
    public static Dialog createDialog(Context context, String title) {
        if (!(context instanceof Activity)) {
            return null;
        }
        if (!ContextUtils.checkContext(context)) {
            return null;
        }
        return MessageDialogs.createLoadingDialog(context, title, false);
    }

    /**
     * The second Context argument goes unchanged to MessageDialogs.createTipDialog, and the same
     * null rules apply as in the loading variant.
     */
    public static Dialog createDialog(Context context, Context showTip) {
        if (!(context instanceof Activity)) {
            return null;
        }
        if (!ContextUtils.checkContext(context)) {
            return null;
        }
        return MessageDialogs.createTipDialog(context, showTip);
    }


    public static void dismissDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike dismissDialog, exceptions thrown by dismiss are not caught here.
     */
    public static void dismissCommonDialog(CommonDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showNetworkError(Activity activity) {
        if (ContextUtils.checkContext(activity)) {
            DialogBuilder.create(activity).setContent("网络出错，请稍后再试").show();
        }
    }
}
