/*
 * Shows one recorded class video with its title, description and remaining view count, and lists
 * the course's other videos below it. The intent extras carry the chosen video's id, its
 * Base64-encoded file name and three Base64-encoded parts named sub, sup and stk. Tapping the play
 * area decodes these, rearranges the file name and builds an MD5-signed URL with an expiry time.
 * It then hands that URL to PlayerActivity, and this screen finishes. The other-videos list is
 * fetched from the API in onCreate and again in onRestart, with the current video's id filtered
 * out before the list reaches CourseVideoAdapter.
 */
package com.lorrator.dishaclasses.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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

import com.airbnb.lottie.LottieAnimationView;
import com.lorrator.dishaclasses.PlayerActivity;
import com.lorrator.dishaclasses.R;
import com.lorrator.dishaclasses.adapters.CourseVideoAdapter;
import com.lorrator.dishaclasses.custom.DialogLoader;
import com.lorrator.dishaclasses.models.CourseViewsModel.CourseViewsDataModel;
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

public class Course_Video_OverView extends AppCompatActivity {

    protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    //For Google Analytics
    private FirebaseAnalytics mFirebaseAnalytics;


    TextView video_title;
    TextView video_desc;
    DialogLoader dialogLoader;
    RecyclerView courseRecyclerVideo;
    CourseVideoAdapter courseVideoAdapters;
    /**
     * Replaced whole by each successful getVideos response, so the fetch in onRestart overwrites
     * what onCreate loaded rather than merging with it.
     */
    List<CourseVideoDataModel> courseVideoDataModels;
    RelativeLayout video_play;
    String video_name;
    /**
     * Extras of the launching intent, kept in a field so that the click listener and both fetches
     * can read id, course_name and the sub, sup and stk parts later.
     */
    Bundle bundle;
    TextView remaining_views;

