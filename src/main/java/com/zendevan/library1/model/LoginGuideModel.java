package com.zendevan.library1.model;

/**
 * 注销引导：logoffWay 为 pwd、phone 或 noway
 */
public class LoginGuideModel {
    public String logoffWay;
    public String logoffType;
    public String phone;
}
