package expo.modules.statisticsum

import com.umeng.analytics.MobclickAgent

/**
 * Double.toULong truncates and clamps, so 3.7 becomes 3, and negative or NaN values become 0.
 */
internal class UserProfileSetter : Function1<Array<Any?>, Any?> {
  // The numeric profile value is passed on as an unsigned long.
  override fun invoke(p1: Array<Any?>) =
    MobclickAgent.userProfile(p1[0] as String, (p1[1] as Number).toDouble().toULong())
}