    LinearLayout linearLayout;
    LottieAnimationView lottieAnimationView;
    MyAppPrefsManager myAppPrefsManager;
    SharedPreferences sharedPreferences;
    List<CourseViewsDataModel> courseViewsDataModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays, and
        // keep-screen-on stops the device sleeping while this page is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        setContentView(R.layout.course_video_overview);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();

        }


        // Strings and the id are read from the Bundle, while cat_id and video_views are read
        // through the Intent with a default of 0.
        bundle = getIntent().getExtras();
        Intent intent = getIntent();


        video_title = findViewById(R.id.video_title);
        video_name = bundle.getString("video_title");
        video_title.setText(video_name);
        video_desc = findViewById(R.id.class_desc);
        video_desc.setText(bundle.getString("video_desc"));

        // The loader stays up until the getVideos request below completes or fails, because either
        // callback hides it.
        dialogLoader = new DialogLoader(this, "rippleprogress.json");
        dialogLoader.showProgressDialog();

        video_play = findViewById(R.id.video_play);
        remaining_views = findViewById(R.id.remaining_views);
        sharedPreferences = getSharedPreferences("UserInfo", MODE_PRIVATE);

        linearLayout = findViewById(R.id.course_views_lay_video);
        lottieAnimationView = findViewById(R.id.animation_view);

        myAppPrefsManager = new MyAppPrefsManager(Course_Video_OverView.this);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        video_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shown again while the URL is built, and hidden just before this activity
                // finishes.
                dialogLoader.showProgressDialog();

                String new_uri = null;
                // Each part is Base64 text. The decoded sub is prepended to the whole URL, sup
                // prefixes the file name and stk is mixed into the hash only. new String uses the
                // platform default charset.
                byte[] data_sub_domain = Base64.decode(bundle.getString("sub"), Base64.DEFAULT);
                byte[] data_sub_path = Base64.decode(bundle.getString("sup"), Base64.DEFAULT);
                byte[] data_si_token = Base64.decode(bundle.getString("stk"), Base64.DEFAULT);
                String sub_domain = new String(data_sub_domain);
                String sub_path = new String(data_sub_path);
                String si_token = new String(data_si_token);
                byte[] data_video_url=Base64.decode(bundle.getString("video_url"), Base64.DEFAULT);
                String video_file=new String(data_video_url);

                // Rebuild the file name and sign it with an MD5 token that expires later
                String v1 = video_file.substring(0,35);
                // With a decoded name n of at least 36 characters, the new name is n[0..34], then
                // n[17], n[26] and n[14] in that order, then n[35..] and ".mp4". substring(0,35)
                // throws when n is shorter than 35 characters.
                String v2 = String.valueOf(video_file.charAt(17));
                String v3 = String.valueOf(video_file.charAt(26));
                String v4 = String.valueOf(video_file.charAt(14));
                String v5 = video_file.substring(35);
                // Expiry is the current Unix time in seconds plus 20000, kept as a decimal string,
                // so a clock of 1000 gives "21000". The same string feeds the hash and the expires
                // parameter, so the two must stay identical.
                String ts = System.currentTimeMillis()/ 1000L + 20000L + "";
                String newname = v1 + v2 + v3 + v4 + v5 + ".mp4";
                String videoUrl = sub_path + newname;
                // Secret, path, name and expiry are concatenated with no separator, and the
                // 16-byte MD5 digest of the result is Base64-encoded.
                String hashStr = si_token + videoUrl + ts;
                byte[] token = Base64.encode(md5x16(hashStr), Base64.DEFAULT);
                String finaltoken = new String(token);
                // Converts the Base64 text to the URL-safe alphabet. '+' becomes '-' and '/'
                // becomes '_', padding '=' is removed, and trim drops the newline that
                // Base64.DEFAULT appends. A 16-byte digest encodes to 24 characters ending in
                // "==", so 22 remain.
                finaltoken = strtr(finaltoken, "+/", "-_").replace("=", "").trim();
                // The final form is decoded sub + decoded sup + rebuilt name + ".mp4?token=" + the
                // 22-character token + "&expires=" + the seconds string.
                new_uri = sub_domain + videoUrl + "?token=" + finaltoken + "&expires=" + ts;

                // The player receives the signed new_uri together with the original, still-encoded
                // video_url, sub, sup and stk extras.
                Intent details = new Intent(Course_Video_OverView.this, PlayerActivity.class);


                details.putExtra("course_name", bundle.getString("course_name"));


                details.putExtra("id", bundle.getInt("id"));
                details.putExtra("cat_id", intent.getIntExtra("cat_id",0));
                details.putExtra("video_title", bundle.getString("video_title"));
                details.putExtra("video_desc", bundle.getString("video_desc"));
                details.putExtra("video_url", bundle.getString("video_url"));

                details.putExtra("new_uri", new_uri);

                details.putExtra("video_views", intent.getIntExtra("video_views", 0));

                details.putExtra("sub", bundle.getString("sub"));
                details.putExtra("sup", bundle.getString("sup"));
                details.putExtra("stk", bundle.getString("stk"));



                    // finish takes this page off the back stack, so leaving the player does not
                    // return here.
                    startActivity(details);
                    dialogLoader.hideProgressDialog();
                    finish();


            }
        });

        // Only a positive video_views count makes the play area visible. Zero or a missing extra
        // shows the error animation and "0 Views" instead.
        if (intent.getIntExtra("video_views", 0) > 0) {
            video_play.setVisibility(View.VISIBLE);

            remaining_views.setText(String.valueOf(intent.getIntExtra("video_views", 0)) + " Views");

        } else {
            linearLayout.setVisibility(View.VISIBLE);
            lottieAnimationView.playAnimation();
            lottieAnimationView.setAnimation("error.json");

            remaining_views.setText("0 Views");

        }


        courseRecyclerVideo = findViewById(R.id.course_videos_recycler);

        // Requests the course's video list by course_name, using the stored app code and the
        // userId from UserInfo (0 if none was saved). The last three strings are fixed request
        // arguments.
        Call<CourseVideoModel> courseVideoModelCall = APIClient.getInstance().getVideos(myAppPrefsManager.getAppCode(), sharedPreferences.getInt("userId", 0), bundle.getString("course_name"), "getVideos", "course_id", "courses_videos");

        courseVideoModelCall.enqueue(new Callback<CourseVideoModel>() {
            @Override
            public void onResponse(Call<CourseVideoModel> call, Response<CourseVideoModel> response) {
                dialogLoader.hideProgressDialog();

                if (response.isSuccessful()) {


                    courseVideoDataModels = response.body().getCourseVideoDataModels();

                    // Drops the entry whose id matches the video on this page, so the list shows
                    // the course's other videos.
                    for(int i=0;i<courseVideoDataModels.size();i++){
                        if(courseVideoDataModels.get(i).getId()==bundle.getInt("id")){
                            courseVideoDataModels.remove(i);
                        }
                    }



                    // The adapter receives the sub, sup and stk values from this response, not the
                    // values passed in through the intent.
                    courseVideoAdapters = new CourseVideoAdapter(Course_Video_OverView.this, courseVideoDataModels, bundle.getString("course_name"),response.body().getSub(),response.body().getSup(),response.body().getStk());
                    courseRecyclerVideo.setAdapter(courseVideoAdapters);
                    courseRecyclerVideo.setLayoutManager(new LinearLayoutManager(Course_Video_OverView.this));
                    courseVideoAdapters.notifyDataSetChanged();


                }
            }

            @Override
            public void onFailure(Call<CourseVideoModel> call, Throwable t) {

                // On failure the loader is hidden and the list stays empty, with no message shown.
                dialogLoader.hideProgressDialog();

            }
        });


    }


    @Override
    protected void onRestart() {
        // Runs when the stopped activity comes back to the foreground. It repeats the onCreate
        // fetch and filter and replaces the adapter with a new one.
        Call<CourseVideoModel> courseVideoModelCall = APIClient.getInstance().getVideos(myAppPrefsManager.getAppCode(), sharedPreferences.getInt("userId", 0), bundle.getString("course_name"), "getVideos", "course_id", "courses_videos");

        courseVideoModelCall.enqueue(new Callback<CourseVideoModel>() {
            @Override
            public void onResponse(Call<CourseVideoModel> call, Response<CourseVideoModel> response) {
                dialogLoader.hideProgressDialog();

                if (response.isSuccessful()) {

                    courseVideoDataModels = response.body().getCourseVideoDataModels();

                    for(int i=0;i<courseVideoDataModels.size();i++){
                        if(courseVideoDataModels.get(i).getId()==bundle.getInt("id")){
                            courseVideoDataModels.remove(i);
                        }
                    }

                    courseVideoAdapters = new CourseVideoAdapter(Course_Video_OverView.this, courseVideoDataModels, bundle.getString("course_name"),response.body().getSub(),response.body().getSup(),response.body().getStk());
                    courseRecyclerVideo.setAdapter(courseVideoAdapters);
                    courseRecyclerVideo.setLayoutManager(new LinearLayoutManager(Course_Video_OverView.this));
                    courseVideoAdapters.notifyDataSetChanged();


                }
            }

            @Override
            public void onFailure(Call<CourseVideoModel> call, Throwable t) {

                dialogLoader.hideProgressDialog();

            }
        });


        super.onRestart();
    }

    /**
     * Translates characters one by one: each character of subject found in key is replaced by the
     * delta character at the same index, and other characters are kept. With key "+/" and delta
     * "-_", "a+b/" becomes "a-b_". delta needs at least as many characters as key.
     */
    public static String strtr(String subject, String key, String delta) {
        int i, slen = subject.length();
        char[] arr = subject.toCharArray();
        for (i = 0; i < slen; i++) {
            int off = key.indexOf(subject.charAt(i));
            if (off != -1) {
                arr[i] = delta.charAt(off);
            }
        }
        return String.valueOf(arr);
    }

    /**
     * Returns the raw 16-byte MD5 digest of the string's bytes in the platform default charset,
     * not a hex string. Any exception prints its trace and makes the method return null.
     */
    public byte[] md5x16(String to_encrypt) {
        try {
            MessageDigest mdEnc = MessageDigest.getInstance("MD5");
            mdEnc.update(to_encrypt.getBytes());

            byte[] hashValue = mdEnc.digest();
            return hashValue;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }


    }


}
