/*
 * Builds a single PropEvent, either from a '#'-separated string or from separate fields, and send
 * forwards it through the shared StatisticClient client. build must be called before send. A null
 * context leaves no application context, and send then does nothing.
 */
package app.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.galdetix.push.common.statistic.IEventParser;
import com.galdetix.push.common.statistic.PropEvent;
import com.pelvivia.IWlbClient;

import java.util.Map;

import app.logging.PushLogger;

public class PropEventParser implements IEventParser {

    private static final String TAG = "NewPropEventParser";

    private Context appContext;
    private PropEvent event;

    public PropEventParser(Context context) {
        if (null != context) {
            this.appContext = context.getApplicationContext();
        }
    }

    // 解析以 '#' 分隔的事件串：type#page#position#event
    @Override
    public PropEventParser build(String strEvent) {
        if (!TextUtils.isEmpty(strEvent)) {
            event = new PropEvent();

            // Example: "ts#tssdk#tstzjszt#opening" yields four parts, mapped to type, page,
            // position and event id in that order. "ts#tssdk" sets only type and page, and parts
            // beyond the fourth are ignored. split drops trailing empty parts, so "a#b##" has
            // length 2.
            String[] params = strEvent.split("#");
            int len = params.length;
            if (len >= PART_COUNT_TYPE) {
                event.setType(params[0]);
            }
            if (len >= PART_COUNT_PAGE) {
                event.setPageName(params[1]);
            }
            if (len >= PART_COUNT_POSITION) {
                event.setPosition(params[2]);
            }
            if (len >= PART_COUNT_EVENT) {
                event.setEventId(params[3]);
            }
        }
        return this;
    }

    @Override
    public void send() {
        if (null != appContext) {
            IWlbClient client = StatisticClient.getClient(appContext);
            // Nothing is sent when no event was built, such as after build got an empty string.
            if (null != client && null != event) {
                PushLogger.debug(TAG + "_event:" + event.toString());
                client.newPropEvent(event.getEventId())
                        .type(event.getType())
                        .pageName(event.getPageName())
                        .position(event.getPosition())
                        .addExtendProps(event.getExtra())
                        .send();
            }
        }
    }

    @Override
    public IEventParser build(String type, String pageName, String position, String eventId, Map<String, String> params) {
        // Only an empty event id skips building. The other fields and the extra map are stored as
        // given, null included.
        if (!TextUtils.isEmpty(eventId)) {
            event = new PropEvent();

            event.setType(type);
            event.setPageName(pageName);
            event.setPosition(position);
            event.setEventId(eventId);

            event.setExtra(params);
        }
        return this;
    }

    /**
     * Minimum number of parts needed before each position is read.
     */
    private static final int PART_COUNT_TYPE = 1;
    private static final int PART_COUNT_PAGE = 2;
    private static final int PART_COUNT_POSITION = 3;
    private static final int PART_COUNT_EVENT = 4;
}
