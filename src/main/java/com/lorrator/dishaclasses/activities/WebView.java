package com.lorrator.dishaclasses.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrator.dishaclasses.R;

/**
 * Shows a study material link from the "assignment_url" extra. This activity is itself named
 * WebView, so the widget is named android.webkit.WebView in full.
 */
public class WebView extends AppCompatActivity {
    android.webkit.WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_player);
        mWebView = findViewById(R.id.webview);

        mWebView.setWebViewClient(new WebViewClient());

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        mWebView.loadUrl(getIntent().getStringExtra("assignment_url"));
    }
}
