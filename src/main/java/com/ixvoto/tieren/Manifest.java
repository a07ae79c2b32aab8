/*
 * Holds the custom permission name string used for JPush messages.
 */
package com.ixvoto.tieren;

public final class Manifest {
    public static final class permission {

        public static final java.lang.String JPUSH_MESSAGE = "com.ixvoto.tieren.permission.JPUSH_MESSAGE";
    }

}
