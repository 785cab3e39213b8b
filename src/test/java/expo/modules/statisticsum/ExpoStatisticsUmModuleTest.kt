/*
 * Checks that each ExpoStatisticsUm call from JavaScript is handed on to MobclickAgent. Every call
 * goes through JsHost, and the test then reads back what MobclickAgent recorded: provider, puid,
 * user profile, location and page mode.
 */
package expo.modules.statisticsum

import com.rentenia.wpcz.JsHost
import com.umeng.analytics.MobclickAgent
import expo.modules.ExpoModulesPackage
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExpoStatisticsUmModuleTest {
  /**
   * This wraps JsHost.call for this module; the result exposes done, rejected and errorCode.
   */
  private fun call(function: String, vararg args: Any?) = JsHost.call("ExpoStatisticsUm", function, *args)

  @Test
  fun profileLocationAndEventsReachUmeng() {
    JsHost.start()

    call("onProfileSignInWithProvider", "WX", "u-1")
    assertEquals("WX", MobclickAgent.getProvider())
    assertEquals("u-1", MobclickAgent.getPuid())
    // Signing off leaves the puid null, not empty.
    call("onProfileSignOff")
    assertNull(MobclickAgent.getPuid())
    call("onProfileSignIn", "u-2")
    assertEquals("u-2", MobclickAgent.getPuid())

    // The number is passed on as an unsigned long, truncated.
    call("userProfile", "age", 3.7)
    call("userProfileMobile", "13800000000")
    call("userProfileEMail", "a@b.example")
    val profile = MobclickAgent.getUserProfile()
    assertEquals(3.toULong(), profile["age"])
    assertEquals("13800000000", profile["_um_mobile"])
    assertEquals("a@b.example", profile["_um_email"])

    // The integer latitude 31 arrives as 31.0.
    call("setLocation", 31, 121.5)
    assertArrayEquals(doubleArrayOf(31.0, 121.5), MobclickAgent.getLocation(), 0.0)
    call("setPageCollectionMode", false)
    // false selects manual page collection.
    assertEquals(MobclickAgent.PageMode.MANUAL, MobclickAgent.getPageCollectionMode())

    assertTrue(call("onEventWithMap", "buy", "label", mapOf("n" to 1)).done)
    // A null errorCode means the call succeeded.
    assertEquals(null, call("onEventWithLabelAndCount", "buy", "label", 2).errorCode)
    // A count that is not a number and a missing e-mail are rejected.
    assertTrue(call("onEventWithCount", "buy", "two").rejected)
    assertTrue(call("userProfileEMail", null).rejected)
  }
}
