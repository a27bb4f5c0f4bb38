/*
 * Fetches a list of CourseDataModel entries for the stored app code and shows them in a vertical
 * RecyclerView through CourseAdapters. A loader is shown at creation and hidden on every callback
 * path. Success "1" fills the list and success "0" reveals the no_courses text. Any other value,
 * an unsuccessful HTTP status or a failure leaves the list empty and the message as the layout set
 * it.
 */
package com.lorrator.dishaclasses.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.dishaclasses.R;
import com.lorrator.dishaclasses.adapters.CourseAdapters;
import com.lorrator.dishaclasses.custom.DialogLoader;
import com.lorrator.dishaclasses.models.CoursesList.CourseDataModel;
import com.lorrator.dishaclasses.models.CoursesList.CoursesListModel;
import com.lorrator.dishaclasses.network.APIClient;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Course_Cat extends Fragment {

    RecyclerView courseRecyclerCat;
    /**
     * Holds the list from the latest successful response; each response replaces it and nothing is
     * merged.
     */
    List<CourseDataModel> courseDataModels;
    CourseAdapters courseAdapters;
    DialogLoader dialogLoader;
    MyAppPrefsManager myAppPrefsManager;
    /**
     * Only made visible on a success "0" response; nothing here hides it again.
     */
    TextView no_courses;
    private FirebaseAnalytics mFirebaseAnalytics;

    public Fragment_Course_Cat() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.course_cat_rec, container, false);

        dialogLoader = new DialogLoader(getContext(),"rippleprogress.json");
        // Shown before the request starts, so the user waits on the animation until a callback
        // dismisses it.
        dialogLoader.showProgressDialog();

        courseRecyclerCat = view.findViewById(R.id.categories_recycler);
        no_courses = view.findViewById(R.id.no_courses);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        myAppPrefsManager = new MyAppPrefsManager(getContext());
        // The request is keyed by the app code from preferences and runs asynchronously, so the
        // view is returned before any data arrives.
        APIClient.getInstance().getCoursesCat(myAppPrefsManager.getAppCode()).enqueue(new Callback<CoursesListModel>() {
            @Override
            public void onResponse(Call<CoursesListModel> call, Response<CoursesListModel> response) {
                // Dismissed before any checks, so every response outcome, including an HTTP error,
                // removes the loader.
                dialogLoader.hideProgressDialog();
                if(response.isSuccessful()){
                    if(response.body().getSuccess().equalsIgnoreCase("1")){
                        courseDataModels = response.body().getCourseDataModels();
                        // A new adapter is built from the response list on each success, then
                        // attached together with a vertical LinearLayoutManager.
                        courseAdapters = new CourseAdapters(getContext(),courseDataModels);
                        courseRecyclerCat.setAdapter(courseAdapters);
                        courseRecyclerCat.setLayoutManager(new LinearLayoutManager(getContext()));
                        courseAdapters.notifyDataSetChanged();
                    }else if(response.body().getSuccess().equalsIgnoreCase("0")){
                        no_courses.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<CoursesListModel> call, Throwable t) {
                // Failure only removes the loader; the list stays empty and no_courses stays as it
                // was.
                dialogLoader.hideProgressDialog();
            }
        });


        return view;
    }
}
