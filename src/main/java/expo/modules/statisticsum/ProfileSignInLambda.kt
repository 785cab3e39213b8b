/*
 * Passes the first argument, cast to nullable String, to MobclickAgent.onProfileSignIn.
 */
package expo.modules.statisticsum

import com.umeng.analytics.MobclickAgent

internal class ProfileSignInLambda: Function1<Array<Any?>, Unit> {
  override fun invoke(args: Array<Any?>) {
    MobclickAgent.onProfileSignIn(args[0] as String?)
  }
}
