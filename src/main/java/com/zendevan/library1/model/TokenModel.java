/*
 * Single-field holder for the token that links recovery verification to the password reset.
 */
package com.zendevan.library1.model;

/**
 * 找回密码校验验证码通过后返回，重置密码时带上
 */
public class TokenModel {
    public String token;
}
