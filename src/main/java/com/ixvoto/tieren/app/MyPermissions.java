/*
 * Builds permission groups from the first one or two entries of the parent's ABS_ arrays, so each
 * group requests only that subset.
 */
package com.ixvoto.tieren.app;

import com.welrerel.lib.app.RuntimePermissions;

public class MyPermissions extends RuntimePermissions {
    public static String[] PHONE = new String[]{ABS_PHONE[0], ABS_PHONE[1]};

    public static String[] LOCATION = new String[]{ABS_LOCATION[0], ABS_LOCATION[1]};

    public static String[] MICROPHONE = new String[]{ABS_MICROPHONE[0]};

    public static String[] CAMERA = new String[]{ABS_CAMERA[0]};

    public static String[] STORAGE = new String[]{ABS_STORAGE[0], ABS_STORAGE[1]};
}
