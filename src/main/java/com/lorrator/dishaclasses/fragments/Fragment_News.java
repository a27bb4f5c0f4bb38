/*
 * Fetches news entries for the stored app code and shows them in a vertical RecyclerView through
 * CourseNewsAdapter. A loader is shown at creation and dismissed in both callbacks. Success "1"
 * fills the list and success "0" reveals the no_news text. An HTTP error, a failure or any other
 * success value leaves the screen empty.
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
import com.lorrator.dishaclasses.adapters.CourseNewsAdapter;
import com.lorrator.dishaclasses.custom.DialogLoader;
import com.lorrator.dishaclasses.models.NewsModel.NewsDataModel;
import com.lorrator.dishaclasses.models.NewsModel.NewsModel;
import com.lorrator.dishaclasses.network.APIClient;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_News extends Fragment {

    CourseNewsAdapter courseNewsAdapter;
    /**
     * Replaced by the list from each successful response; it stays null until one arrives.
     */
    List<NewsDataModel> newsDataModels;
    RecyclerView appNewsRecycler;
    DialogLoader dialogLoader;
    MyAppPrefsManager myAppPrefsManager;
    /**
     * Made visible only on success "0"; nothing here hides it afterwards.
     */
    TextView no_news;
    private FirebaseAnalytics mFirebaseAnalytics;

    public Fragment_News() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.news_rec, container, false);

        dialogLoader = new DialogLoader(getContext(),"rippleprogress.json");
        // Shown before the asynchronous request, so the user sees it until a callback runs.
        dialogLoader.showProgressDialog();

        appNewsRecycler = view.findViewById(R.id.app_news_recycler);

        myAppPrefsManager = new MyAppPrefsManager(getContext());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        no_news = view.findViewById(R.id.no_news);

        // The app code from preferences selects which news to load; the view is returned before
        // the response arrives.
        APIClient.getInstance().getAppNews(myAppPrefsManager.getAppCode()).enqueue(new Callback<NewsModel>() {
            @Override
            public void onResponse(Call<NewsModel> call, Response<NewsModel> response) {
                // Dismissed before checking the result, so no response outcome leaves the loader
                // on screen.
                dialogLoader.hideProgressDialog();
                if(response.isSuccessful()){
                    // Requires both an HTTP 2xx status and success "1", ignoring case; for
                    // example, "1" fills the list while "0" falls to the empty message.
                    if(response.body().getSuccess().equalsIgnoreCase("1")){
                        newsDataModels = response.body().getNewsDataModel();
                        courseNewsAdapter = new CourseNewsAdapter(getContext(),newsDataModels);
                        appNewsRecycler.setAdapter(courseNewsAdapter);
                        // A vertical LinearLayoutManager is attached with the new adapter, so
                        // entries appear in a single column.
                        appNewsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                        courseNewsAdapter.notifyDataSetChanged();
                    }else if(response.body().getSuccess().equalsIgnoreCase("0")){
                        // Only success "0" reaches here; other values show neither news nor this
                        // message.
                        no_news.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<NewsModel> call, Throwable t) {
                // On failure only the loader is removed; no message is shown and the list stays
                // empty.
                dialogLoader.hideProgressDialog();
            }
        });
        return view;
    }
}
