/*
 * Plays a course video in a landscape, screenshot-protected WebView that loads a bundled HTML
 * player page, then passes the page the video address from the launching intent once the page has
 * finished loading. The lifecycle methods keep the device microphone muted while the activity is
 * started or resumed, and unmute it on pause, stop or back. The page reports playback progress
 * through a JavaScript bridge. Once it reports 300 or more, a view is posted to the server, and
 * the returned count replaces the field that the back key passes on to the course overview screen.
 */
package com.lorrator.dishaclasses;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrator.dishaclasses.activities.Course_Video_OverView;
import com.lorrator.dishaclasses.custom.DialogLoader;
import com.lorrator.dishaclasses.models.CourseViewsModel.CourseViewsDataModel;
import com.lorrator.dishaclasses.models.CourseViewsModel.CourseViewsModel;
import com.lorrator.dishaclasses.network.APIClient;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlayerActivity extends AppCompatActivity {
    WebView mWebView;
    Bundle bundle;
    /**
     * Latest view count. It starts from the video_views extra and is overwritten by the server's
     * count after a reported view, then sent back to the overview screen on exit.
     */
    int views;
    /**
     * Launching intent, kept so the JavaScript bridge can read the course id and cat_id extras.
     */
    Intent intent;
    SharedPreferences sharedPreferences;
    MyAppPrefsManager myAppPrefsManager;
    AudioManager audioManager;
    DialogLoader dialogLoader;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here. Instead of the default behaviour, the activity reopens
        // the overview screen with the same course extras and the current view count, then
        // finishes.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            bundle = getIntent().getExtras();
            Intent mIntent = getIntent();

            // Undoes the mute applied while the player was showing, before leaving for the
            // overview screen.
            if (audioManager.isMicrophoneMute()) {
                audioManager.setMicrophoneMute(false);
            }

            Intent intent = new Intent(PlayerActivity.this, Course_Video_OverView.class);
            intent.putExtra("course_name", bundle.getString("course_name"));
            intent.putExtra("id", bundle.getInt("id"));
            intent.putExtra("cat_id", mIntent.getIntExtra("cat_id", 0));
            intent.putExtra("video_title", bundle.getString("video_title"));
            intent.putExtra("video_desc", bundle.getString("video_desc"));
            intent.putExtra("video_url", bundle.getString("video_url"));
            // Uses the field rather than the original extra, so a count refreshed by sendViews
            // reaches the overview screen.
            intent.putExtra("video_views", views);
            intent.putExtra("sub", bundle.getString("sub"));
            intent.putExtra("sup", bundle.getString("sup"));
            intent.putExtra("stk", bundle.getString("stk"));

            startActivity(intent);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Muting here means the microphone is already off before the player page starts loading;
        // the null check covers getSystemService returning no audio service.
        if (audioManager != null) {
            audioManager.setMicrophoneMute(true);
        }

        // FLAG_SECURE makes the system treat the window content as secure, which blocks
        // screenshots and display on non-secure screens during playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_player);
        bundle = getIntent().getExtras();
        intent = getIntent();
        // Defaults to 0 when the launcher passed no view count.
        views = intent.getIntExtra("video_views", 0);
        sharedPreferences = getSharedPreferences("UserInfo", MODE_PRIVATE);
        myAppPrefsManager = new MyAppPrefsManager(PlayerActivity.this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mWebView = findViewById(R.id.webview);

        dialogLoader = new DialogLoader(this, "rippleprogress.json");

        // Shows the progress dialog while the player page loads and hides it after the video
        // address has been handed to the page.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap loadedImage) {
                super.onPageStarted(view, url, loadedImage);
                dialogLoader.showProgressDialog();

                // Reapplies the mute at each page start, so a load that begins after an unmute
                // still runs with the microphone off.
                if (!audioManager.isMicrophoneMute()) {
                    audioManager.setMicrophoneMute(true);
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!audioManager.isMicrophoneMute()) {
                    audioManager.setMicrophoneMute(true);
                }
                Intent intent = getIntent();
                // The address comes from the new_uri extra, not video_url. If the extra is absent,
                // String.valueOf turns null into the text null, and that text is passed to the
                // page.
                String video_url = intent.getStringExtra("new_uri");
                // escape the value so it stays inside the single-quoted JavaScript string
                String escapedUrl = String.valueOf(video_url).replace("\\", "\\\\").replace("'", "\\'");
                // Backslashes are doubled before quotes are escaped, so the added escapes are not
                // altered again. For example, a/b'c reaches the page as
                // javascript:loadUrl('a/b\'c').
                mWebView.loadUrl("javascript:loadUrl('" + escapedUrl + "')");
                dialogLoader.hideProgressDialog();
            }
        });


        // MyChrome handles the player's fullscreen requests.
        mWebView.setWebChromeClient(new MyChrome());
        // Exposes WebviewInterface to page scripts under the name Interface, so the player page
        // can call Interface.sendViews.
        mWebView.addJavascriptInterface(new WebviewInterface(), "Interface");

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        // On recreation, the WebView state is restored in onRestoreInstanceState instead, so the
        // asset is loaded only on a fresh start; loading it again would reset the page.
        if (savedInstanceState == null) {
            mWebView.loadUrl("file:///android_asset/player.html");
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView's history and state so onRestoreInstanceState can put them back when
        // the activity is recreated.
        mWebView.saveState(outState);
        if (!audioManager.isMicrophoneMute()) {
            audioManager.setMicrophoneMute(true);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mWebView.restoreState(savedInstanceState);
        if (!audioManager.isMicrophoneMute()) {
            audioManager.setMicrophoneMute(true);
        }
    }

    @Override
    protected void onStop() {

        // Stop and pause unmute, while start and resume mute, so the microphone stays muted only
        // while this activity is in the foreground.
        if (audioManager.isMicrophoneMute()) {
            audioManager.setMicrophoneMute(false);
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        if (!audioManager.isMicrophoneMute()) {
            audioManager.setMicrophoneMute(true);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (audioManager.isMicrophoneMute()) {
            audioManager.setMicrophoneMute(false);
        }
    }

    @Override
    public void onBackPressed() {
        if (audioManager.isMicrophoneMute()) {
            audioManager.setMicrophoneMute(false);
        }
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        if (!audioManager.isMicrophoneMute()) {
            audioManager.setMicrophoneMute(true);
        }
        super.onStart();
    }

    /**
     * Shows fullscreen video by laying the view supplied by WebView over the whole decor view. It
     * saves the system UI visibility and requested orientation on show and restores them on hide.
     */
    private class MyChrome extends WebChromeClient {

        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        MyChrome() {
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // A poster bitmap is returned only while a fullscreen view is showing; otherwise the
            // method returns null.
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ic_launcher);
        }

        /**
         * Reverses onShowCustomView: it removes the fullscreen view, restores the saved UI
         * visibility and orientation, then tells WebView through the callback that fullscreen has
         * ended, and clears the callback.
         */
        @Override
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show request while a view is already showing closes the current fullscreen
            // view and returns, rather than adding another view.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = view;
            this.mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getRequestedOrientation();
            this.mCustomViewCallback = callback;
            ((FrameLayout) getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }

    public class WebviewInterface {
        @JavascriptInterface
        public void sendViews(float played) {
            // Only a reported value of 300 or more triggers a server call; lower values are
            // ignored. Every call at or above 300 posts again, and each response overwrites the
            // count.
            if (played >= 300) {
                // Sends the app code, the user id from UserInfo preferences (0 if unset), and the
                // course id and cat_id from the launching intent (each 0 if missing), all as
                // strings.
                APIClient.getInstance()
                        .setVideoViews(myAppPrefsManager.getAppCode(),
                                String.valueOf(sharedPreferences.getInt("userId", 0)),
                                String.valueOf(intent.getIntExtra("id", 0)),
                                String.valueOf(intent.getIntExtra("cat_id", 0)))
                        .enqueue(new Callback<CourseViewsModel>() {
                            @Override
                            public void onResponse(Call<CourseViewsModel> call, Response<CourseViewsModel> response) {
                                if (response.isSuccessful()) {
                                    // Only a success value of 1 updates the count. The first data
                                    // entry's views string is parsed into the field that the back
                                    // key handler sends on.
                                    if (response.body().getSuccess().equalsIgnoreCase("1")) {
                                        CourseViewsDataModel courseViewsDataModel = response.body().getCourseViewsDataModel().get(0);
                                        views = Integer.parseInt(courseViewsDataModel.getViews());
                                    }
                                }
                            }

                            // A failed request leaves the current count unchanged.
                            @Override
                            public void onFailure(Call<CourseViewsModel> call, Throwable t) {

                            }
                        });
            }
        }
    }
}
