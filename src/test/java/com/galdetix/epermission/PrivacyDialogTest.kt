/*
 * Checks the privacy consent dialogs. The default dialog builds its text from the app label and
 * four linked agreement titles; the tab variant takes its wording from PermissionDialogConfig.
 * Each click reaches OnPrivacyCallback and the statistics server. showDialog picks the variant by
 * whether privacyUIConfig is set and returns the dialog's view, and links pulls out the clickable
 * spans in reading order so the tests can click them directly. The last test covers how
 * EPermissionUtils decides the dialog is due, from the stored flag, the user grant and the
 * force-show setting.
 */
package com.galdetix.epermission

import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.permission.dialog.PermissionDialogConfig
import app.privacy.PermissionKeys
import app.privacy.PermissionPrefs
import com.galdetix.permissionsdk.bean.PrivacyConfig
import com.galdetix.permissionsdk.listener.OnPrivacyCallback
import com.galdetix.permissionsdk.ui.dialog.PrivacyClickableSpan
import com.pelvivia.WlbConfigure
import com.pelvivia.internal.bean.BeanPrivacy
import com.pelvivia.util.EPermissionUtils
import com.pelvivia.util.PrivacyUtils
import com.rentenia.wpcz.JsHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The privacy dialog the app shows before it asks for anything, and the statistics it records. */
@RunWith(RobolectricTestRunner::class)
class PrivacyDialogTest : PermissionTestBase() {
  private fun showDialog(host: FragmentActivity, config: PrivacyConfig, clicks: MutableList<String>): View {
    // Each callback appends a fixed word, so the order of callbacks can be compared as one list.
    val callback = object : OnPrivacyCallback {
      override fun onPrivacyPolicyClick() { clicks += "policy" }
      override fun onPrivacyAndProtocolAgreed() { clicks += "agreed" }
      override fun onPrivacySummaryClick() { clicks += "summary" }
      override fun onUserProtocolClick() { clicks += "protocol" }
      override fun onTeenagerProtocolClick() { clicks += "teenager" }
      override fun onAgreeClick() { clicks += "agree" }
      override fun onDisagreeClick() { clicks += "disagree" }
      override fun onError() { clicks += "error" }
    }
    // The tab variant is chosen whenever privacyUIConfig is non-null, and the fragment tag follows
    // that choice.
    val tab = config.privacyUIConfig != null
    if (tab) EPermission.checkAndShowPrivacyTabDialogIfNeed(host, config, callback)
    else EPermission.checkAndShowPrivacyDialogIfNeed(host, config, callback)
    // Idling commits the dialog's fragment transaction before it is looked up by tag.
    JsHost.idle()
    val tag = if (tab) "PmsPrivacyTabDialog" else "PmsPrivacyDialog"
    return (host.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
  }

  /**
   * getSpans gives no promised order, so sorting by start puts the titles in reading order; each
   * pair holds the text a span covers and the span.
   */
  private fun links(text: Spanned) = text.getSpans(0, text.length, PrivacyClickableSpan::class.java)
    .sortedBy { text.getSpanStart(it) }.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() to it }

  @Test
  fun agreementTitlesAreLinkedAndTheAgreementRecorded() {
    val host = start()
    // The same app label the dialog puts into its greeting.
    val appName = host.applicationInfo.loadLabel(host.packageManager).toString()
    val clicks = ArrayList<String>()
    val dialog = showDialog(host, PrivacyConfig(), clicks)
    val text = dialog.requireViewById<TextView>(R.id.pms_privacy_content_tv).text as Spanned
    assertEquals("欢迎使用$appName！请阅读并同意《Example隐私政策》、《用户协议》、《青少年信息保护协议》和《隐私政策摘要》后开始使用。",
      text.toString())
    val links = links(text)
    assertEquals(listOf("《Example隐私政策》", "《用户协议》", "《青少年信息保护协议》", "《隐私政策摘要》"), links.map { it.first })
    // onClick is called on each span directly in reading order, which yields policy, protocol,
    // teenager, summary.
    links.forEach { it.second.onClick(dialog) }
    dialog.requireViewById<View>(R.id.pms_privacy_positive_btn).performClick()

    // The button's agree callback comes before the agreed callback.
    assertEquals(listOf("policy", "protocol", "teenager", "summary", "agree", "agreed"), clicks)
    // Once agreed, the dialog is no longer due.
    assertFalse(EPermission.checkPrivacyDialogIfNeed(host, PrivacyConfig()))
    assertReported("privacy_dialog#show", "privacy_dialog#privacy#click", "privacy_dialog#protocol#click",
      "privacy_dialog#teenager#click", "privacy_dialog#privacySummary#click", "privacy_dialog#known#click",
      "privacy_dialog#agree")
  }

  @Test
  fun configuredTextFillsItsOwnPlaceholdersAndRefusingAsksAgain() {
    val host = start()
    val ui = PermissionDialogConfig().apply {
      // The placeholder occurs twice: the first is filled with the privacy policy title, the
      // second with userAgreementTitle.
      replacementText = "见@@与@@"
      placeholder = "@@"
      userAgreementTitle = "《服务条款》"
    }
    val clicks = ArrayList<String>()
    val dialog = showDialog(host, PrivacyConfig().apply { privacyUIConfig = ui }, clicks)
    val text = dialog.requireViewById<TextView>(R.id.pms_privacy_content_tv).text as Spanned
    assertEquals("见《Example隐私政策》与《服务条款》", text.toString())
    // Only two links, one per placeholder.
    assertEquals(listOf("《Example隐私政策》", "《服务条款》"), links(text).map { it.first })

    // Refusing shows the warning dialog on top; refusing there too closes both.
    dialog.requireViewById<View>(R.id.pms_privacy_negative_btn).performClick()
    JsHost.idle()
    val warning = (host.supportFragmentManager.findFragmentByTag("PmsPrivacyWarningDialog") as DialogFragment).requireView()
    // The warning's refuse button uses the same id as the main dialog's.
    warning.requireViewById<View>(R.id.pms_privacy_negative_btn).performClick()
    JsHost.idle()
    // Two refusals give a single disagree callback.
    assertEquals(listOf("disagree"), clicks)
    assertNull(host.supportFragmentManager.findFragmentByTag("PmsPrivacyTabDialog"))
    // Nothing was agreed, so the dialog is still due.
    assertTrue(EPermission.checkPrivacyDialogIfNeed(host, PrivacyConfig()))
  }

  @Test
  fun statisticsSdkAsksWhetherThePrivacyDialogIsDue() {
    start()
    // Agreed at an earlier launch; nothing agreed in this process yet.
    PermissionPrefs.putBoolean(PermissionKeys.SHOW_PRIVACY_AGREEMENT_KEY, false)
    // The in-process agreement and the user grant are both reset, so only the values set below
    // decide.
    PermissionFlow.setPrivacyAgreed(false)
    PrivacyUtils.setUserPrivacyGrant(false)
    // With the user grant off the dialog is due, even though the stored flag is false.
    assertTrue(EPermissionUtils.checkPrivacyDialogIfNeed(app))
    PrivacyUtils.setUserPrivacyGrant(true)
    WlbConfigure.setPrivacyConfig(BeanPrivacy.newBuilder().setForceShow(false).build())
    // With the grant on and force-show off it is not due.
    assertFalse(EPermissionUtils.checkPrivacyDialogIfNeed(app))
    WlbConfigure.setPrivacyConfig(BeanPrivacy.newBuilder().setForceShow(true).build())
    // Force-show makes it due again while the grant stays on.
    assertTrue(EPermissionUtils.checkPrivacyDialogIfNeed(app))
  }
}
