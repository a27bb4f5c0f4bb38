/*
 * Lists a course's live classes for the user id stored in the "UserInfo" preferences, where a
 * missing id is read as 0. onCreate sets up the views, shows a progress dialog and sends the first
 * request. onRestart sends the same request again when the screen comes back from another
 * activity, so the list reflects classes that have started or ended. Both requests read the
 * bundle, preferences and prefs manager fields that onCreate set. This works because the activity
 * lifecycle always runs onCreate before onRestart.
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
import com.lorrator.dishaclasses.adapters.CourseLiveAdapter;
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

public class Course_Live_Videos extends AppCompatActivity {

    RecyclerView courseRecyclerVideo;
    CourseLiveAdapter courseLiveAdapter;
    List<CourseLiveDataModel> courseLiveDataModels;
    /**
     * Kept as a field so onRestart can read the course name again.
     */
    Bundle bundle;
    TextView course_title_top, no_live_class;
    DialogLoader dialogLoader;
    CardView cardView;
    SharedPreferences sharedPreferences;
    MyAppPrefsManager myAppPrefsManager;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.course_live_rec);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        bundle = getIntent().getExtras();

        dialogLoader = new DialogLoader(Course_Live_Videos.this,"rippleprogress.json");
        // Only the first load shows the dialog; the request in onRestart runs without it.
        dialogLoader.showProgressDialog();
        sharedPreferences = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

        cardView = findViewById(R.id.card_video);
        cardView.setBackgroundResource(R.drawable.card_bg);

        no_live_class = findViewById(R.id.no_live_class);
        course_title_top = findViewById(R.id.course_title_top);
        courseRecyclerVideo = findViewById(R.id.course_live_recycler);
        mFirebaseAnalytics =    FirebaseAnalytics.getInstance(Course_Live_Videos.this);
        myAppPrefsManager   =   new MyAppPrefsManager(Course_Live_Videos.this);

        // For example, "Physics" becomes "Physics Live Classes".
        course_title_top.setText(bundle.getString("course_name") + " Live Classes");
        // Sends the app code, the stored user id (0 if none is stored), the course name and fixed
        // strings for the other parameters.
        final Call<CourseLiveModel> getLiveClasses = APIClient.getInstance().getLiveClasses(myAppPrefsManager.getAppCode(), sharedPreferences.getInt("userId", 0), bundle.getString("course_name"), "getLiveClasses", "live_class_id", "live_class_id");
        getLiveClasses.enqueue(new Callback<CourseLiveModel>() {

            @Override
            public void onResponse(Call<CourseLiveModel> call, Response<CourseLiveModel> response) {
                dialogLoader.hideProgressDialog();
                // A non-2xx response only closes the dialog and leaves the screen unchanged.
                if(response.isSuccessful()) {
                    if (response.body().getSuccess().equalsIgnoreCase("1")) {
                        courseLiveDataModels = response.body().getCourseLiveDataModels();
                        // Each success builds a new adapter over the new list rather than updating
                        // an existing one.
                        courseLiveAdapter = new CourseLiveAdapter(Course_Live_Videos.this, courseLiveDataModels);
                        courseRecyclerVideo.setAdapter(courseLiveAdapter);
                        courseRecyclerVideo.setLayoutManager(new LinearLayoutManager(Course_Live_Videos.this));
                        courseLiveAdapter.notifyDataSetChanged();
                    } else if (response.body().getSuccess().equalsIgnoreCase("0")) {
                        // Only the message becomes visible; the RecyclerView is left as it is.
                        no_live_class.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<CourseLiveModel> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                Toast.makeText(Course_Live_Videos.this, "Server Facing Issue. Please Try Again Later", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onRestart() {
        // Same request and arguments as in onCreate, sent again whenever the activity restarts.
        final Call<CourseLiveModel> getLiveClasses = APIClient.getInstance().getLiveClasses(myAppPrefsManager.getAppCode(), sharedPreferences.getInt("userId", 0), bundle.getString("course_name"), "getLiveClasses", "live_class_id", "live_class_id");
        getLiveClasses.enqueue(new Callback<CourseLiveModel>() {

            @Override
            public void onResponse(Call<CourseLiveModel> call, Response<CourseLiveModel> response) {
                dialogLoader.hideProgressDialog();
                if(response.isSuccessful()) {
                    // As in onCreate, "1" fills the list and "0" shows the no-class message in place of it.
                    if (response.body().getSuccess().equalsIgnoreCase("1")) {
                        // Hides a no-class message that an earlier "0" response may have shown.
                        no_live_class.setVisibility(View.GONE);
                        courseLiveDataModels = response.body().getCourseLiveDataModels();
                        courseLiveAdapter = new CourseLiveAdapter(Course_Live_Videos.this, courseLiveDataModels);
                        courseRecyclerVideo.setAdapter(courseLiveAdapter);
                        courseRecyclerVideo.setLayoutManager(new LinearLayoutManager(Course_Live_Videos.this));
                        courseLiveAdapter.notifyDataSetChanged();
                    } else if (response.body().getSuccess().equalsIgnoreCase("0")) {
                        // Removing the adapter clears rows left from an earlier load, so they do
                        // not show beside the message.
                        courseRecyclerVideo.setAdapter(null);
                        no_live_class.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<CourseLiveModel> call, Throwable t) {
                // A failed refresh is silent: no toast appears, and the list or message already on
                // screen stays.
                dialogLoader.hideProgressDialog();
            }
        });
        // The request was only queued, so its callback runs after this call returns and the base
        // class's work is done.
        super.onRestart();
    }
}
