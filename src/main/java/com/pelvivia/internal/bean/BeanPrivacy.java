package com.pelvivia.internal.bean;

/**
 * 隐私弹窗配置：升级用户是否展示、是否强制展示
 */
public class BeanPrivacy {
    private final boolean userFromUpdateShow;
    private final boolean forceShow;

    private BeanPrivacy(Builder builder) {
        this.userFromUpdateShow = builder.userFromUpdateShow;
        this.forceShow = builder.forceShow;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public boolean isUserFromUpdateShow() {
        return userFromUpdateShow;
    }

    public boolean isForceShow() {
        return forceShow;
    }

    public static class Builder {
        private boolean userFromUpdateShow;
        private boolean forceShow;

        public Builder setUserFromUpdateShow(boolean userFromUpdateShow) {
            this.userFromUpdateShow = userFromUpdateShow;
            return this;
        }

        public Builder setForceShow(boolean forceShow) {
            this.forceShow = forceShow;
            return this;
        }

        public BeanPrivacy build() {
            return new BeanPrivacy(this);
        }
    }
}
