/*
 * Shows toasts from any thread by posting the work to the main looper and reusing one shared
 * Toast. A new message then overwrites the text and duration of the existing toast and shows it
 * again, instead of creating another. Reads and writes of the shared toast happen inside a block
 * synchronized on the class.
 */
package com.welrerel.lib.app;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class MyToast {
	private static Toast toast = null;
	/**
	 * Bound to the main looper, so posted runnables run on the UI thread whatever thread calls
	 * showToast.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());
	private static boolean DEBUG = false;

	private MyToast() {}

	public static boolean isDebug() {
		return DEBUG;
	}

	public static void setDebug(boolean isDebug) {
		DEBUG = isDebug;
	}

	public static void debug(String msg) {
		if (DEBUG) {
		}
	}

	public static void showToast(String msg) {
		showToast(msg, Toast.LENGTH_SHORT);
	}

	public static void showToast(int resId) {
		showToast(resId, Toast.LENGTH_SHORT);
	}

	public static void showToast(final CharSequence msg, final int len) {
		// Null or empty text posts nothing; the resource-id overload below has no such check.
		if (!TextUtils.isEmpty(msg)) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					synchronized (MyToast.class) {
						if (toast != null) {
							toast.setText(msg);
							toast.setDuration(len);
						} else {
							// Created lazily on first use from BaseApp's context and kept for
							// every later call.
							toast = Toast.makeText(BaseApp.getContext(), msg, len);
						}
						toast.show();
					}
				}
			});
		}
	}

	public static void showToast(final int resId, final int len) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				synchronized (MyToast.class) {
					if (toast != null) {
						toast.setText(resId);
						toast.setDuration(len);
					} else {
						toast = Toast.makeText(BaseApp.getContext(), resId, len);
					}
					toast.show();
				}
			}
		});
	}
}
