// Stand-in for the app maker's com.commonlib library (not served by any registry): ProgressDialogHandler.
package com.commonlib.net.progress;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 1 shows a progress dialog with the hint, 2 dismisses it. Cancelling the dialog reaches
 * the listener.
 */
public class ProgressDialogHandler extends Handler {

    private final Context context;
    private final ProgressCancelListener listener;
    private final boolean cancelable;
    private final String hintMsg;
    private ProgressDialog dialog;

    public ProgressDialogHandler(Context context, ProgressCancelListener listener, boolean cancelable, String hintMsg) {
        super(Looper.getMainLooper());
        this.context = context;
        this.listener = listener;
        this.cancelable = cancelable;
        this.hintMsg = hintMsg;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage(hintMsg);
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    listener.onCancelProgress();
                }
            });
            dialog.show();
        } else if (msg.what == 2 && dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
