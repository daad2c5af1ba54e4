/*
 * Shows a web page: the title and url extras are read from the launching intent, then a WebView
 * built in code is put into content() and loads the url.
 */
package com.garvorix.siyang.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garvorix.siyang.base.TitleActivity;

/** Loads extra "url" in a WebView under extra "title". */
public class WebViewActivity extends TitleActivity {
    private String url;

    @Override
    protected void initArgs(Intent intent) {
        setTitle(intent.getStringExtra("title"));
        url = intent.getStringExtra("url");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        WebView webView = new WebView(this);
        // Links open inside the page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        content().addView(webView);
        // Without a url extra the WebView is added but stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
