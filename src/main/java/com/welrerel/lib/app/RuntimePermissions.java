/*
 * Holds arrays of permission names grouped by category, plus a builder that joins chosen groups
 * into one array. Builder() starts an empty builder. Each splice call appends a group after those
 * already added. builder() returns the joined array.
 */
package com.welrerel.lib.app;

import android.Manifest;

/**
 * Android6.0新的运行时权限机制(Runtime Permissions)属性列表
 */
@SuppressWarnings("unused")
public class RuntimePermissions {
    // 日历
    protected static String[] ABS_CALENDAR = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    // 相机
    protected static String[] ABS_CAMERA = new String[]{Manifest.permission.CAMERA};

    // 联系人
    protected static String[] ABS_CONTACTS = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS};

    // 地址
    protected static String[] ABS_LOCATION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    // 麦克风
    protected static String[] ABS_MICROPHONE = new String[]{Manifest.permission.RECORD_AUDIO};

    // 手机
    protected static String[] ABS_PHONE = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.ADD_VOICEMAIL,
            Manifest.permission.USE_SIP, Manifest.permission.PROCESS_OUTGOING_CALLS};

    // 传感器
    protected static String[] ABS_SENSORS = new String[]{Manifest.permission.BODY_SENSORS};

    // 短信
    protected static String[] ABS_SMS = new String[]{Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.RECEIVE_MMS};

    // 存储
    protected static String[] ABS_STORAGE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Named like the nested class, so call chains can start as
     * RuntimePermissions.Builder().splice(...).
     */
    public static Builder Builder() {
        return new Builder();
    }

    /**
     * 属性列表构造器
     */
    public static class Builder {
        /**
         * Stays null until the first non-empty splice; each later append replaces it with a larger
         * array.
         */
        private String[] arrays;

        /**
         * Null or empty input leaves the builder unchanged; entries are not deduplicated, so
         * splicing a group twice repeats its names.
         */
        public Builder splice(String[] arr) {
            int len1 = arr == null ? 0 : arr.length;
            if (len1 > 0) {
                String[] old = arrays;
                int len0 = old == null ? 0 : old.length;
                // For example, splicing ABS_CAMERA after ABS_LOCATION gives len0 2 and len1 1, so
                // the new array has 3 slots with camera at index 2.
                arrays = new String[len0 + len1];
                if (len0 > 0)
                    System.arraycopy(old, 0, arrays, 0, len0);
                System.arraycopy(arr, 0, arrays, len0, len1);
            }
            return this;
        }

        /**
         * Returns an empty array rather than null when nothing was spliced; a later splice builds
         * a new array instead of changing this one.
         */
        public String[] builder() {
            if (arrays == null)
                arrays = new String[]{};
            return arrays;
        }
    }
}
