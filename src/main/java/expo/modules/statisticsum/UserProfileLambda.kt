/*
 * Passes the first argument, cast to nullable String, to MobclickAgent.userProfileMobile.
 */
package expo.modules.statisticsum

import com.umeng.analytics.MobclickAgent

internal class UserProfileLambda: Function1<Array<Any?>, Unit> {
  override fun invoke(args: Array<Any?>) {
    MobclickAgent.userProfileMobile(args[0] as String?)
  }
}
