// Stand-in for the JPush Android SDK's JPushMessageReceiver: the base of the app's receiver, which
// turns the push service's broadcasts (see PushService) into these callbacks.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String op = intent.getStringExtra(PushService.EXTRA_OP);
        if (op == null) {
            return;
        }
        switch (op) {
            case PushService.OP_REGISTER:
                onRegister(context, intent.getStringExtra(PushService.EXTRA_VALUE));
                break;
            case PushService.OP_CONNECTED:
                onConnected(context, intent.getBooleanExtra(PushService.EXTRA_VALUE, false));
                break;
            case PushService.OP_MESSAGE:
                onMessage(context, (CustomMessage) intent.getSerializableExtra(PushService.EXTRA_VALUE));
                break;
            case PushService.OP_ARRIVED: {
                NotificationMessage message = (NotificationMessage) intent.getSerializableExtra(PushService.EXTRA_VALUE);
                if (isNeedShowNotification(context, message, message.notificationChannelId)) {
                    PushService.showNotification(context, message);
                    onNotifyMessageArrived(context, message);
                }
                break;
            }
            case PushService.OP_OPENED:
                onNotifyMessageOpened(context, (NotificationMessage) intent.getSerializableExtra(PushService.EXTRA_VALUE));
                break;
            case PushService.OP_DISMISS:
                onNotifyMessageDismiss(context, (NotificationMessage) intent.getSerializableExtra(PushService.EXTRA_VALUE));
                break;
            case PushService.OP_COMMAND: {
                String[] fields = intent.getStringArrayExtra(PushService.EXTRA_VALUE);
                onCommandResult(context, new CmdMessage(Integer.parseInt(fields[0]), Integer.parseInt(fields[1]),
                        fields[2], intent.getBundleExtra(PushService.EXTRA_BUNDLE)));
                break;
            }
            case PushService.OP_TAG:
                onTagOperatorResult(context, (JPushMessage) intent.getSerializableExtra(PushService.EXTRA_VALUE));
                break;
            case PushService.OP_CHECK_TAG:
                onCheckTagOperatorResult(context, (JPushMessage) intent.getSerializableExtra(PushService.EXTRA_VALUE));
                break;
            case PushService.OP_ALIAS:
                onAliasOperatorResult(context, (JPushMessage) intent.getSerializableExtra(PushService.EXTRA_VALUE));
                break;
            default:
                break;
        }
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public boolean isNeedShowNotification(Context context, NotificationMessage notificationMessage, String notificationChannelId) {
        return true;
    }

    /**
     * Nothing in this stub calls onInAppMessageShow or onInAppMessageClick, whereas the SDK calls
     * them for its in-app messages.
     */
    public void onInAppMessageShow(Context context, NotificationMessage notificationMessage) {
    }

    public void onInAppMessageClick(Context context, NotificationMessage notificationMessage) {
    }
}
