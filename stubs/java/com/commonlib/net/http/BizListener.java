// Stand-in for the app maker's com.commonlib library (not served by any registry): BizListener.
package com.commonlib.net.http;

/**
 * Result of a business request, called on the main thread.
 */
public abstract class BizListener<T> {

    public abstract void onBusinessSuccess(T body);

    public void onBusinessFail(String code, String msg) {
    }

    public void onNetException(Throwable e) {
    }
}
