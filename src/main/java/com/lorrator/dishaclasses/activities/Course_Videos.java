/*
 * Lists a course's recorded class videos. onCreate reads course_name from the intent, shows it in
 * the header and requests the video list using the stored app code and userId. A success value of
 * "1" fills the RecyclerView through CourseVideoAdapter, "0" shows the no-video message, and a
 * network failure shows a toast. onRestart repeats the request each time the activity comes back,
 * switching between list and message so the screen follows the latest server answer.
 */
package com.lorrator.dishaclasses.activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.dishaclasses.R;
import com.lorrator.dishaclasses.adapters.CourseVideoAdapter;
import com.lorrator.dishaclasses.custom.DialogLoader;
import com.lorrator.dishaclasses.models.CoursesVideos.CourseVideoDataModel;
import com.lorrator.dishaclasses.models.CoursesVideos.CourseVideoModel;
import com.lorrator.dishaclasses.network.APIClient;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Course_Videos extends AppCompatActivity {

    //For Google Analytics
    private FirebaseAnalytics mFirebaseAnalytics;

    RecyclerView courseRecyclerVideo;
    CourseVideoAdapter courseVideoAdapters;
    List<CourseVideoDataModel> courseVideoDataModels;
    DialogLoader dialogLoader;
    TextView no_video_found, course_title_top_video;
    CardView cardView;
    Bundle bundle;
    MyAppPrefsManager myAppPrefsManager;
    SharedPreferences sharedPreferences;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();


        setContentView(R.layout.course_videos_rec);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Kept in a field because onRestart reads course_name again for its own request.
        bundle = getIntent().getExtras();

        dialogLoader = new DialogLoader(this, "rippleprogress.json");
        // Hidden by either callback of the request below.
        dialogLoader.showProgressDialog();
        // userId is read from this UserInfo file and falls back to 0 when absent.
        sharedPreferences = getSharedPreferences("UserInfo", MODE_PRIVATE);

        cardView = findViewById(R.id.card_video);
        cardView.setBackgroundResource(R.drawable.card_bg);
        no_video_found = findViewById(R.id.no_video_found);
        course_title_top_video = findViewById(R.id.course_title_top_video);
        // For course_name "Physics" the header reads "Physics Recorded Classes".
        course_title_top_video.setText(bundle.getString("course_name") + " Recorded Classes");



        //Google Analytics
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        courseRecyclerVideo = findViewById(R.id.course_videos_recycler);
        myAppPrefsManager = new MyAppPrefsManager(Course_Videos.this);
        // Same getVideos request as the single-video page, but nothing is filtered here, so every
        // returned video is listed.
        Call<CourseVideoModel> courseVideoModelCall = APIClient.getInstance().getVideos(myAppPrefsManager.getAppCode(), sharedPreferences.getInt("userId", 0), bundle.getString("course_name"), "getVideos", "course_id", "courses_videos");

        courseVideoModelCall.enqueue(new Callback<CourseVideoModel>() {
            @Override
            public void onResponse(Call<CourseVideoModel> call, Response<CourseVideoModel> response) {
                dialogLoader.hideProgressDialog();

                if (response.isSuccessful()) {
                    // success is compared as a string. A value other than "1" or "0", or an
                    // unsuccessful HTTP response, changes nothing except hiding the loader.
                    if (response.body().getSuccess().equalsIgnoreCase("1")) {

                        courseVideoDataModels = response.body().getCourseVideoDataModels();


                        // The response's sub, sup and stk go to the adapter together with the
                        // list.
                        courseVideoAdapters = new CourseVideoAdapter(Course_Videos.this, courseVideoDataModels,bundle.getString("course_name"),response.body().getSub(),response.body().getSup(),response.body().getStk());
                        courseRecyclerVideo.setAdapter(courseVideoAdapters);
                        courseRecyclerVideo.setLayoutManager(new LinearLayoutManager(Course_Videos.this));
                        courseVideoAdapters.notifyDataSetChanged();


                    } else if (response.body().getSuccess().equalsIgnoreCase("0")) {
                        no_video_found.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onFailure(Call<CourseVideoModel> call, Throwable t) {

                dialogLoader.hideProgressDialog();
                // Only the onCreate request shows this toast. A failed onRestart request just
                // hides the loader.
                Toast.makeText(Course_Videos.this, "Server Facing Issue. Please Try Again Later", Toast.LENGTH_LONG).show();

            }
        });


    }



    @Override
    protected void onRestart() {
        // Refreshes the list each time the stopped activity is restarted, without showing the
        // loader again.
        Call<CourseVideoModel> courseVideoModelCall = APIClient.getInstance().getVideos(myAppPrefsManager.getAppCode(), sharedPreferences.getInt("userId", 0), bundle.getString("course_name"), "getVideos", "course_id", "courses_videos");

        courseVideoModelCall.enqueue(new Callback<CourseVideoModel>() {
            @Override
            public void onResponse(Call<CourseVideoModel> call, Response<CourseVideoModel> response) {
                dialogLoader.hideProgressDialog();

                if (response.isSuccessful()) {
                    // As in onCreate, "1" fills the list and "0" shows the no-video message in place of it.
                    if (response.body().getSuccess().equalsIgnoreCase("1")) {
                        // Hiding the message first undoes an earlier "0" answer when videos have
                        // since appeared.
                        no_video_found.setVisibility(View.GONE);
                        courseVideoDataModels = response.body().getCourseVideoDataModels();

                        courseVideoAdapters = new CourseVideoAdapter(Course_Videos.this, courseVideoDataModels,bundle.getString("course_name"),response.body().getSub(),response.body().getSup(),response.body().getStk());
                        courseRecyclerVideo.setAdapter(courseVideoAdapters);
                        courseRecyclerVideo.setLayoutManager(new LinearLayoutManager(Course_Videos.this));
                        courseVideoAdapters.notifyDataSetChanged();
                    } else if (response.body().getSuccess().equalsIgnoreCase("0")) {
                        // Clearing the adapter removes a previously loaded list, so it does not
                        // appear next to the no-video message.
                        courseRecyclerVideo.setAdapter(null);
                        no_video_found.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<CourseVideoModel> call, Throwable t) {

                dialogLoader.hideProgressDialog();

            }
        });
        super.onRestart();
    }



}
