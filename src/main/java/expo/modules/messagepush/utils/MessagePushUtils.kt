/*
 * Bridges the push SDK to the app. initialize registers one SDK listener, and every opened
 * notification is forwarded to whatever pushListener holds at that moment. The app can therefore
 * set or swap the listener before or after initialize; with none set, the open is dropped.
 */
package expo.modules.messagepush.utils

import android.content.Context
import app.pushlistener.EmptyPushMessageListener
import com.galdetix.push.common.client.PushClientType
import com.galdetix.push.common.entity.MNotificationMessage
import com.galdetix.push.common.sdk.PushManager

/**
 * Holds the app's listener for opened push notifications.
 */
object MessagePushUtils {
  /**
   * Volatile so that a listener set on one thread is seen by callbacks running on another.
   */
  @Volatile
  var pushListener: IPushListener? = null
    private set

  /**
   * Sets the push SDK's message listener: an opened notification's extras go to pushListener.
   */
  @JvmStatic
  fun initialize() {
    PushManager.getInstance().setMessageListener(object : EmptyPushMessageListener() {
      override fun onNotifyMessageOpened(context: Context?, message: MNotificationMessage?, type: PushClientType?) {
        pushListener?.onNotifyMessageOpened(context, message?.notificationExtras)
      }
    })
  }

  @JvmStatic
  fun setPushListener(listener: IPushListener?) {
    pushListener = listener
  }
}
