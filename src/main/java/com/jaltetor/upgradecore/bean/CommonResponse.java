/*
 * Wrapper returned by the upgrade endpoint; its fields have only getters, so it is read-only from
 * outside once filled.
 */
package com.jaltetor.upgradecore.bean;

/**
 * 升级接口的返回：code 为 200、201、202 时 data 为升级配置
 */
public class CommonResponse {
    private int code;
    private String msg;
    private UnityUpdateResponse data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public UnityUpdateResponse getData() {
        return data;
    }
}
