/*
 * Single static entry that passes the context to MobSDK.init; nothing else is configured here.
 */
package shareconfig

import android.content.Context
import com.mob.MobSDK

/**
 * 分享配置: starts MobSDK with the application context, which ShareSDK's platforms use from then
 * on.
 */
object ShareConfig {
  @JvmStatic
  fun configure(context: Context) {
    MobSDK.init(context)
  }
}
