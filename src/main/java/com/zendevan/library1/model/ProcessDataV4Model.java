/*
 * Follow-up step after login; isPop and skip are strings, not numbers.
 */
package com.zendevan.library1.model;

import java.io.Serializable;

/**
 * 登录后的待处理流程：isPop 为 1 时弹出，step 为 phonebind 或 pwdset，skip 为 1 时可跳过
 */
public class ProcessDataV4Model implements Serializable {
    public String isPop;
    public String step;
    public String skip;
}
