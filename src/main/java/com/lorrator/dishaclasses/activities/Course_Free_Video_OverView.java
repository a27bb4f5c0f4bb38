/*
 * Shows one free video's title and description, lists the course's other free videos, and on a tap
 * builds a playback URL and hands it to FreePlayerActivity. The window is marked secure and kept
 * on. The microphone is muted while the screen is in front: onCreate and onResume mute it, while
 * onPause, onStop and onBackPressed unmute it. The play handler decodes three Base64 extras into a
 * host, a path prefix and a token, then either signs the path with an MD5-based, URL-safe token
 * and expiry or joins the parts unsigned.
 */
package com.lorrator.dishaclasses.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.dishaclasses.FreePlayerActivity;
import com.lorrator.dishaclasses.R;
import com.lorrator.dishaclasses.adapters.CourseFreeVideoAdapter;
import com.lorrator.dishaclasses.custom.DialogLoader;
import com.lorrator.dishaclasses.models.CoursesVideos.CourseVideoDataModel;
import com.lorrator.dishaclasses.models.CoursesVideos.CourseVideoModel;
import com.lorrator.dishaclasses.network.APIClient;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.security.MessageDigest;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Course_Free_Video_OverView extends AppCompatActivity {
    RecyclerView courseRecyclerVideo;
    SharedPreferences sharedPreferences;
    CourseFreeVideoAdapter courseFreeVideoAdapter;
    DialogLoader dialogLoader;
    TextView video_title, video_desc;
    RelativeLayout video_play;

    LinearLayout views_showing;

    private FirebaseAnalytics mFirebaseAnalytics;

    MyAppPrefsManager myAppPrefsManager;

    Bundle bundle;
    String video_name;

    /**
     * Holds the finished playback URL built in the click handler; it is the only value passed to
     * the player.
     */
    String url_key;

    List<CourseVideoDataModel> courseVideoDataModels;

    /**
     * Microphone mute is a device-wide setting, so each mute here is paired with an unmute in the
     * lifecycle callbacks below.
     */
    AudioManager audioManager;

    protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and out of non-secure displays such as
        // screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Keeps the display awake while this screen is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.course_video_overview);

        audioManager = (AudioManager) getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);

        // Mute the Microphone Audio Stream
        audioManager.setMicrophoneMute(true);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }


        bundle = getIntent().getExtras();

        video_title = findViewById(R.id.video_title);
        video_name = bundle.getString("video_title");
        video_title.setText(video_name);

        video_desc = findViewById(R.id.class_desc);
        video_desc.setText(bundle.getString("video_desc"));

        video_play = findViewById(R.id.video_play);

        dialogLoader = new DialogLoader(Course_Free_Video_OverView.this, "rippleprogress.json");
        // Hidden by the list callbacks or, if play is tapped first, by the click handler.
        dialogLoader.showProgressDialog();

        sharedPreferences = this.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        views_showing = findViewById(R.id.views_showing);
        // The view-count row is hidden here and not made visible again anywhere in this class.
        views_showing.setVisibility(View.INVISIBLE);

        video_play.setVisibility(View.VISIBLE);

        video_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All three extras are expected to be present in Base64 form.
                String encoded_sub_domain = bundle.getString("sub");
                String encoded_sub_path = bundle.getString("sup");
                String encoded_si_token = bundle.getString("stk");

                byte[] data_sub_domain = Base64.decode(encoded_sub_domain, Base64.DEFAULT);
                byte[] data_sub_path = Base64.decode(encoded_sub_path, Base64.DEFAULT);
                byte[] data_si_token = Base64.decode(encoded_si_token, Base64.DEFAULT);

                // new String decodes the bytes with the platform default charset, which is UTF-8
                // on Android.
                String sub_domain = new String(data_sub_domain);
                String sub_path = new String(data_sub_path);
                String si_token = new String(data_si_token);


                // The decoded token is compared with the literal text "null", so an encoded "null"
                // selects the unsigned branch.
                if (!si_token.equals("null")) {

                    // video paths
                    String videoUrl = sub_path + bundle.getString("video_url")+ ".mp4";

                    // Security Token
                    long ts = System.currentTimeMillis() / 1000 + 20000;
                    // ts is an expiry in Unix seconds, 20000 s (about 5.5 hours) ahead; for
                    // example, now = 1,000,000 s gives ts = 1,020,000. The token, path and expiry
                    // are concatenated in this order, and any other order yields a different
                    // digest.
                    String hashStr = si_token + videoUrl + ts;

                    // Getting MD5 Hash key
                    byte[] hash_single = md5x16(hashStr);
                    // The 16-byte digest becomes 24 Base64 characters ending in "==", and
                    // Base64.DEFAULT also appends a newline, which trim() later removes.
                    byte[] base64_Special = Base64.encode(hash_single, Base64.DEFAULT);
                    String base64_value = new String(base64_Special);
                    // Maps '+' to '-' and '/' to '_' to get the URL-safe alphabet; for example,
                    // "ab+/c==" becomes "ab-_c==" before the padding is stripped.
                    String hashed_string = strtr(base64_value, "+/", "-_");
                    String hashed_string_final = hashed_string.replace("=", "");

                    // The result has the form host + path prefix + video path + ".mp4" + "?token="
                    // + digest + "&expires=" + ts.
                    String url = sub_domain + videoUrl + "?token=" + hashed_string_final.trim() + "&expires=" + ts;
                    url_key = url;

                } else {
                    // Without a token, the URL is just the three parts plus ".mp4", with no query
                    // string.
                    url_key = sub_domain + sub_path + bundle.getString("video_url") + ".mp4";

                }
                Intent intent = new Intent(Course_Free_Video_OverView.this, FreePlayerActivity.class);
                intent.putExtra("new_uri", url_key);
                // Hidden here too, in case play is tapped before the list request has answered.
                dialogLoader.hideProgressDialog();
                startActivity(intent);
                // finish() closes this screen, so going back from the player does not return here.
                finish();
            }
        });

        courseRecyclerVideo = findViewById(R.id.course_videos_recycler);

        myAppPrefsManager = new MyAppPrefsManager(Course_Free_Video_OverView.this);

        // Fetches the course's free videos to list below the current one; the play button does not
        // depend on this request.
        APIClient.getInstance().getFreeVideos(myAppPrefsManager.getAppCode(), bundle.getString("course_name"), "getFreeVideos", "admin_course_id", "courses_videos").enqueue(new Callback<CourseVideoModel>() {
            @Override
            public void onResponse(Call<CourseVideoModel> call, Response<CourseVideoModel> response) {
                dialogLoader.hideProgressDialog();

                if (response.isSuccessful()){
                    // The list is read without checking a success flag, unlike the other list
                    // screens.
                    courseVideoDataModels = response.body().getCourseVideoDataModels();

                    // Drop the video currently being shown from the list
                    for (int i=0; i < courseVideoDataModels.size(); i++) {
                        // Compares against the "id" extra, and Bundle.getInt returns 0 when that
                        // key is absent.
                        if (courseVideoDataModels.get(i).getId() == bundle.getInt("id")) {
                            courseVideoDataModels.remove(i);
                        }
                    }

                    // The adapter receives the course name and the response's sub, sup and stk
                    // values, the same three kinds of encoded values this screen reads from its
                    // extras.
                    courseFreeVideoAdapter = new CourseFreeVideoAdapter(Course_Free_Video_OverView.this, courseVideoDataModels, bundle.getString("course_name"), response.body().getSub(), response.body().getSup(), response.body().getStk());
                    courseRecyclerVideo.setAdapter(courseFreeVideoAdapter);
                    courseRecyclerVideo.setLayoutManager(new LinearLayoutManager(Course_Free_Video_OverView.this));
                    courseFreeVideoAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(Call<CourseVideoModel> call, Throwable t) {
                // A failed list fetch is silent, and playback still works because it uses only the
                // extras.
                dialogLoader.hideProgressDialog();
            }
        });


    }

    /**
     * Leaving the foreground fully also restores the microphone.
     */
    @Override
    protected void onStop() {

        audioManager.setMicrophoneMute(false);

        super.onStop();
    }

    /**
     * Mutes again when the screen comes back, pairing with the unmute in onPause.
     */
    @Override
    protected void onResume() {

        audioManager.setMicrophoneMute(true);

        super.onResume();
    }

    /**
     * Replaces each character of originalString found in fromString with the character at the same
     * index in toString, and lets every other character pass through unchanged. For example,
     * strtr("a+b/", "+/", "-_") returns "a-b_".
     */
    public static String strtr(String originalString, String fromString, String toString) {
        char [] originalArray = originalString.toCharArray();
        int originalLength = originalString.length();
        for (int i = 0; i < originalLength; i++) {
            int position = fromString.indexOf(originalString.charAt(i));
            if (position != -1) {
                originalArray[i] = toString.charAt(position);
            }
        }
        return String.valueOf(originalArray);
    }

    /**
     * Returns the raw 16-byte MD5 digest of msg's bytes in the platform default charset, or null
     * if the digest cannot be created.
     */
    public byte[] md5x16(String msg)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(msg.getBytes());
            byte[] digested = md.digest();
            return digested;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs as soon as another window covers this one, so other apps get the microphone back
     * without waiting for onStop.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Unmute the Microphone Audio Stream
        audioManager.setMicrophoneMute(false);
    }

    /**
     * Unmutes before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {

        // Unmute the Microphone Audio Stream
        audioManager.setMicrophoneMute(false);

        super.onBackPressed();
    }
}
