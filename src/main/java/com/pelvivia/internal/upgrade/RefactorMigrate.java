/*
 * Moves data once from an older preference file and a uuid file on external storage into the
 * current SDK stores. migrateIfNeed runs only while the old preference file exists. Then
 * migrateTongJiSp copies each known value to its new home and clears and deletes that file, and
 * migrateUUid reads the uuid file. Any exception is caught and logged in migrateIfNeed, so a
 * failure stops the remaining steps without reaching the caller. After a full run the old file is
 * gone, and later calls do nothing.
 */
package com.pelvivia.internal.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.pelvivia.internal.AppArriveReceiver;
import com.pelvivia.internal.identify.WlbIdentifier;
import com.pelvivia.internal.model.ActiveStrategy;
import com.pelvivia.internal.model.SdkUsages;
import com.pelvivia.util.WlbApkInfoUtils;
import com.pelvivia.util.WlbDeviceUtils;
import com.pelvivia.util.WlbFileUtils;
import com.pelvivia.util.WlbIoUtils;
import com.pelvivia.util.WlbLogger;
import com.pelvivia.util.WlbProjectInfoUtils;
import com.pelvivia.util.WlbTextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RefactorMigrate {
    private static final String KEY_OLD_MAIN_CHANNEL = "main_channel";
    private static final String OLD_PREF_NAME = "tongji2345";
    private static final String TAG = "RefactorMigrate";

    /**
     * The preference step runs first; if it throws, the uuid step is skipped.
     */
    private static void migrate(Context context) {
        migrateTongJiSp(context);
        migrateUUid(context);
    }

    public static void migrateIfNeed(Context context) {
        try {
            WlbLogger.t(TAG).v("migrateIfNeed");
            // A null context takes the same skip path as a missing old file.
            if (context == null || !needMigrate(context)) {
                WlbLogger.t(TAG).v("old file not exist, return");
            } else {
                WlbLogger.t(TAG).d("migerate start");
                migrate(context);
            }
        } catch (Exception e) {
            WlbLogger.t(TAG).e(e, "migerate error");
        }
    }

    private static void migrateTongJiSp(Context context) {
        String tag = TAG;
        WlbLogger.t(tag).d("migrateTongJiSp start");
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences(OLD_PREF_NAME, 0);
        String firstImsi = sharedPreferences.getString("first_imsi", "");
        int activateFlag = sharedPreferences.getInt("PARAM_ACTIVATE", 0);
        // The sent-active flag is carried over only when a first IMSI is stored and the flag is
        // exactly 1; the record is looked up or created by that IMSI.
        if (!TextUtils.isEmpty(firstImsi) && activateFlag == 1) {
            ActiveStrategy.ActiveRecord record = ActiveStrategy.getOrCreateRecord(context, firstImsi);
            record.hasSendActive = true;
            WlbLogger.t(tag).d("migerate activeFlag");
            ActiveStrategy.saveRecordLocal(context, record);
        }
        if (sharedPreferences.getBoolean("sys_data_issended", false)) {
            WlbLogger.t(tag).d("migerate arriveComplete");
            AppArriveReceiver.setAppArriveComplete(context);
        }
        String uid = sharedPreferences.getString("uid", "");
        // The uid is saved only when WlbTextUtils.getDiffCharNumber returns more than 2 for it.
        if (WlbTextUtils.getDiffCharNumber(uid) > 2) {
            WlbLogger.t(tag).d("migerate uid: %s", uid);
            WlbIdentifier.saveUid(context, uid);
        }
        String imei = sharedPreferences.getString("tj_imei", "");
        if (!TextUtils.isEmpty(imei)) {
            WlbLogger.t(tag).d("migerate imei: %s", imei);
            WlbDeviceUtils.migrateImei(context, imei);
        }
        String mac = sharedPreferences.getString("MAC", "");
        if (!TextUtils.isEmpty(mac)) {
            WlbLogger.t(tag).d("migerate mac: %s", mac);
            WlbDeviceUtils.migrateMac(context, mac);
        }
        String bluetoothAddress = sharedPreferences.getString("bluetooth_address", "");
        if (!TextUtils.isEmpty(bluetoothAddress)) {
            WlbLogger.t(tag).d("migerate bluetooth_address: %s", bluetoothAddress);
            WlbDeviceUtils.migrateBlueToothAddress(context, bluetoothAddress);
        }
        String mainChannel = sharedPreferences.getString(KEY_OLD_MAIN_CHANNEL, "");
        if (!TextUtils.isEmpty(mainChannel)) {
            WlbLogger.t(tag).d("migerate main channel: %s", mainChannel);
            WlbProjectInfoUtils.setFirstInstallChannel(context, mainChannel);
        }
        // Only a positive day count is migrated; 0, the default when the key is absent, is
        // skipped.
        int localDayCount = sharedPreferences.getInt("local_day_count", 0);
        if (localDayCount > 0) {
            WlbLogger.t(tag).d("migerate local_day_count: %d", localDayCount);
            SdkUsages.migrateUsedDays(context, localDayCount);
        }
        // Clearing and then deleting the file makes needMigrate return false on later runs, so
        // these values are not copied twice.
        sharedPreferences.edit().clear().apply();
        File sharedPrefFile = WlbFileUtils.getSharedPrefFile(context, OLD_PREF_NAME);
        if (sharedPrefFile != null && sharedPrefFile.exists()) {
            sharedPrefFile.delete();
        }
    }

    private static void migrateUUid(Context context) {
        // The uuid file in the external storage root is read only when the app targets SDK 28 or
        // lower.
        if (WlbApkInfoUtils.getTargetSdkVersion(context) <= 28) {
            File file = new File(Environment.getExternalStorageDirectory() + "/.system_uuid");
            if (file.exists()) {
                InputStream inputStream = null;
                String uuidLine = null;
                InputStreamReader inputStreamReader = null;
                BufferedReader bufferedReader = null;
                try {
                    inputStream = new FileInputStream(file);
                    inputStreamReader = new InputStreamReader(inputStream);
                    bufferedReader = new BufferedReader(inputStreamReader);
                    String line = "";
                    // stop at the first line holding a uuid
                    while (line != null) {
                        line = bufferedReader.readLine();
                        // A matching line must contain "uuid:" and be longer than 6 characters, so
                        // the label alone does not count.
                        if (line != null && line.contains("uuid:") && line.length() > 6) {
                            uuidLine = line;
                            break;
                        }
                    }
                    // The stream is closed here and again in finally through closeSilently, which
                    // closes all three readers.
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    WlbIoUtils.closeSilently(inputStream, inputStreamReader, bufferedReader);
                }
                // uuidLine stays null when no line matched or reading failed, and then nothing is
                // saved.
                if (TextUtils.isEmpty(uuidLine) || uuidLine.length() <= 6) {
                    return;
                }
                // The first five characters are dropped, which removes the "uuid:" label when the
                // line starts with it: "uuid: ab12" becomes " ab12", trimmed to "ab12".
                String uuid = uuidLine.substring(5, uuidLine.length()).trim();
                WlbLogger.t(TAG).d("migerate uuid: %s", uuid);
                WlbIdentifier.saveUUid(context, uuid, false);
            }
        }
    }

    /**
     * Migration is needed exactly when the old preference file exists.
     */
    private static boolean needMigrate(Context context) {
        File sharedPrefFile = WlbFileUtils.getSharedPrefFile(context, OLD_PREF_NAME);
        return sharedPrefFile != null && sharedPrefFile.exists();
    }
}
