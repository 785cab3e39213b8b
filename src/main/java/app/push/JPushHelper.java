/*
 * Static one-line delegations to JPushInterface for checking VAS message support, reporting
 * fragment pause and resume, and pulling or event-triggering in-app messages. Each method passes
 * its Context and arguments through unchanged and returns nothing, so results arrive only through
 * whatever the SDK reports on its own.
 */
package app.push;

import android.content.Context;

import cn.jpush.android.api.InAppSlotParams;
import cn.jpush.android.api.JPushInterface;

/**
 * 应用内消息相关封装
 */
public class JPushHelper {

    public static void checkVasMessageSupport(Context context, int type) {
        JPushInterface.checkSupportVasMessage(context, type);
    }

    /**
     * Pause and resume take the fragment name as a plain string that goes straight to the SDK.
     */
    public static void reportFragmentPause(Context context, String fragment) {
        JPushInterface.onFragmentPause(context, fragment);
    }

    public static void reportFragmentResume(Context context, String fragment) {
        JPushInterface.onFragmentResume(context, fragment);
    }

    public static void pullInAppMessage(Context context, int sequence) {
        JPushInterface.pullInAppMessage(context, sequence);
    }

    /**
     * The three pullInAppMessage wrappers differ only in the third argument: none, an ad slot
     * string, or an integer ad code.
     */
    public static void pullInAppMessageByTag(Context context, int sequence, String adSlot) {
        JPushInterface.pullInAppMessage(context, sequence, adSlot);
    }

    public static void pullInAppMessageByCode(Context context, int sequence, int adCode) {
        JPushInterface.pullInAppMessage(context, sequence, adCode);
    }

    public static void pullInAppMessageWithSlot(Context context, int sequence, String adSlot, String adTrackEvent) {
        // Builds InAppSlotParams from sequence, slot and track event, the one path here that
        // carries an ad event alongside the slot.
        JPushInterface.pullInAppMessageWithParams(context, InAppSlotParams.builder().setSequence(sequence).setAdSlot(adSlot).setAdEvent(adTrackEvent).build());
    }

    public static void triggerInAppMessageByEvent(Context context, int sequence, String eventKey) {
        JPushInterface.triggerInAppMsgByEvent(context, sequence, eventKey);
    }
}
