/*
 * Value object for a property event whose setters return this, so calls chain. toEventStr joins
 * the four string fields through append. The extra map is kept apart and appears only in toString.
 */
package com.galdetix.push.common.statistic;

import java.util.Map;

/**
 * 属性事件：类型、页面、位置、事件ID和扩展参数。字符串形式为 type#page#position#event。
 */
public class PropEvent {
    public static final String SEPARATOR = "#";

    private String type;
    private String pageName;
    private String position;
    private String eventId;
    /**
     * The map is stored by reference, not copied, so later changes by the caller show up here.
     */
    private Map<String, String> extra;

    /**
     * 以 '#' 连接各部分，null 记为 ""
     */
    public static String append(String... parts) {
        StringBuilder sb = new StringBuilder();
        // The separator goes before every part except the first, so n parts give n-1 separators.
        // For example, ("a", null, "c") gives "a##c", and no parts give "".
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(SEPARATOR);
            }
            sb.append(parts[i] == null ? "" : parts[i]);
        }
        return sb.toString();
    }

    /**
     * Null fields become empty, so an event with only type "click" set yields "click###".
     */
    public String toEventStr() {
        return append(type, pageName, position, eventId);
    }

    public String getType() {
        return type;
    }

    public PropEvent setType(String type) {
        this.type = type;
        return this;
    }

    public String getPageName() {
        return pageName;
    }

    public PropEvent setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public String getPosition() {
        return position;
    }

    public PropEvent setPosition(String position) {
        this.position = position;
        return this;
    }

    public String getEventId() {
        return eventId;
    }

    public PropEvent setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public PropEvent setExtra(Map<String, String> extra) {
        this.extra = extra;
        return this;
    }

    @Override
    public String toString() {
        return "PropEvent{" + toEventStr() + ", extra=" + extra + "}";
    }
}
