package com.welrerel.lib.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Hands every message to its HandleCallback on the main thread. The callback is held weakly, so a
 * pending message does not keep a finished screen alive.
 */
public class MyHandler extends Handler {

    private final WeakReference<HandleCallback> mCallback;

    public MyHandler(HandleCallback callback) {
        super(Looper.getMainLooper());
        mCallback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        HandleCallback callback = mCallback.get();
        if (callback != null) {
            callback.handleCallback(msg);
        }
    }
}
