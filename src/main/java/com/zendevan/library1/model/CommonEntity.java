package com.zendevan.library1.model;

/**
 * 上传头像接口返回
 */
public class CommonEntity {
    public String avatarUrl;
}
