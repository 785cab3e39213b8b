/*
 * Shared response holder: avatar upload fills avatarUrl, and the email code check fills token.
 */
package com.zendevan.library1.model;

/**
 * 上传头像接口返回头像地址；校验邮箱验证码返回下一步用的 token
 */
public class CommonEntity {
    public String avatarUrl;
    public String token;
}
