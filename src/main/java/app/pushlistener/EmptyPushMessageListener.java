/*
 * Implements IPushMessageListener with every callback left empty, so each event is accepted and
 * ignored. It can stand in wherever a listener is required, or be subclassed to override only the
 * callbacks that matter.
 */
package app.pushlistener;

import android.content.Context;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.entity.MCmdMessage;
import com.galdetix.push.common.entity.MCustomMessage;
import com.galdetix.push.common.entity.MNotificationMessage;
import com.galdetix.push.common.entity.MPushMessage;
import com.galdetix.push.common.interfaces.IPushMessageListener;

public class EmptyPushMessageListener implements IPushMessageListener {
    /**
     * Each callback also gets the client type that raised it.
     */
    @Override
    public void onConnected(Context context, boolean connected, PushClientType type) {

    }

    @Override
    public void onRegister(Context context, String registrationID, PushClientType type) {

    }

    @Override
    public void onMessage(Context context, MCustomMessage message, PushClientType type) {

    }

    /**
     * Arrival, open and dismiss each get an MNotificationMessage of the kind
     * NotificationMessageConverter builds; none is acted on here.
     */
    @Override
    public void onNotifyMessageArrived(Context context, MNotificationMessage message, PushClientType type) {

    }

    @Override
    public void onNotifyMessageOpened(Context context, MNotificationMessage message, PushClientType type) {

    }

    @Override
    public void onNotifyMessageDismiss(Context context, MNotificationMessage message, PushClientType type) {

    }

    @Override
    public void onCommandResult(Context context, MCmdMessage cmdMessage, PushClientType type) {

    }

    /**
     * Tag, check-tag, alias and feedback results all arrive as MPushMessage, the type
     * PushMessageConverter fills, and are dropped here.
     */
    @Override
    public void onTagOperatorResult(Context context, MPushMessage jPushMessage, PushClientType type) {

    }

    @Override
    public void onCheckTagOperatorResult(Context context, MPushMessage jPushMessage, PushClientType type) {

    }

    @Override
    public void onAliasOperatorResult(Context context, MPushMessage jPushMessage, PushClientType type) {

    }

    @Override
    public void onFeedbackOperatorResult(Context context, MPushMessage jPushMessage, PushClientType type) {

    }
}
