/*
 * Handles a broadcast whose action matches WlbOAIDUtils.getOaidNotifyAction, reads the oaid extra,
 * and reports it with a cached uid to a React Native callback as a map.
 */
package expo.modules.statistics

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.WritableMap
import com.pelvivia.WlbInfoUtils
import com.pelvivia.util.WlbOAIDUtils

/**
 * description：广播接收
 */
class OaidBroadcastReceiver(private val callback: Callback?) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (TextUtils.equals(intent.action, WlbOAIDUtils.getOaidNotifyAction(context))) {
            val oaid = intent.getStringExtra("EXTRA_KEY_OAID")
            // The uid is fetched only while the shared cache is null or empty, so later broadcasts
            // in the process reuse it.
            if (TextUtils.isEmpty(uid)) {
                uid = WlbInfoUtils.getWlbUid(context, "")
            }
            Log.d("Statistics", "OAID:${oaid}")
            Log.d("Statistics", "uid:${uid}")
            val map: WritableMap = Arguments.createMap()
            map.putString("oaid", oaid)
            map.putString("uid", uid)
            // With a null callback, the broadcast is handled but nothing is reported.
            callback?.invoke(map)
        }
    }

    companion object {
        private var uid: String? = null
    }

}
