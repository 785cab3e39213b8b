/*
 * Holds the process-wide Application reference and resolves the app's distribution channel,
 * caching the first non-empty result. getChannel asks ChannelReader only while the cached value is
 * empty, and otherwise falls back to defaultChannel.
 */
package expo.modules.upgrade.utils

import android.annotation.SuppressLint
import android.app.Application
import android.text.TextUtils
import app.channel.ChannelReader
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 获取应用及应用渠道号
 */
object UpgradeAppInfo {
    private var channel: String? = null
    private var defaultChannel: String? = null
    private val channelLookupFailed = AtomicBoolean(false)

    @SuppressLint("StaticFieldLeak")
    internal var application: Application? = null

    @SuppressLint("CONTEXT_LEAK")
    fun getApplication(): Application? {
        if (application == null) {
            // When nothing has been set, a bare Application is created and kept, so later calls
            // return that same instance.
            application = Application()
        }
        return application
    }

    fun getChannel(): String? {
        // 渠道为空时才重新读取
        if (TextUtils.isEmpty(channel) && getApplication() != null) {
            try {
                // Any Throwable from the reader is swallowed and leaves channel unchanged.
                channel = ChannelReader.getChannel2(getApplication())
            } catch (ignored: Throwable) {
                // ignored
            }
            // Updated on every lookup attempt, so a later successful read clears it.
            channelLookupFailed.set(TextUtils.isEmpty(channel))
        }
        if (TextUtils.isEmpty(channel)) {
            channel = defaultChannel
        }
        return channel
    }

    fun setApplication(application: Application?) {
        this.application = application
    }
}
