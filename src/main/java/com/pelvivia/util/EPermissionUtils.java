/*
 * Decides whether the privacy dialog must be shown first. The answer is true when the host has not
 * granted privacy consent. Otherwise it comes from EPermission.checkPrivacyDialogIfNeed, which is
 * called by reflection with a PrivacyConfig built from the BeanPrivacy in WlbConfigure.
 */
package com.pelvivia.util;

import android.content.Context;

import com.galdetix.epermission.EPermission;
import com.galdetix.permissionsdk.bean.PrivacyConfig;
import com.pelvivia.WlbConfigure;
import com.pelvivia.internal.bean.BeanPrivacy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射中间层
 */
@Deprecated
public class EPermissionUtils {

    private static final String TAG = "EPermissionSdkUtils";

    public static boolean checkPrivacyDialogIfNeed(Context context) {
        boolean bol = false;

        // Missing consent answers true without consulting EPermission.
        if (!PrivacyUtils.getUserPrivacyGrant()) {
            WlbLogger.t(TAG).d("宿主告知未同意隐私政策");
            bol = true;
        } else {
            BeanPrivacy bPrivacy = WlbConfigure.getPrivacyConfig();
            // With no BeanPrivacy configured the method returns false without calling EPermission.
            if (bPrivacy != null) {
                try {
                    // PrivacyConfig is created through its no-argument constructor, and its
                    // userFromUpdateShow and forceShow fields are written by reflection to copy
                    // the two flags from BeanPrivacy.
                    PrivacyConfig config = PrivacyConfig.class.newInstance();

                    Field userFromUpdate = PrivacyConfig.class.getDeclaredField("userFromUpdateShow");
                    userFromUpdate.setAccessible(true);
                    userFromUpdate.set(config, bPrivacy.isUserFromUpdateShow());

                    Field isForceShow = PrivacyConfig.class.getDeclaredField("forceShow");
                    isForceShow.setAccessible(true);
                    isForceShow.set(config, bPrivacy.isForceShow());

                    // The method is looked up with Context and PrivacyConfig parameters and
                    // invoked with a null receiver as a static call; its Boolean result is
                    // unboxed.
                    Method checkPrivacyInfoIfNeed = EPermission.class.getMethod("checkPrivacyDialogIfNeed", Context.class, config.getClass());
                    bol = (boolean) checkPrivacyInfoIfNeed.invoke(null, context, config);


                    WlbLogger.t(TAG).d("是否需先同意隐私政策弹窗: " + bol);
                } catch (Throwable e) {
                    // Any failure in the reflection, such as a missing field or method or an
                    // invocation error, gives false, meaning no dialog is required.
                    bol = false;
                    WlbLogger.t(TAG).d("是否需先同意隐私政策弹窗: false（未反射成功调用）");
                }

            } else {
                WlbLogger.t(TAG).d("是否需先同意隐私政策弹窗: false未配置BeanPrivacy");
            }

        }

        return bol;
    }


}
