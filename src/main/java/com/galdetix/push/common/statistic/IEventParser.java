/*
 * Fluent parser: either build overload returns the parser, so send can be chained straight after
 * it.
 */
package com.galdetix.push.common.statistic;

import java.util.Map;

/**
 * 把一条事件（字符串，或字段加扩展参数）解析好后通过统计客户端上报
 */
public interface IEventParser {

    IEventParser build(String event);

    IEventParser build(String first, String second, String third, String fourth, Map<String, String> params);

    void send();
}
