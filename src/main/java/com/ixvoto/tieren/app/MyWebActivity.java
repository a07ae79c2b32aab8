/*
 * Base activity for screens that show a WebView. initWebView attaches the given clients, gives the
 * view focus and turns on JavaScript, DOM storage, the app cache, geolocation, file access and a
 * cache-first loading policy.
 */
package com.ixvoto.tieren.app;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class MyWebActivity extends MyActivity {

    protected void initWebView(WebView webView, WebChromeClient webChromeClient, WebViewClient webViewClient) {
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        webView.setFocusable(true);
        webView.requestFocus();

        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        // Cached content is used whenever it exists, even if stale; the network is used only when
        // nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSupportZoom(false);

        /*支持运行Js代码*/
        webSettings.setJavaScriptEnabled(true);
        // Pages may open new windows from script without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        /*支持地理定位*/
        webSettings.setGeolocationEnabled(true);
        // getDir creates the private "database" directory if needed, and the geolocation database
        // is stored in it.
        String databaseDirectory = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        /*保存地理定位信息的数据库存储路径*/
        webSettings.setGeolocationDatabasePath(databaseDirectory);
        /*允许编写H5时使用localStorage等数据存储操作*/
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
    }

}
