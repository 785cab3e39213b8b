/*
 * Enumerates login methods, each paired with a lowercase type name.
 */
package com.zendevan.library1.model;

/**
 * 登录方式：枚举名用于接入方配置，typeName 用于登录页
 */
public enum UcLoginType {
    PHONE("phone"),
    PASSWORD("password"),
    WX("wx"),
    QQ("qq"),
    EMAIL("email");

    private final String typeName;

    UcLoginType(String typeName) {
        this.typeName = typeName;
    }

    /**
     * The statistics code compares incoming strings against these names, not against the enum
     * names.
     */
    public String getTypeName() {
        return typeName;
    }
}
