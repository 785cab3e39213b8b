/*
 * Callback for user-info changes. Every hook is empty, so subclasses override only the events they
 * need.
 */
package com.zendevan;

/**
 * 用户信息变更通知，按需重写
 */
public abstract class UserInfoChangedCallback {
    public void onAvatarChanged() {
    }

    public void onNicknameChanged(String nickname) {
    }

    public void onPasswordChanged() {
    }

    public void onPhoneChanged(String phone) {
    }

    public void onEmailChanged(String email) {
    }
}
