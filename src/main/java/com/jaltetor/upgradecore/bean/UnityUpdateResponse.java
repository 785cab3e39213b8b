/*
 * Upgrade configuration parsed from the endpoint's JSON, where each field name is also the JSON
 * key. Almost everything is read-only after parsing; only fromManualCheck and tagApkReady have
 * setters, so client code can annotate a parsed response. Serializable lets the whole object be
 * passed between components.
 */
package com.jaltetor.upgradecore.bean;

import java.io.Serializable;

/**
 * 升级配置，字段名与接口返回一致
 */
public class UnityUpdateResponse implements Serializable {
    /**
     * When a key is absent from the JSON, numeric fields stay 0 and String fields stay null.
     */
    private int update_level;
    /**
     * need_update is text, not a boolean, so callers compare its string value.
     */
    private String need_update;
    private String updatetype;
    private String packname;
    private String updatelog;
    private String version;
    private String user_version;
    private String downurl;
    private String filesize;
    /**
     * md5 and the diff_ md5 fields are plain text; MD5.getFileMd5 returns lowercase hex, so any
     * comparison against these depends on their case.
     */
    private String md5;
    private String new_channel;
    private String test_id;
    private String diff_downurl;
    private String diff_file_md5;
    private String diff_check_merge_md5;
    /**
     * diff_filesize is a long, whereas filesize above is a String.
     */
    private long diff_filesize;
    private float diff_g_ceil;
    private int networkUpdateMethod;
    private int is_popup;
    private int notice_type;
    private String notice_num;
    private int daily_popup_cnt;
    private int new_user_notice_num;
    private int notice_rank;
    private int can_cancel_rank;
    private String popup_control_color;
    private int is_download_return;
    private boolean onlyWifi;
    /**
     * Set after parsing through setFromManualCheck; a JSON key of the same name would also fill
     * it.
     */
    private boolean fromManualCheck;
    private boolean tagApkReady;

    public int getUpdate_level() {
        return update_level;
    }

    public String getNeed_update() {
        return need_update;
    }

    public String getUpdatetype() {
        return updatetype;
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

    public String getUser_version() {
        return user_version;
    }

    public String getDownurl() {
        return downurl;
    }

    public String getFilesize() {
        return filesize;
    }

    public String getMd5() {
        return md5;
    }

    public String getNew_channel() {
        return new_channel;
    }

    public String getTest_id() {
        return test_id;
    }

    public String getDiff_downurl() {
        return diff_downurl;
    }

    public String getDiff_file_md5() {
        return diff_file_md5;
    }

    public String getDiff_check_merge_md5() {
        return diff_check_merge_md5;
    }

    public long getDiff_filesize() {
        return diff_filesize;
    }

    public float getDiff_g_ceil() {
        return diff_g_ceil;
    }

    public int getNetworkUpdateMethod() {
        return networkUpdateMethod;
    }

    public int getIs_popup() {
        return is_popup;
    }

    public int getNotice_type() {
        return notice_type;
    }

    public String getNotice_num() {
        return notice_num;
    }

    public int getDaily_popup_cnt() {
        return daily_popup_cnt;
    }

    public int getNew_user_notice_num() {
        return new_user_notice_num;
    }

    public int getNotice_rank() {
        return notice_rank;
    }

    public int getCan_cancel_rank() {
        return can_cancel_rank;
    }

    public String getPopup_control_color() {
        return popup_control_color;
    }

    public int getIs_download_return() {
        return is_download_return;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public boolean isFromManualCheck() {
        return fromManualCheck;
    }

    public boolean isTagApkReady() {
        return tagApkReady;
    }

    public void setFromManualCheck(boolean fromManualCheck) {
        this.fromManualCheck = fromManualCheck;
    }

    public void setTagApkReady(boolean tagApkReady) {
        this.tagApkReady = tagApkReady;
    }

    /**
     * toString prints only six fields, so logs leave out the diff_ and popup fields.
     */
    @Override
    public String toString() {
        return "UnityUpdateResponse{updatetype=" + updatetype + ", update_level=" + update_level + ", version=" + version
                + ", user_version=" + user_version + ", downurl=" + downurl + ", md5=" + md5 + "}";
    }
}
