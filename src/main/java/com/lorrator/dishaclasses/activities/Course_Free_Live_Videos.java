/*
 * Lists a course's free live classes and refreshes the list when the user returns to the screen.
 * onCreate keeps the intent extras in the bundle field, shows a progress dialog, sets the heading
 * and requests the free live classes for the app code and course name. A success "1" response is
 * bound through a CourseFreeLiveAdapter, "0" shows the no-class text, and a failure shows a toast.
 * onRestart repeats the same request with the bundle and prefs manager saved by onCreate, so
 * onCreate must have run first. Its failure path only hides the dialog.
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
import com.lorrator.dishaclasses.adapters.CourseFreeLiveAdapter;
import com.lorrator.dishaclasses.custom.DialogLoader;
import com.lorrator.dishaclasses.models.CourseLive.CourseLiveDataModel;
import com.lorrator.dishaclasses.models.CourseLive.CourseLiveModel;
import com.lorrator.dishaclasses.network.APIClient;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Course_Free_Live_Videos extends AppCompatActivity {
    RecyclerView courseRecyclerVideo;
    SharedPreferences sharedPreferences;
    CourseFreeLiveAdapter courseFreeLiveAdapter;
    /**
     * Replaced wholesale on each successful response from either onCreate or onRestart.
     */
    List<CourseLiveDataModel> courseLiveDataModels;
    DialogLoader dialogLoader;
    TextView no_live_class, course_title_top;
    CardView cardView;

    private FirebaseAnalytics mFirebaseAnalytics;

    MyAppPrefsManager myAppPrefsManager;

    /**
     * Kept as a field because onRestart needs the course name again after onCreate has returned.
     */
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.course_live_rec);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        bundle = getIntent().getExtras();

        dialogLoader = new DialogLoader(Course_Free_Live_Videos.this, "rippleprogress.json");
        // Only onCreate shows the dialog; the onRestart callbacks merely hide it again.
        dialogLoader.showProgressDialog();

        sharedPreferences = this.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

        cardView = findViewById(R.id.card_video);
        cardView.setBackgroundResource(R.drawable.card_bg);

        no_live_class = findViewById(R.id.no_live_class);
        course_title_top = findViewById(R.id.course_title_top);
        // For a course named Biology the heading becomes "Biology Free Live Classes".
        course_title_top.setText(bundle.getString("course_name")+" Free Live Classes");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        courseRecyclerVideo = findViewById(R.id.course_live_recycler);

        myAppPrefsManager = new MyAppPrefsManager(Course_Free_Live_Videos.this);

        // Asynchronous; the chosen callback runs on the main thread once the server answers or the
        // call fails.
        APIClient.getInstance().getFreeLiveClasses(myAppPrefsManager.getAppCode(), bundle.getString("course_name"), "getFreeLiveClasses", "admin_live_class_id", "live_class_id").enqueue(new Callback<CourseLiveModel>() {
            @Override
            public void onResponse(Call<CourseLiveModel> call, Response<CourseLiveModel> response) {
                // Hidden before the status check, so even an HTTP error clears the dialog.
                dialogLoader.hideProgressDialog();

                if (response.isSuccessful()){
                    if (response.body().getSuccess().equalsIgnoreCase("1")){
                        courseLiveDataModels = response.body().getCourseLiveDataModels();

                        courseFreeLiveAdapter = new CourseFreeLiveAdapter(Course_Free_Live_Videos.this, courseLiveDataModels);
                        courseRecyclerVideo.setAdapter(courseFreeLiveAdapter);
                        courseRecyclerVideo.setLayoutManager(new LinearLayoutManager(Course_Free_Live_Videos.this));
                        courseFreeLiveAdapter.notifyDataSetChanged();

                    } else if (response.body().getSuccess().equalsIgnoreCase("0")){
                        // The first load only turns this message on; onRestart is where it is
                        // turned back off.
                        no_live_class.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<CourseLiveModel> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Toast.makeText(Course_Free_Live_Videos.this, "Server Facing Issue. Please Try Again Later", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Runs when the stopped activity returns to the foreground, so the list reflects classes added
     * or removed while the user was away.
     */
    @Override
    protected void onRestart() {

        // Uses myAppPrefsManager and bundle set in onCreate. The request is only enqueued here, so
        // issuing it before super.onRestart() does not block the restart.
        APIClient.getInstance().getFreeLiveClasses(myAppPrefsManager.getAppCode(), bundle.getString("course_name"), "getFreeLiveClasses", "admin_live_class_id", "live_class_id").enqueue(new Callback<CourseLiveModel>() {
            @Override
            public void onResponse(Call<CourseLiveModel> call, Response<CourseLiveModel> response) {
                dialogLoader.hideProgressDialog();

                if (response.isSuccessful()){
                    // As in onCreate, "1" fills the list and "0" shows the no-class message in place of it.
                    if (response.body().getSuccess().equalsIgnoreCase("1")){
                        // Clears an empty-state message left by an earlier "0" response.
                        no_live_class.setVisibility(View.GONE);
                        courseLiveDataModels = response.body().getCourseLiveDataModels();

                        courseFreeLiveAdapter = new CourseFreeLiveAdapter(Course_Free_Live_Videos.this, courseLiveDataModels);
                        courseRecyclerVideo.setAdapter(courseFreeLiveAdapter);
                        courseRecyclerVideo.setLayoutManager(new LinearLayoutManager(Course_Free_Live_Videos.this));
                        courseFreeLiveAdapter.notifyDataSetChanged();
                    } else if (response.body().getSuccess().equalsIgnoreCase("0")){
                        // Detaching the adapter drops rows from an earlier non-empty response, so
                        // old classes are not shown alongside the message.
                        courseRecyclerVideo.setAdapter(null);
                        no_live_class.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<CourseLiveModel> call, Throwable t) {
                // Failures here are silent: whatever list was shown before stays on screen.
                dialogLoader.hideProgressDialog();
            }
        });

        super.onRestart();
    }

}
