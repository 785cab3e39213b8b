/*
 * Nickname and avatar URL returned after the user changes either one.
 */
package com.zendevan.library1.model;

/**
 * 修改昵称/头像接口返回
 */
public class AvatarModel {
    public String nickname;
    public String avatarUrl;
}
