/*
 * Keeps one activation record in the global preferences under a single constant key, so only the
 * most recent imsi's state survives.
 */
package com.pelvivia.internal.model;

import android.content.Context;

import com.pelvivia.util.json.IJsonAble;

/**
 * 激活记录：按首个 imsi 保存是否已发送激活
 */
public class ActiveStrategy {
    private static final String KEY_ACTIVE_RECORD = "active_record";

    public static class ActiveRecord implements IJsonAble {
        public String imsi;
        public boolean hasSendActive;
    }

    /**
     * 本地已有同一 imsi 的记录时返回它，否则返回新记录
     */
    public static ActiveRecord getOrCreateRecord(Context context, String imsi) {
        ActiveRecord record = SdkUsages.getGlobalPref(context).getJsonAbleObject(KEY_ACTIVE_RECORD, ActiveRecord.class);
        // A different or null imsi yields a fresh unsent record: if A is stored as sent and B is
        // asked for, the result is B unsent, and saving it replaces A.
        if (record == null || record.imsi == null || !record.imsi.equals(imsi)) {
            record = new ActiveRecord();
            record.imsi = imsi;
        }
        return record;
    }

    public static void saveRecordLocal(Context context, ActiveRecord record) {
        if (context != null && record != null) {
            SdkUsages.getGlobalPref(context).putJsonAbleObject(KEY_ACTIVE_RECORD, record);
        }
    }
}
