/*
 * Common code and message shared by every user center response.
 */
package com.zendevan.library1.model;

/**
 * 用户中心接口返回的公共部分：code 为 200 时成功
 */
public class Response2345 {
    public int code;
    public String message;
}
