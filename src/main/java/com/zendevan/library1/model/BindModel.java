/*
 * Account type and nickname returned after binding a third-party account.
 */
package com.zendevan.library1.model;

/**
 * 绑定第三方账号的返回：绑定的账号类型与昵称
 */
public class BindModel {
    public String type;
    public String nickname;
}
