package com.zendevan.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.JsCall
import com.rentenia.wpcz.JsHost
import com.rentenia.wpcz.JsHost.until
import com.zendevan.R
import com.zendevan.UserCenterSDK
import com.zendevan.func.SmsCaptchaListener
import com.zendevan.func.UserCenterSDKApi
import com.zendevan.library1.UserCenter2345Manager
import com.zendevan.library1.util.DataUtil
import com.zendevan.takephoto.CropImageActivity
import com.galdetix.epermission.PermissionActivity
import com.galdetix.epermission.PermissionTestBase
import expo.modules.ExpoModulesPackage
import expo.modules.usercenter.ExpoUserCenterModule
import expo.modules.usercenter.PhoneLoginListener
import expo.modules.usercenter.data.UserConfigData
import expo.modules.usercenter.utils.CallbackRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import usercenter.server.UserCenterServer
import java.io.File

/**
 * pushUpdateHeadImg from the start: the avatar screen takes a picture from the album, crops it
 * and uploads it to the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChangeAvatorScreenTest {
  private lateinit var server: UserCenterServer
  private val phone = "13912345678"
  private val started = ArrayList<Intent>()

  @Before fun start() {
    server = UserCenterServer()
    val activity = JsHost.start() as FragmentActivity
    CallbackRegistry.setUserConfig(UserConfigData(host = server.url(), wxAppId = "wx_app"))
    CallbackRegistry.configure(JsHost.app, CallbackRegistry.getUserConfig()!!)
    until { UserCenter2345Manager.getInstance().applicationContext === JsHost.app.applicationContext }
    val sent = JsCall("sendCode")
    UserCenterSDKApi.get().sendCodeForPhoneLogin(activity, phone, object : SmsCaptchaListener {
      override fun onSendCodeSuccess() = sent.resolve(null)
      override fun onSendFail(code: Int, error: String?) = sent.reject(code.toString(), error, null)
    })
    until { sent.done }
    val login = JsCall("login").also { UserCenterSDKApi.get().loginByPhone(phone, server.lastCode(phone), PhoneLoginListener(phone, activity, it)) }
    until { login.done }
    JsHost.onStarted = { started += it }
  }

  @After fun stop() {
    JsHost.onStarted = null
    server.stop()
  }

  @Test fun avatarFromAlbumIsCroppedAndUploaded() {
    JsHost.call("ExpoUserCenter", "pushUpdateHeadImg", emptyList())
    until { JsHost.top() is ChangeAvatorActivity }
    val avatar = uploadFromAlbum(JsHost.top() as ChangeAvatorActivity)
    // The crop frame's white border and grid lines stay on the screen, out of the picture.
    assertTrue((0 until avatar.height).all { Color.red(avatar.getPixel(avatar.width / 2, it)) < 120 })
    assertEquals("上传头像成功", ShadowToast.getTextOfLatestToast())
    val upload = server.requests.last { it["path"] == "/v4/user/avatar/upload" }
    assertTrue(upload["uploadFile"]!!.toInt() > 0)
    assertEquals(server.url() + "/avatar/" + server.account(phone)!!.passid + ".jpg", server.account(phone)!!.avatar)
  }

  @Test fun uploadedAvatarReplacesTheDefaultOne() {
    UserCenterSDK.getInstance().toChangeAvatar(JsHost.top(), server.url() + "/avatar/default.jpg")
    until { JsHost.top() is ChangeAvatorActivity }
    uploadFromAlbum(JsHost.top() as ChangeAvatorActivity)
    assertEquals(server.account(phone)!!.avatar, DataUtil.getString(JsHost.app, "avatar_url_cache_v4"))
  }

  /** Picks a picture from the album, crops it and waits for the upload's toast; gives the crop. */
  private fun uploadFromAlbum(screen: ChangeAvatorActivity): Bitmap {
    screen.findViewById<View>(R.id.tv_pick_belongto_uc2345)!!.performClick()
    until { started.any { it.action == Intent.ACTION_PICK } }
    val pick = started.first { it.action == Intent.ACTION_PICK }
    assertEquals("image/*", pick.type)

    // The album answers with a picture of the user's.
    val picture = File(JsHost.app.cacheDir, "album.png")
    picture.outputStream().use { Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3D7EF0.toInt()) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
    shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
    until { JsHost.top() is CropImageActivity }
    val crop = JsHost.top() as CropImageActivity
    crop.findViewById<View>(R.id.btn_crop_done)!!.performClick()
    assertTrue(crop.isFinishing)
    val cropped = shadowOf(crop).resultIntent
    val avatar = File(cropped.getStringExtra("path")!!).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
    shadowOf(screen).receiveResult(started.first { it.component?.className == CropImageActivity::class.java.name }, Activity.RESULT_OK, cropped)
    until { ShadowToast.getTextOfLatestToast() != null }
    return avatar
  }

  @Test fun cameraRefusedOffersTheSettings() {
    // A first refusal: the system would ask again.
    shadowOf(JsHost.app.packageManager).setShouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA, true)
    JsHost.call("ExpoUserCenter", "pushUpdateHeadImg", emptyList())
    until { JsHost.top() is ChangeAvatorActivity }
    (JsHost.top() as ChangeAvatorActivity).findViewById<View>(R.id.tv_take_photo_belongto_uc2345)!!.performClick()
    until { JsHost.top() is PermissionActivity }
    PermissionTestBase.answerPrompt(android.Manifest.permission.CAMERA, false)
    until { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
    val settings = ShadowAlertDialog.getLatestAlertDialog()
    assertTrue(settings?.isShowing == true)
    assertEquals(JsHost.app.getString(R.string.uc_permission_camera), shadowOf(settings).message.toString())
  }
}
