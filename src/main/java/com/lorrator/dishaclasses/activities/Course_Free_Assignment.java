/*
 * Lists a course's free study material. onCreate takes the course name from the intent extras,
 * shows a progress dialog, sets the heading and requests the free assignments for the app code and
 * course name. Unlike Course_Assignment, no user id goes into this request, though the UserInfo
 * preferences are still opened. A response with success "1" is bound through a
 * CourseFreeAssignmentAdapter in a vertical list, and success "0" shows the empty-state text. A
 * network failure hides the dialog and shows a long toast.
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
import com.lorrator.dishaclasses.adapters.CourseFreeAssignmentAdapter;
import com.lorrator.dishaclasses.custom.DialogLoader;
import com.lorrator.dishaclasses.models.CourseAssignmentModel.CourseAssignmentModel;
import com.lorrator.dishaclasses.models.CourseAssignmentModel.CourseAssignmentModelData;
import com.lorrator.dishaclasses.network.APIClient;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Course_Free_Assignment extends AppCompatActivity {
    RecyclerView courseRecyclerAssignment;
    SharedPreferences sharedPreferences;
    CourseFreeAssignmentAdapter courseFreeAssignmentAdapter;
    /**
     * Filled only on a success "1" response. It uses the same model type as Course_Assignment, so
     * the same response shape is expected here.
     */
    List<CourseAssignmentModelData> courseAssignmentModelData;
    DialogLoader dialogLoader;
    TextView no_study_material_found, course_title_top_study_material;
    CardView cardView;

    private FirebaseAnalytics mFirebaseAnalytics;

    MyAppPrefsManager myAppPrefsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.course_assignment_rec);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Extras are read without a null check, so the launching intent must include
        // "course_name".
        Bundle bundle = getIntent().getExtras();

        dialogLoader = new DialogLoader(Course_Free_Assignment.this, "rippleprogress.json");
        // Shown before the request so it covers the whole wait; each callback hides it.
        dialogLoader.showProgressDialog();

        sharedPreferences = this.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

        cardView = findViewById(R.id.card_video);
        cardView.setBackgroundResource(R.drawable.card_bg);

        no_study_material_found = findViewById(R.id.no_study_material_found);
        course_title_top_study_material = findViewById(R.id.course_title_top_study_material);
        // A course named Chemistry yields the heading "Chemistry Free Study Material".
        course_title_top_study_material.setText(bundle.getString("course_name")+ " Free Study Material");


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        courseRecyclerAssignment = findViewById(R.id.assignment_recycler);

        myAppPrefsManager = new MyAppPrefsManager(Course_Free_Assignment.this);

        // The request goes out asynchronously, and onResponse and onFailure then run on the main
        // thread, so they can update views directly.
        APIClient.getInstance().getFreeAssignments(myAppPrefsManager.getAppCode(), bundle.getString("course_name"), "getFreeAssignments", "admin_assignment_id", "cid").enqueue(new Callback<CourseAssignmentModel>() {
            @Override
            public void onResponse(Call<CourseAssignmentModel> call, Response<CourseAssignmentModel> response) {
                dialogLoader.hideProgressDialog();

                // An HTTP error status hides the dialog but shows neither the list nor the empty
                // message.
                if (response.isSuccessful()){
                    if (response.body().getSuccess().equalsIgnoreCase("1")){
                        courseAssignmentModelData = response.body().getCourseAssignmentModelData();

                        courseFreeAssignmentAdapter = new CourseFreeAssignmentAdapter(Course_Free_Assignment.this, courseAssignmentModelData);
                        // A new adapter is built for each response rather than updating an
                        // existing one.
                        courseRecyclerAssignment.setAdapter(courseFreeAssignmentAdapter);
                        courseRecyclerAssignment.setLayoutManager(new LinearLayoutManager(Course_Free_Assignment.this));
                        courseFreeAssignmentAdapter.notifyDataSetChanged();

                    } else if (response.body().getSuccess().equalsIgnoreCase("0")){
                        // Success values other than "1" and "0" change nothing on screen.
                        no_study_material_found.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<CourseAssignmentModel> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                // Nothing is retried; the screen must be opened again to repeat the request.
                Toast.makeText(Course_Free_Assignment.this, "Server Facing Issue. Please Try Again Later", Toast.LENGTH_LONG).show();
            }
        });
    }

}
