/*
 * Configures and starts UpgradeManager once, with the app key, a 180000 ms auto-check interval,
 * the resolved channel and a custom dialog maker. init stores the Application in UpgradeAppInfo
 * before the channel is read, so the lookup uses that application. Errors during setup are
 * printed, not rethrown.
 */
package expo.modules.upgrade.utils

import android.app.Application
import android.text.TextUtils
import android.util.Log
import com.jaltetor.upgradecore.config.UpgradeConfig
import com.jaltetor.upgradecore.manager.UpgradeManager
import com.jaltetor.upgradeui.widget.dialog.DefaultUpgradeDialogMaker

/**
 * 初始化升级SDK，只执行一次
 */
object UpgradeInitializer {
    // 自动检测更新请求间隔
    private const val REQUEST_INTERVAL_MS = 3 * 60 * 1000
    /**
     * Becomes true only after UpgradeManager.init returns, so an empty appKey or a thrown error
     * lets a later call try again.
     */
    private var initialized = false

    fun init(application: Application, appKey: String, enable: Boolean) {
        try {
            if (initialized) {
                return
            }
            // Stored even when appKey is empty, before the early return.
            UpgradeAppInfo.setApplication(application)
            if (TextUtils.isEmpty(appKey)) {
                Log.d("Upgrade", "appKey为空 $appKey")
                return
            }
            val configBuilder = UpgradeConfig.UpgradeConfigBuilder()
            val dialogMaker = FreeFlowDialogMaker()
            val config = configBuilder.setAppkey(appKey)
                .setNeedReportIgnoreTime(true)
                .setUpgradeDialogMaker(dialogMaker)
                .setIntervalRequestTim(REQUEST_INTERVAL_MS.toLong())
                .setChannel(UpgradeAppInfo.getChannel())
                .build()
            UpgradeManager.init(application, enable, config)
            initialized = true
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Overrides only the free-traffic install confirmation text.
     */
    internal class FreeFlowDialogMaker : DefaultUpgradeDialogMaker() {
        override fun getFreeFlowConfirmContent(): String {
            return "免流量安装"
        }
    }
}
