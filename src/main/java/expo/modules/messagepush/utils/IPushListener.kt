/*
 * Callback contract for opened push notifications; both arguments may be null.
 */
package expo.modules.messagepush.utils

import android.content.Context

/**
 * Told when the user opens a push notification; extras is the notification's extras JSON.
 */
interface IPushListener {
  fun onNotifyMessageOpened(context: Context?, extras: String?)
}
