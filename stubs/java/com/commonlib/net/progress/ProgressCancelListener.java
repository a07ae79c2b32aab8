// Stand-in for the app maker's com.commonlib library (not served by any registry): ProgressCancelListener.
package com.commonlib.net.progress;

public interface ProgressCancelListener {
    void onCancelProgress();
}
