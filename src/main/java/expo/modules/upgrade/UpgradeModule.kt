/*
 * Exposes an Expo module named "ExpoUpgrade" that lets JavaScript configure and trigger app update
 * checks through UpgradeManager. configUpgrade stores the channel and initializes
 * UpgradeInitializer with the Application. setLogEnabled only stores a flag, which takes effect at
 * the next init call. onlyCheckUpdate resolves a promise saying whether an update is needed, while
 * checkUpdate hands control to UpgradeManager with callbacks that do nothing. Every entry point
 * except setLogEnabled re-runs init with the current channel and log flag before use.
 */
package expo.modules.upgrade

import android.app.Application
import com.jaltetor.commonlib.bean.UpgradeResponse
import com.jaltetor.commonlib.interfacz.ICheckUpdateCallback
import com.jaltetor.commonlib.interfacz.IUpgradeCallback
import com.jaltetor.commonlib.interfacz.IUpgradeDialogClickCallback
import com.jaltetor.upgradecore.manager.UpgradeManager
import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.upgrade.utils.UpgradeAppInfo
import expo.modules.upgrade.utils.UpgradeInitializer

class UpgradeModule : Module() {
	
	/**
	 * Set by configUpgrade and read by every later init call in this module.
	 */
	private var channel = ""
	private var logEnabled = false
	
	/**
	 * Reduces the check to one boolean. onSuccess means an update is needed, and any error
	 * resolves false instead of rejecting, so the promise never rejects from here.
	 */
	private class UpdateCheckPromiseCallback(private val promise: Promise) : ICheckUpdateCallback {
		override fun onSuccess(successCode: Int) {
			promise.resolve(mapOf("isNeedUpdate" to true))
		}
		
		override fun onError(errorCode: Int, errorMsg: String) {
			promise.resolve(mapOf("isNeedUpdate" to false))
		}
		
		override fun onResponse(upgradeResponse: UpgradeResponse) {
			// 不在 JS 侧暴露 responseBean。
		}
	}
	
	/**
	 * Every method is a no-op, so checkUpdate gives JavaScript no feedback about dialogs,
	 * downloads or errors.
	 */
	private class UpgradeCallbackAdapter : IUpgradeCallback {
		override fun onResponseUpgrade(upgradeResponse: UpgradeResponse) {}
		
		override fun onErrorUpgrade(code: Int, msg: String) {}
		
		override fun onStaticDownload(isStaticDownload: Boolean) {}
		
		override fun onUpdateDialogShow() {}
		
		override fun onUpdateDialogDismiss(isConfirm: Boolean, isTargetApkReady: Boolean, isWifi: Boolean) {}
		
		override fun onWifiDialogDismiss(isConfirm: Boolean) {}
		
		override fun onStartUpgrade() {}
		
		override fun onFinishUpgrade() {}
	}
	
	private class DialogClickCallbackAdapter : IUpgradeDialogClickCallback {
		override fun clickConfirmUpdate(upgradeResponse: UpgradeResponse) {}
		
		override fun clickDialogClose() {}
		
		override fun clickIgnoreThisVersion(upgradeResponse: UpgradeResponse) {}
	}
	
	override fun definition() = ModuleDefinition {
		Name("ExpoUpgrade")
		
		Function("configUpgrade") { channel: String ->
			this@UpgradeModule.channel = channel
			// Without a React context the channel is still stored, but init is skipped.
			val reactContext = appContext.reactContext ?: return@Function
			val application = reactContext.applicationContext as Application
			UpgradeAppInfo.application = application
			UpgradeInitializer.init(application, this@UpgradeModule.channel, this@UpgradeModule.logEnabled)
		}
		
		Function("setLogEnabled") { enabled: Boolean ->
			this@UpgradeModule.logEnabled = enabled
		}
		
		AsyncFunction("onlyCheckUpdate") { promise: Promise ->
			val application = UpgradeAppInfo.application ?: return@AsyncFunction promise.resolve(mapOf("isNeedUpdate" to false))
			val applicationContext = application.applicationContext as Application
			UpgradeAppInfo.application = applicationContext
			UpgradeInitializer.init(applicationContext, this@UpgradeModule.channel, this@UpgradeModule.logEnabled)
			UpgradeManager.onlyCheckUpdate(application, UpdateCheckPromiseCallback(promise))
		}
		
		Function("checkUpdate") { isShowProgress: Boolean ->
			val reactContext = appContext.reactContext ?: return@Function
			val application = reactContext.applicationContext as Application
			UpgradeAppInfo.application = application
			UpgradeInitializer.init(application, this@UpgradeModule.channel, this@UpgradeModule.logEnabled)
			UpgradeManager.checkUpdate(reactContext, isShowProgress, UpgradeCallbackAdapter(), DialogClickCallbackAdapter())
		}
	}
}
