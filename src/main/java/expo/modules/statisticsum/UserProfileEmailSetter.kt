/*
 * Casts the first argument to String and passes it to MobclickAgent.userProfileEMail, returning
 * that call's result.
 */
package expo.modules.statisticsum

import com.umeng.analytics.MobclickAgent

internal class UserProfileEmailSetter : Function1<Array<Any?>, Any?> {
  override fun invoke(p1: Array<Any?>) = MobclickAgent.userProfileEMail(p1[0] as String)
}
