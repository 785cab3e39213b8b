/*
 * Third-party bindings, where each side is null when that account is not bound.
 */
package com.zendevan.library1.model;

/**
 * 已绑定的第三方账号昵称：qq、weixin 未绑定时为空
 */
public class ThirdNickName {
    public Third qq;
    public Third weixin;

    /**
     * Nickname holder; String.valueOf makes toString print "null" when the nickname is missing.
     */
    public static class Third {
        public String nickname;

        @Override
        public String toString() {
            return String.valueOf(nickname);
        }
    }

    /**
     * True when at least one of qq or weixin is bound.
     */
    public boolean isValid() {
        return qq != null || weixin != null;
    }

    public boolean qqBind() {
        return qq != null;
    }

    public boolean wxBind() {
        return weixin != null;
    }

    @Override
    public String toString() {
        return "ThirdNickName{qq=" + qq + ", weixin=" + weixin + "}";
    }
}
