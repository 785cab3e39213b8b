/*
 * Builds IPushApi clients for each push vendor, and createPushClient chooses between JPush and
 * GeTui by type. The GeTui and Umeng classes are looked up by name at run time, so if they are
 * absent the creators return null instead of failing to link. A failed JPush or GeTui creation
 * also clears that vendor's flag in PushManager, which StatisticStateManager.isRegisterIdAllExist
 * reads.
 */
package com.galdetix.push.common.sdk;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.interfaces.IPushApi;
import com.galdetix.push.thirdjguang.client.JGPushClient;

import java.lang.reflect.Constructor;

import app.logging.PushLogger;

class PushClientFactory {
    private static final String TAG = "PushClientFactory";


    public static IPushApi createGTPushClient() {
        try {
            // A missing class makes Class.forName throw ClassNotFoundException, which lands in the
            // catch below.
            String CLS_GtPushClient = "com.galdetix.push.thirdgetui.client.GTPushClient";
            Class localClass = Class.forName(CLS_GtPushClient);
            PushLogger.debug(TAG + ", localClass: " + localClass);
            Constructor localConstructor = localClass.getConstructor(new Class[]{});
            localConstructor.setAccessible(true);
            PushLogger.debug(TAG + ", localConstructor : " + localConstructor);
            PushLogger.debug(TAG + ", createPushClient type is GTPush");
            return (IPushApi) localConstructor.newInstance(new Object[]{});
        } catch (Exception e) {
            e.printStackTrace();

            // With the flag cleared, isRegisterIdAllExist treats GeTui's registration ID as
            // present, so the submit timer does not wait on a client that was never created.
            PushManager.getInstance().setGtEnabled(false);

            // 创建客户端失败则不再继续对这个厂商的推进
            PushLogger.debug(TAG + ", createPushClient GTPush fail");
            return null;
        }
    }

    public static IPushApi createJPushClient() {
        try {
            // Referenced directly, so JPush must be on the compile classpath; reflection here only
            // calls its public no-argument constructor.
            Class localClass = JGPushClient.class;
            PushLogger.debug(TAG + ", localClass: " + localClass);
            Constructor localConstructor = localClass.getConstructor(new Class[]{});
            localConstructor.setAccessible(true);
            PushLogger.debug(TAG + ", localConstructor : " + localConstructor);
            PushLogger.debug(TAG + ", createPushClient type is JPush");
            return (IPushApi) localConstructor.newInstance(new Object[]{});
        } catch (Exception e) {
            e.printStackTrace();

            PushManager.getInstance().setJpushEnabled(false);

            // 创建客户端失败则不再继续对这个厂商的推进
            PushLogger.debug(TAG + ", createPushClient JPush fail");
            return null;
        }
    }

    /**
     * 创建各厂商的推送客户端
     */
    public static IPushApi createPushClient(PushClientType type) {
        if (type == null) {
            return null;
        } else if (type == PushClientType.JPUSH) {
            return createJPushClient();
        } else {// default: GTPush
            return createGTPushClient();
        }
    }


    public static IPushApi createUMPushClient() {
        try {
            String CLS_GtPushClient = "com.galdetix.push.thirdumeng.client.UMPushClient";
            Class localClass = Class.forName(CLS_GtPushClient);
            PushLogger.debug(TAG + ", localClass: " + localClass);
            Constructor localConstructor = localClass.getConstructor(new Class[]{});
            localConstructor.setAccessible(true);
            PushLogger.debug(TAG + ", localConstructor : " + localConstructor);
            PushLogger.debug(TAG + ", createPushClient type is GTPush");
            return (IPushApi) localConstructor.newInstance(new Object[]{});
        } catch (Exception e) {
            e.printStackTrace();
            PushLogger.debug(TAG + ", createUMPushClient UMPush fail");
            return null;
        }
    }
}
