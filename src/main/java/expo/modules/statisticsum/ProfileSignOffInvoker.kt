/*
 * Ignores its arguments and calls MobclickAgent.onProfileSignOff, returning that call's result.
 */
package expo.modules.statisticsum

import com.umeng.analytics.MobclickAgent

internal class ProfileSignOffInvoker : Function1<Array<Any?>, Any?> {
  override fun invoke(p1: Array<Any?>) = MobclickAgent.onProfileSignOff()
}
