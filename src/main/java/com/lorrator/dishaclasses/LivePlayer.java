/*
 * onCreate hides the action bar, reuses the activity_player layout, locks landscape, enables
 * JavaScript and loads the class_url extra straight into the WebView, with no local player page in
 * between.
 */
package com.lorrator.dishaclasses;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Landscape player for a live class. It loads the "class_url" extra directly.
 */
public class LivePlayer extends AppCompatActivity {
    WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_player);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mWebView = findViewById(R.id.webview);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // The extra is loaded as given. Whatever page it names runs with JavaScript enabled.
        mWebView.loadUrl(getIntent().getStringExtra("class_url"));
    }
}
