/*
 * Account deregistration guide: the way offered, plus the phone and registration details.
 */
package com.zendevan.library1.model;

/**
 * 注销引导：logoffWay 为 pwd、phone 或 noway
 */
public class LoginGuideModel implements java.io.Serializable {
    public String logoffWay;
    public String logoffType;
    public String phone;
    public String regTime;
}
