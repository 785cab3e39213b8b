package expo.modules.messagepush.utils

/**
 * Holds the app's listener for opened push notifications.
 */
object MessagePushUtils {
  @Volatile
  var pushListener: IPushListener? = null
    private set

  @JvmStatic
  fun initialize() {
  }

  @JvmStatic
  fun setPushListener(listener: IPushListener?) {
    pushListener = listener
  }
}
