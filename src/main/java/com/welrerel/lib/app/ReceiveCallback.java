/*
 * Callback contract that receives a Context together with an Intent.
 */
package com.welrerel.lib.app;

import android.content.Context;
import android.content.Intent;

public interface ReceiveCallback {
    void receiveCallback(Context context, Intent intent);
}
