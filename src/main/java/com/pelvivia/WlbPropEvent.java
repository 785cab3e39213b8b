package com.pelvivia;

import org.json.JSONObject;

import java.util.Map;

/**
 * 属性事件：链式设置属性，最后 send（批量）或 sendNow（立即）上报。空值的属性不上报。
 */
public class WlbPropEvent {

    public interface Sender {
        void send(JSONObject event, boolean now);
    }

    private final JSONObject event = new JSONObject();
    private final JSONObject extend = new JSONObject();
    private final Sender sender;

    public WlbPropEvent(String eventId, Sender sender) {
        this.sender = sender;
        put("type", "prop");
        put("event", eventId);
    }

    private WlbPropEvent put(String key, Object value) {
        if (value != null && !"".equals(value)) {
            try {
                event.put(key, value);
            } catch (Exception ignored) {
            }
        }
        return this;
    }

    public WlbPropEvent type(String type) {
        return put("eventType", type);
    }

    public WlbPropEvent pageName(String pageName) {
        return put("pageName", pageName);
    }

    public WlbPropEvent position(String position) {
        return put("position", position);
    }

    public WlbPropEvent material(String material) {
        return put("material", material);
    }

    public WlbPropEvent requestType(String requestType) {
        return put("requestType", requestType);
    }

    public WlbPropEvent adsource(String adSource) {
        return put("adsource", adSource);
    }

    public WlbPropEvent lastLink(String lastLink) {
        return put("lastLink", lastLink);
    }

    public WlbPropEvent presentLink(String presentLink) {
        return put("presentLink", presentLink);
    }

    public WlbPropEvent taskid(String taskId) {
        return put("taskid", taskId);
    }

    public WlbPropEvent picId(String picId) {
        return put("picId", picId);
    }

    public WlbPropEvent status(String status) {
        return put("status", status);
    }

    public WlbPropEvent htmlVersion(String htmlVersion) {
        return put("htmlVersion", htmlVersion);
    }

    public WlbPropEvent clickRelativeCoordinate(String left, String top) {
        return put("clickX", left).put("clickY", top);
    }

    public WlbPropEvent column1(String value) {
        return put("column1", value);
    }

    public WlbPropEvent column2(String value) {
        return put("column2", value);
    }

    public WlbPropEvent column3(String value) {
        return put("column3", value);
    }

    public WlbPropEvent column4(String value) {
        return put("column4", value);
    }

    public WlbPropEvent column5(String value) {
        return put("column5", value);
    }

    public WlbPropEvent addExtendProps(Map<String, ?> props) {
        if (props != null) {
            for (Map.Entry<String, ?> entry : props.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    try {
                        extend.put(entry.getKey(), String.valueOf(entry.getValue()));
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return this;
    }

    private JSONObject build() {
        if (extend.length() > 0) {
            put("extend", extend);
        }
        put("time", System.currentTimeMillis());
        return event;
    }

    public void send() {
        sender.send(build(), false);
    }

    public void sendNow() {
        sender.send(build(), true);
    }
}
