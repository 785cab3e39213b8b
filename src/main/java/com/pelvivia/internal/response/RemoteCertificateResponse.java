/*
 * Plain data holder with public fields and no parsing or checking of its own.
 */
package com.pelvivia.internal.response;

/**
 * 安全联盟证书接口的返回：data 为证书内容，msg 为说明
 */
public class RemoteCertificateResponse {
    public int code;
    public String msg;
    public String data;
}
