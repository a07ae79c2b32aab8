// Stand-in for the app maker's com.commonlib library (not served by any registry): HttpMethods.
package com.commonlib.net.http;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit over one OkHttpClient; answers come as String or Gson models in an Observable.
 */
public class HttpMethods {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static HttpMethods instance;

    private final Retrofit retrofit = createRetrofit(Config.BASE_URL);

    public static synchronized HttpMethods getInstance() {
        if (instance == null) {
            instance = new HttpMethods();
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public static Retrofit createRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(CLIENT)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Runs the request on an io thread and delivers to the observer on the main thread.
     */
    public <T> void toSubscribe(Observable<Response<T>> observable, Observer<Response<T>> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
