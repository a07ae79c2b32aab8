package com.welrerel.lib.app;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Asynchronous GET and POST requests on one shared OkHttpClient. The callback runs on OkHttp's
 * thread.
 */
public final class MyOkHttp {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private MyOkHttp() {}

    /**
     * A URL that OkHttp refuses (e.g. an empty one) goes to callback.onFailure with a null Call.
     */
    public static void get(String url, Callback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onFailure(null, new IOException(e));
            return;
        }
        CLIENT.newCall(request).enqueue(callback);
    }

    /**
     * Sends the form in the request body, so that its values (a password) stay out of the URL.
     */
    public static void post(String url, RequestBody body, Callback callback) {
        CLIENT.newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }
}
