/*
 * Plain holder of public string fields for one custom message. Nothing here sets or checks them.
 */
package com.galdetix.push.common.entity;

/**
 * 自定义（透传）消息。
 */
public class MCustomMessage {
    public String messageId;
    public String extra;
    public String message;
    public String contentType;
    public String title;
    public String senderId;
    public String appId;
}
