/*
 * Exposes an Expo module, ExpoMessagePush, that forwards JavaScript calls to a push SDK client and
 * to JPush. Each function first resolves an Android context and skips the SDK call when none
 * exists, returning null, or an empty string for the registration ID. Numbers arrive from
 * JavaScript as Double and are truncated with toInt.
 */
package expo.modules.messagepush

import cn.jpush.android.api.JPushInterface
import com.galdetix.push.common.sdk.PushManager
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.messagepush.utils.PushConfigurator

class MessagePushModule : Module() {

    override fun definition() = ModuleDefinition {
        Name("ExpoMessagePush")

        Function("configureMessagePush") {
            // The Application is reached through the foreground activity, so configuring does
            // nothing while no activity is current.
            val activity = appContext.currentActivity ?: return@Function null
            val application = activity.application ?: return@Function null
            PushConfigurator.configure(application, false)
        }

        Function("setAlias") { uin: Double, alias: String ->
            val ctx = appContext.reactContext ?: return@Function null
            // The uin is truncated, so 12345.9 becomes 12345.
            PushManager.getInstance().pushClient.setAlias(ctx, uin.toInt(), alias)
        }

        Function("deleteAlias") { uin: Double, alias: String ->
            val ctx = appContext.reactContext ?: return@Function null
            // deleteAlias takes the alias before the id, the reverse of setAlias.
            PushManager.getInstance().pushClient.deleteAlias(ctx, alias, uin.toInt())
        }

        Function("getRegistrationID") {
            val ctx = appContext.reactContext ?: return@Function ""
            // A null registration ID becomes an empty string, so JavaScript always receives a
            // string.
            JPushInterface.getRegistrationID(ctx) ?: ""
        }

        Function("setBadgeNumber") { count: Double ->
            val ctx = appContext.reactContext ?: return@Function null
            PushManager.getInstance().pushClient.setBadgeNumber(ctx, count.toInt())
        }

        Function("stopPush") {
            val ctx = appContext.reactContext ?: return@Function null
            PushManager.getInstance().pushClient.stopPush(ctx)
        }

        Function("startPush") {
            val ctx = appContext.reactContext ?: return@Function null
            PushManager.getInstance().pushClient.startPush(ctx)
        }
    }
}
