/*
 * Sets MobclickAgent's page collection mode from the first argument: true selects AUTO and false
 * selects MANUAL.
 */
package expo.modules.statisticsum

import com.umeng.analytics.MobclickAgent

internal class PageCollectionModeSetter : Function1<Array<Any?>, Any?> {
  /**
   * A null or non-Boolean first argument fails the cast and throws.
   */
  override fun invoke(p1: Array<Any?>) =
    if (p1[0] as Boolean) {
      MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    } else {
      MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
    }
}
