/*
 * Mutable result record for alias and tag operations, filled through setters. Only alias and
 * sequence have getters here. Fields that are never set keep the Java defaults of null, 0 and
 * false.
 */
package com.galdetix.push.common.entity;

import java.util.Set;

/**
 * 标签、别名操作的结果。
 */
public class MPushMessage {
    private String alias;
    private Set<String> tags;
    private String checkTag;
    private int errorCode;
    private boolean tagCheckStateResult;
    private boolean tagCheckOperator;
    private int sequence;
    private String mobileNumber;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * The set is stored as passed, without copying, so later changes to the caller's set show
     * through here.
     */
    public void setTags(Set<String> tags) {
        this.tags = tags;
    }

    public void setCheckTag(String checkTag) {
        this.checkTag = checkTag;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setTagCheckStateResult(boolean tagCheckStateResult) {
        this.tagCheckStateResult = tagCheckStateResult;
    }

    public void setTagCheckOperator(boolean tagCheckOperator) {
        this.tagCheckOperator = tagCheckOperator;
    }

    /**
     * Returns the value set by setSequence, or 0 if it was never set.
     */
    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
