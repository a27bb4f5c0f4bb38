/*
 * Shows a course's free recorded videos, using the course name passed in the launching intent.
 * onCreate sets the header, shows a progress dialog and starts an asynchronous Retrofit request.
 * The request's callback closes the dialog and then either binds the returned list to the
 * RecyclerView or reveals the "no video" text. The intent bundle is a local that the callback
 * captures, so nothing else in the class can reach it after onCreate.
 */
package com.lorrator.dishaclasses.activities;

import android.content.Context;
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
import com.lorrator.dishaclasses.adapters.CourseFreeVideoAdapter;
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

public class Course_Free_Videos extends AppCompatActivity {

    RecyclerView courseRecyclerVideo;
    CourseFreeVideoAdapter courseFreeVideoAdapter;
    /**
     * Holds the list from the last successful response, and the adapter is built on this same
     * list.
     */
    List<CourseVideoDataModel> courseVideoDataModels;
    TextView course_title_top_video,no_video_found;
    DialogLoader dialogLoader;
    CardView cardView;
    SharedPreferences sharedPreferences;
    MyAppPrefsManager myAppPrefsManager;
    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.course_videos_rec);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Bundle bundle = getIntent().getExtras();

        // The dialog is shown before the request is sent, and both callbacks close it, so it stays
        // up until the server answers or the call fails.
        dialogLoader =  new DialogLoader(Course_Free_Videos.this,"rippleprogress.json");
        dialogLoader.showProgressDialog();
        sharedPreferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

        cardView =  findViewById(R.id.card_video);
        cardView.setBackgroundResource(R.drawable.card_bg);
        no_video_found  = findViewById(R.id.no_video_found);
        course_title_top_video  = findViewById(R.id.course_title_top_video);
        // The header is the course name plus a fixed suffix. For example, "Physics" becomes
        // "Physics Free Recorded Classes".
        course_title_top_video.setText(bundle.getString("course_name") + " Free Recorded Classes");
        mFirebaseAnalytics =    FirebaseAnalytics.getInstance(Course_Free_Videos.this);

        courseRecyclerVideo = findViewById(R.id.course_videos_recycler);
        myAppPrefsManager   =   new MyAppPrefsManager(Course_Free_Videos.this);
        // Sends the stored app code and the course name, along with fixed strings for the
        // remaining parameters.
        Call<CourseVideoModel>  courseVideoModelCall    =   APIClient.getInstance().getFreeVideos(myAppPrefsManager.getAppCode(),bundle.getString("course_name"),"getFreeVideos","admin_course_id","courses_videos");
        // enqueue returns at once. Retrofit on Android delivers these callbacks on the main
        // thread, so they may touch views directly.
        courseVideoModelCall.enqueue(new Callback<CourseVideoModel>() {
            @Override
            public void onResponse(Call<CourseVideoModel> call, Response<CourseVideoModel> response) {
                dialogLoader.hideProgressDialog();
                // For a non-2xx response the dialog closes but neither the list nor the empty
                // message appears.
                if(response.isSuccessful()) {
                    // The success flag is a string compared without regard to case. Any value
                    // other than "1" or "0" leaves the screen blank.
                    if (response.body().getSuccess().equalsIgnoreCase("1")) {
                        courseVideoDataModels = response.body().getCourseVideoDataModels();
                        // Besides the list, the adapter gets the course name and the response's
                        // getSub, getSup and getStk values.
                        courseFreeVideoAdapter = new CourseFreeVideoAdapter(Course_Free_Videos.this, courseVideoDataModels,bundle.getString("course_name"),response.body().getSub(),response.body().getSup(),response.body().getStk());
                        courseRecyclerVideo.setAdapter(courseFreeVideoAdapter);
                        courseRecyclerVideo.setLayoutManager(new LinearLayoutManager(Course_Free_Videos.this));
                        courseFreeVideoAdapter.notifyDataSetChanged();
                    } else if (response.body().getSuccess().equalsIgnoreCase("0")) {
                        no_video_found.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<CourseVideoModel> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                // Network or parse failures only show a long toast; nothing is retried.
                Toast.makeText(Course_Free_Videos.this, "Server Facing Issue. Please Try Again Later", Toast.LENGTH_LONG).show();
            }
        });

    }

}
