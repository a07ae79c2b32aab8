/*
 * Observes a stream of Retrofit Responses and turns it into callbacks. A 200 response goes to
 * onBusinessSuccess or onBusinessFail depending on the body, while other statuses and stream
 * errors produce toasts and overridable hooks. When requested, a progress dialog is shown at
 * subscribe time and dismissed on completion or error. Dismissal drops the handler, so each
 * instance shows its dialog at most once. The Disposable saved in onSubscribe is what lets
 * cancelling the dialog abort the request.
 */
package com.ixvoto.manage.all.utils;

import android.content.Context;
import android.widget.Toast;

import com.commonlib.net.http.BaseResp;
import com.commonlib.net.http.CustomException;
import com.commonlib.net.progress.ProgressCancelListener;
import com.commonlib.net.progress.ProgressDialogHandler;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Response;

/**
 * 描述: 网络请求的观察者，处理进度条显示、http状态及业务结果回调<br>
 */

public abstract class ZhiDaoSubscriber<T> implements Observer<Response<T>>, ProgressCancelListener {

    private static final String TAG = ZhiDaoSubscriber.class.getSimpleName();
    private ProgressDialogHandler mProgressDialogHandler;
    private Context context;
    /**
     * Set only in onSubscribe, and onCancelProgress needs it, so the dialog must not be cancelled
     * before onSubscribe has run.
     */
    private Disposable d;
    private boolean isShowLoading;

    public ZhiDaoSubscriber(Context context, boolean isShowLoading, boolean isCancelable, String hintMsg) {
        this.context = context;
        this.isShowLoading = isShowLoading;
        mProgressDialogHandler = new ProgressDialogHandler(context, this, isCancelable, hintMsg);
    }

    /**
     * 显示进度条
     */
    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            // 1: 显示进度条
            mProgressDialogHandler.obtainMessage(1).sendToTarget();
        }
    }

    /**
     * 取消显示进度条
     */
    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            // 2: 取消进度条
            mProgressDialogHandler.obtainMessage(2).sendToTarget();
            // Dropping the handler makes later show or dismiss calls do nothing, so onComplete or
            // onError running after a dismissal sends no second message.
            mProgressDialogHandler = null;
        }
    }

    /**
     * 描述 取消请求
     */
    @Override
    public void onCancelProgress() {
        if (!d.isDisposed()) {
            d.dispose();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.d = d;
        if (isShowLoading) {
            showProgressDialog();
        }
    }

    /**
     * 描述 请求结果函数，可处理http请求成功等
     *
     * @param tResponse
     */
    @Override
    public void onNext(Response<T> tResponse) {
        // Only status 200 counts as success. Any other code, including other 2xx codes, only shows
        // a toast and calls neither business callback.
        if (tResponse.code() == 200) {
            //http请求成功，判断业务结果
            T t = tResponse.body();
            if (t instanceof BaseResp) {
                BaseResp baseResp = (BaseResp) t;
                //业务成功
                if ("true".equals(baseResp.code)) {
                    onBusinessSuccess(t);
                }
                //业务失败
                else {
                    onBusinessFail(baseResp.code, baseResp.msg);
                }
            } else {
                // Bodies that are not a BaseResp, including a null body, are passed straight to
                // onBusinessSuccess.
                onBusinessSuccess(t);
            }
        } else {
            //网络请求失败
            Toast.makeText(context, "网络请求失败，http状态码code=" + tResponse.code(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 描述 业务逻辑成功时回调该方法
     */
    public abstract void onBusinessSuccess(T t);

    @Override
    public void onComplete() {
        dismissProgressDialog();
    }

    /**
     * 描述 请求异常回调方法，可处理异常
     */
    @Override
    public void onError(Throwable e) {
        // CustomException and the two network errors get their own hooks, while any other error
        // only shows its message. Every branch ends with the dialog dismissed.
        if (e instanceof CustomException) {
            CustomException customException = (CustomException) e;
            String body = customException.body;
            // 提示信息
            Toast.makeText(context, customException.getMessage(), Toast.LENGTH_LONG).show();
            // 回调给需要监听的页面
            onHandleError(body);
        } else if (e instanceof SocketTimeoutException) {
            // 请求超时
            onNetException(e);
        } else if (e instanceof ConnectException) {
            // 网络未连接
            onNetException(e);
        } else {
            // 返回请求失败信息
            Toast.makeText(context, "error:" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        dismissProgressDialog();
    }

    /**
     * 描述 处理错误回调，如果有需要可在此方法里进行数据处理
     */
    protected void onHandleError(String body) {

    }

    /**
     * 描述 网络异常回调方法，可覆盖此方法处理异常情况
     */
    public void onNetException(Throwable e) {
        Toast.makeText(context, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT).show();
    }

    /**
     * 描述 请求成功，但业务逻辑失败时回调
     */
    public void onBusinessFail(String code, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}
