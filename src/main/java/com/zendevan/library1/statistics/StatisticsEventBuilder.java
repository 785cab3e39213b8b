/*
 * Collects three event fields and forwards them to UcLoginStatisticsUtils. Its many setters are
 * aliases of three: each one writes page, position or type, so the last call to any alias of a
 * field wins.
 */
package com.zendevan.library1.statistics;

/**
 * 用户中心页面埋点：页面、位置、类型，由 send 交给登录埋点
 */
public class StatisticsEventBuilder {
    private String page = "";
    private String position = "";
    private String type = "";

    public static StatisticsEventBuilder create() {
        return new StatisticsEventBuilder();
    }

    /**
     * Despite its name, it returns a new builder on every call, just like create, so no state is
     * shared.
     */
    public static StatisticsEventBuilder getInstance() {
        return new StatisticsEventBuilder();
    }

    public StatisticsEventBuilder setPage(String page) {
        this.page = page;
        return this;
    }

    public StatisticsEventBuilder page(String page) {
        return setPage(page);
    }

    public StatisticsEventBuilder setModule(String module) {
        return setPage(module);
    }

    public StatisticsEventBuilder setPageType(String pageType) {
        return setPage(pageType);
    }

    public StatisticsEventBuilder setPosition(String position) {
        this.position = position;
        return this;
    }

    public StatisticsEventBuilder position(String position) {
        return setPosition(position);
    }

    public StatisticsEventBuilder setButton(String button) {
        return setPosition(button);
    }

    public StatisticsEventBuilder setEventId(String eventId) {
        return setPosition(eventId);
    }

    public StatisticsEventBuilder setActionType(String actionType) {
        return setPosition(actionType);
    }

    public StatisticsEventBuilder setType(String type) {
        this.type = type;
        return this;
    }

    public StatisticsEventBuilder setAction(String action) {
        return setType(action);
    }

    public StatisticsEventBuilder action(String action) {
        return setType(action);
    }

    public StatisticsEventBuilder setResultType(String resultType) {
        return setType(resultType);
    }

    public void send() {
        // The arguments shift meaning: position goes in as type and type goes in as status. For
        // example, page "a", position "b" and type "c" log type=b status=c. Unset fields are sent
        // as empty strings.
        UcLoginStatisticsUtils.sendLoginPageEvent(page, position, type);
    }
}
