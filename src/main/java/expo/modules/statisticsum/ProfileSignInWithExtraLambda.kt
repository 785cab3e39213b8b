/*
 * Passes the first two arguments, each cast to nullable String, to MobclickAgent.onProfileSignIn.
 */
package expo.modules.statisticsum

import com.umeng.analytics.MobclickAgent

internal class ProfileSignInWithExtraLambda: Function1<Array<Any?>, Unit> {
  override fun invoke(args: Array<Any?>) {
    MobclickAgent.onProfileSignIn(args[0] as String?, args[1] as String?)
  }
}
