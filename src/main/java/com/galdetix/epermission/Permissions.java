package com.galdetix.epermission;

import android.Manifest;

/**
 * Each constant has the same string value as its Manifest.permission counterpart, so the two can
 * be used interchangeably.
 */
public final class Permissions {

    /**
     * Required to be able to access the camera device.
     */
    public static final String CAMERA = Manifest.permission.CAMERA;

    /**
     * 读取联系人权限配置，使用时进行检查
     */
    public static final String READ_CONTACTS = Manifest.permission.READ_CONTACTS;
    /**
     * 账号相关权限，组合联系人一起使用
     */
    public static final String GET_ACCOUNTS = Manifest.permission.GET_ACCOUNTS;
    /**
     * 写入联系人权限配置，使用时进行检查
     */
    public static final String WRITE_CONTACTS = Manifest.permission.WRITE_CONTACTS;


    /**
     * Allows an application to write to external storage.
     */
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Allows an application to read from external storage.
     */
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * Required to be able to access the microphone device.
     */
    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;

    /**
     * Allows an application to read the user's
     * {@link android.provider.CalendarContract} data.
     */
    public static final String READ_CALENDAR = Manifest.permission.READ_CALENDAR;

    /**
     * Allows an application to write the user's
     * {@link android.provider.CalendarContract} data.
     */
    public static final String WRITE_CALENDAR = Manifest.permission.WRITE_CALENDAR;

    /**
     * Allows read only access to phone state, including the phone number of the device,
     * current cellular network information, the status of any ongoing calls, and a list
     * of any PhoneAccounts registered on the device.
     */
    public static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;

    /**
     * Allows application to initiate a phone call without going through
     * the Dialer user interface for the user to confirm the call.
     */
    public static final String CALL_PHONE = Manifest.permission.CALL_PHONE;

    /**
     * Allows an application to read the user's call log.
     */
    public static final String READ_CALL_LOG = Manifest.permission.READ_CALL_LOG;


    /**
     * Allows an application to add voicemails into the system.
     */
    public static final String ADD_VOICEMAIL = Manifest.permission.ADD_VOICEMAIL;

    /**
     * Allows an application to write (but not read) the user's
     * call log data.
     */
    public static final String WRITE_CALL_LOG = Manifest.permission.WRITE_CALL_LOG;

    /**
     * Allows an application to use SIP service.
     */
    public static final String USE_SIP = Manifest.permission.USE_SIP;

    /**
     * Allows an application to modify or abort outgoing calls by using
     * {@link android.content.BroadcastReceiver}s with an intent filter for
     * {@link android.content.Intent#ACTION_NEW_OUTGOING_CALL
     * android.intent.action.NEW_OUTGOING_CALL}.
     */
    public static final String PROCESS_OUTGOING_CALLS
            = Manifest.permission.PROCESS_OUTGOING_CALLS;

    /**
     * Allows an application to send SMS messages.
     */
    public static final String SEND_SMS = Manifest.permission.SEND_SMS;

    /**
     * Allows an application to receive SMS messages.
     */
    public static final String RECEIVE_SMS = Manifest.permission.RECEIVE_SMS;

    /**
     * Allows an application to read SMS messages.
     */
    public static final String READ_SMS = Manifest.permission.READ_SMS;

    /**
     * Allows an application to receive WAP push messages.
     */
    public static final String RECEIVE_WAP_PUSH
            = Manifest.permission.RECEIVE_WAP_PUSH;

    /**
     * Allows an application to monitor incoming MMS messages.
     */
    public static final String RECEIVE_MMS = Manifest.permission.RECEIVE_MMS;

    /**
     * Allows an application to access data from body sensors.
     */
    public static final String BODY_SENSORS =
            Manifest.permission.BODY_SENSORS;

    /**
     * Allows an application to access fine (e.g., GPS) location.
     *
     *  定位权限
     *
     */
    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * Allows an application to access coarse (e.g., Network-based) location.
     *
     *  定位权限
     *
     */
    public static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;

    /**
     * Compares case-insensitively against either location permission. null or any other string
     * gives false.
     */
    public static boolean isLocationPermission(String permission) {
        return Permissions.ACCESS_FINE_LOCATION.equalsIgnoreCase(permission)
                || Permissions.ACCESS_COARSE_LOCATION.equalsIgnoreCase(permission);
    }

    /**
     * Groups can be passed together to EPermission.runtime(Context, String[]...), which
     * concatenates them. These are shared array instances, so writing into one changes it for
     * every caller.
     */
    public static final class PermissionGroups {

        public static final String[] CAMERA = new String[]{
                Permissions.CAMERA
        };

        /**
         * GET_ACCOUNTS is listed with the contacts permissions, as its field comment describes.
         */
        public static final String[] CONTACTS = new String[]{
                READ_CONTACTS,
                WRITE_CONTACTS,
                GET_ACCOUNTS,
        };

        /**
         * Requesting this group asks for both read and write access.
         */
        public static final String[] STORAGE = new String[]{
                READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE
        };
        public static final String[] MICROPHONE = new String[]{
                RECORD_AUDIO
        };
        public static final String[] CALENDAR = new String[]{
                READ_CALENDAR,
                WRITE_CALENDAR
        };

        public static final String[] PHONE_STATE = new String[]{
                READ_PHONE_STATE
        };

        /**
         * Besides the call log permissions, this group carries CALL_PHONE, ADD_VOICEMAIL, USE_SIP
         * and PROCESS_OUTGOING_CALLS, so requesting it asks for all six.
         */
        public static final String[] CALL_LOG = new String[]{
                CALL_PHONE,
                READ_CALL_LOG,
                WRITE_CALL_LOG,
                ADD_VOICEMAIL,
                USE_SIP,
                PROCESS_OUTGOING_CALLS
        };
        /**
         * Requesting this group asks for all five SMS, WAP push and MMS permissions.
         */
        public static final String[] SMS = new String[]{
                SEND_SMS,
                RECEIVE_SMS,
                READ_SMS,
                RECEIVE_WAP_PUSH,
                RECEIVE_MMS
        };
        /**
         * Each of these entries satisfies isLocationPermission.
         */
        public static final String[] LOCATION = new String[]{
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION
        };
        public static final String[] SENSORS = new String[]{
                BODY_SENSORS
        };
    }
}
