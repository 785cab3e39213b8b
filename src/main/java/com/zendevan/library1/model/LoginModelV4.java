/*
 * Result of the first login step, carrying syncCode, fp and any follow-up process.
 */
package com.zendevan.library1.model;

import java.io.Serializable;

/**
 * 登录第一步的结果：用 syncCode 和 fp 换取 ticket
 */
public class LoginModelV4 implements Serializable {
    public String syncCode;
    public String fp;
    public ProcessDataV4Model processData;
}
