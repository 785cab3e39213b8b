/*
 * Trampoline activity with no layout: it reads the serialized message, forwards it and finishes,
 * all within onCreate.
 */
package com.galdetix.pushlibrary.ui;

import android.app.Activity;
import android.os.Bundle;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.entity.MNotificationMessage;
import com.galdetix.push.common.interfaces.IPushMessageListener;
import com.galdetix.push.common.sdk.PushManager;

import app.logging.PushLogger;
import app.ralsalix.PushExtraKeys;

/**
 * Opened by PushActivityHelper when a notification is tapped: hands the message in its bundle to
 * the message listener, then closes.
 */
public class MPushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle or message is tolerated: message stays null and nothing is forwarded,
        // but the activity still finishes.
        Bundle bundle = getIntent().getBundleExtra(PushExtraKeys.PUSH_ACTIVITY_BUNDLE);
        MNotificationMessage message = bundle == null ? null
                : (MNotificationMessage) bundle.getSerializable(PushExtraKeys.PUSH_ACTIVITY_MESSAGE);
        PushLogger.debug("MPushActivity_onCreate message:" + message);
        // The listener is read from the PushManager singleton when the activity is created; if
        // none is set yet, the tap is dropped.
        IPushMessageListener listener = PushManager.getInstance().getMessageListener();
        if (message != null && listener != null) {
            listener.onNotifyMessageOpened(this, message, PushClientType.JPUSH);
        }
        // Every path reaches finish, so this activity never stays on screen.
        finish();
    }
}
