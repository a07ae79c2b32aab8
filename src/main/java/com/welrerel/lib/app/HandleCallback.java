/*
 * Callback contract that hands an android.os.Message to its implementer.
 */
package com.welrerel.lib.app;

import android.os.Message;

public interface HandleCallback {
    void handleCallback(Message msg);
}
