/*
 * Exposes a statistics SDK to JavaScript as the "ExpoStatistics" module, forwarding each call to
 * StatisticsManager or to the client it returns for the application. configureStatistics reads the
 * logEnabled flag once, when it runs, so setLogEnabled must be called first to have any effect.
 * Event functions look the client up through the current activity, so they do nothing while no
 * activity is attached. The identifier getters cache their values in module fields and resolve an
 * empty string when no value can be obtained.
 */
package expo.modules.statistics

import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log

import statisticshelper.EventJsonParser
import app.statistics2.StatisticsManager

import com.google.gson.Gson

import com.pelvivia.WlbInfoUtils
import com.pelvivia.util.WlbOAIDUtils

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.statistics.data.WlbEvent

/**
 * Holds lazily filled identifier caches plus the log flag, all shared across calls on the same
 * module instance.
 */
class StatisticsModule : Module() {

    /**
     * The four identifier caches start null and are filled on first request; an empty result
     * counts as missing, so the lookup is retried on the next call.
     */
    private var uuid: String? = null
    private var oaid: String? = null
    private var wlbUid: String? = null
    private var androidId: String? = null
    private var callback: ((Any?) -> Unit)? = null
    /**
     * Only consulted by configureStatistics; changing it afterwards does not reconfigure
     * StatisticsManager.
     */
    private var logEnabled: Boolean = false

