/*
 * Response body of the registration-ID report. It is a plain data holder, and its toString prints
 * all three fields for logging.
 */
package com.galdetix.push.common.entity;

/**
 * 注册ID上报接口的响应，data 为 true 表示成功。
 */
public class MStatisticResult {
    public boolean data;
    public int errorCode;
    public String errorMessage;

    @Override
    public String toString() {
        return "MStatisticResult{data=" + data + ", errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
