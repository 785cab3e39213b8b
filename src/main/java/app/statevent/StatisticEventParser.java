/*
 * Builds a JSON payload for a custom statistics event and passes it to the statistics client. The
 * constructor seeds it from an extra map, build(String) adds fields parsed from the event's
 * sdkdatabox, and send posts whatever is left. Nulling the payload cancels the event, and build
 * does so when sdkdatabox is missing or any JSON fails to parse.
 */
package app.statevent;

import android.content.Context;
import android.text.TextUtils;

import com.galdetix.push.common.statistic.IEventParser;
import com.pelvivia.IWlbClient;
import com.pelvivia.WlbInfoUtils;

import java.util.Map;

import app.statistics.StatisticClient;

import app.logging.PushLogger;

import org.json.JSONObject;

public class StatisticEventParser implements IEventParser {
    private final Context context;
    /**
     * Null means cancelled; each writer checks it first.
     */
    private JSONObject payload;

    public StatisticEventParser(Context context, Map<String, String> extra) {
        this.context = context;
        payload = new JSONObject();
        addCustomFields(extra);
    }

    /**
     * Empty or null values are dropped rather than stored, and a failed put is only logged.
     */
    private void putIfNotEmpty(String key, String value) {
        if (payload == null) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }

        try {
            payload.put(key, value);
        } catch (Exception e) {
            PushLogger.debug("CustomEventParser, add error: "+e.toString());
        }
    }

    private void addCustomFields(Map<String, String> extra) {
        if (payload == null) {
            return;
        }

        // time and uid are added only when extra has at least one entry, even if all entries are
        // then skipped as empty; a null or empty map leaves the payload as {}.
        if (extra != null && extra.size() > 0) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                if (entry == null) {
                    continue;
                }
                String key = entry.getKey();
                String value = entry.getValue();
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }
                PushLogger.debug("CustomEventParser, " + key + ":" + value);
                putIfNotEmpty(key, value);
            }

            String time = String.valueOf(System.currentTimeMillis());
            PushLogger.debug("CustomEventParser, time:" + time);
            String uid = String.valueOf(WlbInfoUtils.getWlbUid(context, ""));
            PushLogger.debug("CustomEventParser, uid:" + uid);
            putIfNotEmpty("time", time);
            putIfNotEmpty("uid", uid);
        }
    }

    /**
     * Returns an empty string when the key is missing or the read fails, so callers test with
     * TextUtils.isEmpty instead of catching.
     */
    private String getStringOrEmpty(JSONObject source, String key) {
        try {
            return source.getString(key);
        } catch (Exception e) {
            PushLogger.debug("CustomEventParser, getString error: "+e.toString());
            return "";
        }
    }

    @Override
    public IEventParser build(String event) {
        PushLogger.debug("CustomEventParser, event:" + event);
        try {
            JSONObject extra = new JSONObject(event);
            String sdkDataBux = getStringOrEmpty(extra, "sdkdatabox");
            PushLogger.debug("CustomEventParser, sdkDataBoxExtra:" + sdkDataBux);
            // A missing or empty sdkdatabox nulls the payload, discarding the fields the
            // constructor already added.
            if (TextUtils.isEmpty(sdkDataBux)) {
                payload = null;
                return this;
            }

            JSONObject sdkDataBoxObj = new JSONObject(sdkDataBux);
            String type = getStringOrEmpty(sdkDataBoxObj, "type");
            PushLogger.debug("CustomEventParser, type:" + type);
            String relationId = getStringOrEmpty(sdkDataBoxObj, "relationid");
            PushLogger.debug("CustomEventParser, relationId:" + relationId);
            String groupId = getStringOrEmpty(sdkDataBoxObj, "groupid");
            PushLogger.debug("CustomEventParser, groupId:" + groupId);

            // contentkey is read only when type is recommend; otherwise it stays empty and is
            // dropped. Example: sdkdatabox {"type":"recommend","contentkey":"k1"} adds type
            // recommend and contentkey k1.
            String contentKey = "";
            if (TextUtils.equals(type, "recommend")) {
                contentKey = getStringOrEmpty(sdkDataBoxObj, "contentkey");
                PushLogger.debug("CustomEventParser, contentKey:" + contentKey);
            }

            putIfNotEmpty("type", type);
            putIfNotEmpty("relationid", relationId);
            putIfNotEmpty("groupid", groupId);
            putIfNotEmpty("contentkey", contentKey);
            putIfNotEmpty("sdkdatabox", sdkDataBux);
        } catch (Exception e) {
            e.printStackTrace();
            payload = null;
        }

        return this;
    }

    @Override
    public IEventParser build(String sOaId, String aOaId, String mac, String imei, Map<String, String> conversionData) {
        return null;
    }

    @Override
    public void send() {
        // Needs a context and a client from StatisticClient; if either is missing, or the event
        // was cancelled, nothing is sent.
        if (context != null) {
            IWlbClient client = StatisticClient.getClient(context);
            PushLogger.debug("CustomEventParser, mJsonObject:" + (payload != null ? payload.toString() : ""));
            if (client != null && payload != null) {
                client.onCustomEvent(payload);
            }
        }
    }
}