    override fun definition() = ModuleDefinition {
        Name("ExpoStatistics")

        // 初始化设置统计参数
        Function("configureStatistics") { params: Map<String, Any?> ->
            appContext.reactContext?.let { context ->

                val isVisitor = params["is_visitor"] as? String
                // Missing or wrongly typed params become null here rather than throwing.
                val channelId = params["channel"] as? String
                // JavaScript numbers may arrive as Double, so any Number is truncated, e.g. 12.0
                // becomes 12; a missing value becomes 0.
                val versionCode = (params["versionCode"] as? Number)?.toInt() ?: 0
                val versionName = params["versionName"] as? String

                // The SDK receives the Application, not the React context, so it is not tied to an
                // activity's lifetime.
                val appContext = context.applicationContext as Application
                // Visitor mode is on only when is_visitor is the string "1"; a boolean true or the
                // number 1 fails the String cast and gives false.
                StatisticsManager.initStatistics(
                    appContext,
                    channelId,
                    versionCode,
                    versionName,
                    isVisitor == "1",
                    logEnabled
                )
            }
        }

        // 创建头信息
        Function("createHeaderInfo") {
            // Returns at once; every call starts a new thread that runs SdkInitRunnable, and
            // nothing reports to JavaScript when it finishes.
            appContext.reactContext?.let { context ->
                Thread(StatisticsModule.SdkInitRunnable(context)).start()
            }
        }

        // 获取头信息
        AsyncFunction("getHeaderInfo") { promise: Promise ->
            val wlbCommonInfo = StatisticsManager.getHeaderInfoJson()
            // Resolves with whatever StatisticsManager returns at the moment of the call, without
            // waiting for createHeaderInfo's thread.
            promise.resolve(wlbCommonInfo)
        }

        // 启动透明 Activity
        Function("startTransparentActivity") {
            // Without a current activity the call silently does nothing.
            appContext.currentActivity?.let { activity ->
                val intent = Intent(activity, TransparentActivity::class.java)
                activity.startActivity(intent)
            }
        }

        // 记录事件
        Function("event") { actionId: String ->
            appContext.currentActivity?.let { activity ->
                val wlbClient = StatisticsManager.getAppClient(activity.application)
                // A null client drops the event without any error.
                wlbClient?.onEvent(actionId)
            }
        }

        // 记录新属性事件
        Function("newPropEvent") { eventMap: Map<String, Any?> ->
            appContext.reactContext?.let { context ->
                try {
                    // The map is round-tripped through JSON so EventJsonParser can build a typed
                    // WlbEvent from it.
                    val gson = Gson()
                    val jsonString =
                        gson.toJson(eventMap) // convert Map to JSON string using Gson
                    val event = EventJsonParser.fromJson(
                        jsonString,
                        WlbEvent::class.java
                    )
                    // A null parse result means nothing is sent.
                    event?.let {
                        // the client is looked up through the current activity's application
                        appContext.currentActivity?.let { activity ->
                            val wlbClient = StatisticsManager.getAppClient(activity.application)
                            // Each builder step uses a safe call, so if the client or any step
                            // yields null, every later step and the send are skipped.
                            wlbClient?.newPropEvent(it.actionID)
                                ?.pageName(it.pageName)
                                ?.position(it.position)
                                ?.type(it.type)
                                ?.adsource(it.adSource)
                                ?.clickRelativeCoordinate(it.left, it.top)
                                ?.presentLink(it.presentLink)
                                ?.lastLink(it.lastLink)
                                ?.picId(it.picId)
                                ?.status(it.status)
                                ?.requestType(it.requestType)
                                ?.htmlVersion(it.htmlVersion)
                                ?.taskid(it.taskId)
                                ?.column1(it.column1)
                                ?.column2(it.column2)
                                ?.column3(it.column3)
                                ?.column4(it.column4)
                                ?.column5(it.column5)
                                ?.addExtendProps(it.extend)
                                ?.apply {
                                    // The event's own sendNow flag picks sendNow() or send() on
                                    // the finished builder.
                                    if (it.sendNow) {
                                        sendNow()
                                    } else {
                                        send()
                                    }
                                }

                        }
                    }

                } catch (e: Exception) {
                    // Failures in serialization, parsing or building are only logged; the
                    // JavaScript caller receives no error.
                    Log.e("ExpoStatistics", "Error in newPropEvent: ${e.message}", e)
                }

            }
        }

        // 设置日志启用
        Function("setLogEnabled") { isEnabled: Boolean ->
            logEnabled = isEnabled
        }

        // 设置游客模式
        Function("setVisitor") { isVisitor: Boolean ->
            appContext.currentActivity?.let { context ->
                StatisticsManager.getAppClient(context.application)?.setTourist(isVisitor)
            }
        }

        // 设置通行证ID
        Function("setPassId") { passId: String ->
            appContext.currentActivity?.let { context ->
                StatisticsManager.getAppClient(context.application)?.setPassId(passId)
            }
        }

        // 获取 UUID
        AsyncFunction("uuidString") { promise: Promise ->
            appContext.reactContext?.let { context ->
                if (TextUtils.isEmpty(uuid)) {
                    // A blank result is stored as is, so the lookup is repeated on the next call.
                    uuid = WlbInfoUtils.getWlbUUid(context, "")
                }
                promise.resolve(uuid ?: "")
            } ?: promise.resolve("")
        }

        // Unlike the other getters this needs no context, so it still resolves when no React
        // context exists.
        AsyncFunction("getOaid") { promise: Promise ->
            if (TextUtils.isEmpty(oaid)) {
                oaid = WlbOAIDUtils.getOaid()
            }
            promise.resolve(oaid ?: "")
        }

        AsyncFunction("getWlbUid") { promise: Promise ->
            appContext.reactContext?.let { context ->
                if (TextUtils.isEmpty(wlbUid)) {
                    wlbUid = WlbInfoUtils.getWlbUid(context, "")
                }
                promise.resolve(wlbUid ?: "")
            } ?: promise.resolve("")
        }

        AsyncFunction("getAndroidId") { promise: Promise ->
            appContext.reactContext?.let { context ->
                if (TextUtils.isEmpty(androidId)) {
                    androidId = WlbInfoUtils.getAndroidID(context, "")
                }
                promise.resolve(androidId ?: "")
            } ?: promise.resolve("")
        }

        // no-op
        Function("postLaunchingNotification") { }
    }

    /**
     * Keeps the context passed in by createHeaderInfo for as long as the background thread runs.
     */
    private class SdkInitRunnable(private val context: Context) : Runnable {
        override fun run() {
            // 在后台线程中生成头信息
            StatisticsManager.getCommonMsg2(this.context)
        }
    }


}
