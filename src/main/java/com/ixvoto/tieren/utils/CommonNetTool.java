/*
 * Performs a GET with HttpURLConnection and returns a two-element array whose first slot is
 * NET_SUCCESS or NET_FAIL, so callers test index 0 and read the body or the message from index 1.
 * It blocks, and every path disconnects the connection before returning.
 */
package com.ixvoto.tieren.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP requests; call from a worker thread.
 */
public final class CommonNetTool {

    public static final String NET_SUCCESS = "netSuccess";
    public static final String NET_FAIL = "netFail";

    private CommonNetTool() {}

    /**
     * GET url. Returns {"netSuccess", body} on HTTP 200, else {"netFail", a message to show}.
     */
    public static String[] sendGetByHttp(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are 10 seconds; exceeding either raises an IOException, which returns
            // the network error message.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            // Any code but 200 fails with the code in the message; for example 404 gives
            // 网络请求失败，状态码404.
            if (code != HttpURLConnection.HTTP_OK) {
                return new String[]{NET_FAIL, "网络请求失败，状态码" + code};
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads up to 4096 bytes per pass until end of stream, then decodes the whole body
            // once as UTF-8 so multibyte characters are never split between chunks.
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            return new String[]{NET_SUCCESS, body.toString("UTF-8")};
        } catch (IOException e) {
            return new String[]{NET_FAIL, "网络异常，请稍后重试"};
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
