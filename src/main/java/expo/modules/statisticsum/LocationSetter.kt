/*
 * Converts the first two arguments, any Number, to Double and passes both to
 * MobclickAgent.setLocation in that order.
 */
package expo.modules.statisticsum

import com.umeng.analytics.MobclickAgent

internal class LocationSetter : Function1<Array<Any?>, Any?> {
  override fun invoke(p1: Array<Any?>) =
    MobclickAgent.setLocation((p1[0] as Number).toDouble(), (p1[1] as Number).toDouble())
}
