/*
 * Immutable upgrade-check result handed to integrators: every field is final, set once in the
 * constructor and exposed only through getters. It is Serializable, so it can be passed whole
 * between components.
 */
package com.jaltetor.commonlib.bean;

import java.io.Serializable;

/**
 * 升级检查结果，回调给接入方
 */
public class UpgradeResponse implements Serializable {
    /**
     * needUpgrade is the only non-String field. All the others, including filesize, are passed
     * through as text, so callers parse them as needed.
     */
    private final boolean needUpgrade;
    private final String packname;
    private final String updatelog;
    private final String version;
    private final String userVersion;
    private final String downurl;
    private final String filesize;
    private final String newChannel;

    /**
     * Argument order matters because seven of the eight parameters are Strings, and swapping two
     * of them still compiles.
     */
    public UpgradeResponse(boolean needUpgrade, String packname, String updatelog, String version,
                           String userVersion, String downurl, String filesize, String newChannel) {
        this.needUpgrade = needUpgrade;
        this.packname = packname;
        this.updatelog = updatelog;
        this.version = version;
        this.userVersion = userVersion;
        this.downurl = downurl;
        this.filesize = filesize;
        this.newChannel = newChannel;
    }

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public String getPackname() {
        return packname;
    }

    public String getUpdatelog() {
        return updatelog;
    }

    public String getVersion() {
        return version;
    }

    public String getUserVersion() {
        return userVersion;
    }

    public String getDownurl() {
        return downurl;
    }

    public String getFilesize() {
        return filesize;
    }

    public String getNewChannel() {
        return newChannel;
    }
}
