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
 * Landscape player for free videos. It loads the local player page and, once the page has loaded,
 * hands it the video address from the "new_uri" extra. No views are reported.
 */
public class FreePlayerActivity extends AppCompatActivity {
    WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_player);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mWebView = findViewById(R.id.webview);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                String video_url = getIntent().getStringExtra("new_uri");
                // escape the value so it stays inside the single-quoted JavaScript string
                String escapedUrl = String.valueOf(video_url).replace("\\", "\\\\").replace("'", "\\'");
                mWebView.loadUrl("javascript:loadUrl('" + escapedUrl + "')");
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);

        mWebView.loadUrl("file:///android_asset/player.html");
    }
}
