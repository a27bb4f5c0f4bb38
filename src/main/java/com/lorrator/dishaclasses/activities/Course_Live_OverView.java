/*
 * Shows one live class from intent extras in one of two states chosen by the "class_status" int.
 * Status 0 is an upcoming class, shown with an image and a start time. Status 1 is a class in
 * progress: an animated view appears, and tapping it opens LivePlayer with the class URL. Any
 * other status sets only the title and description. While the screen is in front, the window is
 * secured and kept on, and the microphone is muted. The lifecycle methods switch muting off when
 * the screen leaves the foreground and back on when it returns.
 */
package com.lorrator.dishaclasses.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrator.dishaclasses.LivePlayer;
import com.lorrator.dishaclasses.R;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Course_Live_OverView extends AppCompatActivity {

    RelativeLayout relativeLayout;
    TextView class_title;
    String class_name;
    ImageView imageView;
    TextView class_time, class_desc;
    LottieAnimationView lottieAnimationView;
    AudioManager audioManager;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // FLAG_SECURE stops screenshots and blanks the window in the recent-apps view and on
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The system service comes from the application context. The null check below guards only
        // this first mute, while the lifecycle methods use the field unchecked.
        audioManager = (AudioManager)
                getApplicationContext()
                        .getSystemService(Context.AUDIO_SERVICE);
        if(audioManager!=null)
            audioManager.setMicrophoneMute(true);

        setContentView(R.layout.course_live_overview);
        // final so the click listener below can capture it.
        final Bundle bundle=getIntent().getExtras();
        Intent intent = getIntent();
        class_title     = findViewById(R.id.video_title);
        imageView       = findViewById(R.id.video_play_img);
        lottieAnimationView = findViewById(R.id.live_play);
        relativeLayout      = findViewById(R.id.live_class);
        class_desc          = findViewById(R.id.class_desc);
        class_time          = findViewById(R.id.live_time);
        class_name          = bundle.getString("class_title");
        class_title.setText(class_name);
        class_desc.setText(bundle.getString("class_desc"));
        mFirebaseAnalytics  =   FirebaseAnalytics.getInstance(Course_Live_OverView.this);

        // getIntExtra falls back to 0, so a missing status is shown as an upcoming class.
        if (intent.getIntExtra("class_status",0)==0) {
            relativeLayout.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
            // The string "0" in class_time means no time is known, so the time view is hidden
            // rather than showing "0".
            if(bundle.getString("class_time").equals("0")){
                class_time.setVisibility(View.INVISIBLE);
            }else{
                class_time.setText(bundle.getString("class_time"));
            }

            // The image extra is a path appended to the base URL from MyAppPrefsManager.
            Glide.with(this).load(MyAppPrefsManager.BASE_URL+bundle.getString("image_url",null)).into(imageView);
        }
        else if(intent.getIntExtra("class_status",0)==1) {
            relativeLayout.setVisibility(View.VISIBLE);


            // A live class shows fixed text in place of a start time.
            class_time.setText("Going On");
            lottieAnimationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent playLive = new Intent(Course_Live_OverView.this, LivePlayer.class);
                    // Only the stream URL is forwarded to the player.
                    playLive.putExtra("class_url",bundle.getString("class_url"));
                    startActivity(playLive);
                }
            });
        }
    }
    @Override
    protected void onStop() {
        // Unmutes when the screen is no longer visible, so the microphone is not left muted
        // system-wide.
        audioManager.setMicrophoneMute(false);
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Mutes again each time the screen returns to the foreground, for example after coming
        // back from LivePlayer.
        audioManager.setMicrophoneMute(true);
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Unmutes when the screen loses focus.
        audioManager.setMicrophoneMute(false);
    }
    @Override
    public void onBackPressed() {
        // Unmutes before the default back handling finishes the activity.
        audioManager.setMicrophoneMute(false);
        super.onBackPressed();
    }
}
