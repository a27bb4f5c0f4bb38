/*
 * Shows the signed-in user's courses. It reads the user id from the "UserInfo" preferences and the
 * app code, requests the user's course list, and displays it in a RecyclerView through
 * MyCourseAdapter. Success "0" reveals the no_my_Course layout. The buy button swaps the
 * R.id.fragment_home container to Fragment_Course_Cat and adds the change to the back stack, so
 * Back returns here. The loader shown at creation is hidden on every callback.
 */
package com.lorrator.dishaclasses.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.dishaclasses.DashboardActivity;
import com.lorrator.dishaclasses.R;
import com.lorrator.dishaclasses.adapters.MyCourseAdapter;
import com.lorrator.dishaclasses.custom.DialogLoader;
import com.lorrator.dishaclasses.models.MyCourseModel.MyCourseDataModel;
import com.lorrator.dishaclasses.models.MyCourseModel.MyCourseModel;
import com.lorrator.dishaclasses.network.APIClient;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_MyCourse extends Fragment {

    RecyclerView mycourseRecycler;
    LinearLayout linearLayout;
    List<MyCourseDataModel> myCourseDataModels;
    MyCourseAdapter myCourseAdapter;
    DialogLoader dialogLoader;
    Button button;
    CardView cardView;
    MyAppPrefsManager myAppPrefsManager;
    /**
     * Private preferences file "UserInfo", read only for the "userId" key.
     */
    SharedPreferences sharedPreferences;
    private FirebaseAnalytics mFirebaseAnalytics;

    public Fragment_MyCourse() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mycourse_rec, container, false);

        dialogLoader = new DialogLoader(getContext(),"rippleprogress.json");
        dialogLoader.showProgressDialog();
        myAppPrefsManager = new MyAppPrefsManager(getContext());
        sharedPreferences = getContext().getSharedPreferences("UserInfo",Context.MODE_PRIVATE);

        mycourseRecycler = view.findViewById(R.id.app_mycourse);
        cardView = view.findViewById(R.id.card_mycourse);
        // The card background is set in code here, on top of whatever the layout declares.
        cardView.setBackgroundResource(R.drawable.card_bg);
        linearLayout = view.findViewById(R.id.no_my_Course);
        button = view.findViewById(R.id.buy_all_course);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click builds a fresh Fragment_Course_Cat. The cast requires the hosting
                // activity to be DashboardActivity. The fade transition and the back-stack entry
                // let Back pop to this fragment.
                Fragment_Course_Cat fragment = new Fragment_Course_Cat();
                ((DashboardActivity)getContext()).getSupportFragmentManager().beginTransaction().replace(R.id.fragment_home,fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).addToBackStack(null).commit();
            }
        });

        // userId defaults to 0 when the key is missing, so the request is still sent, with id 0.
        APIClient.getInstance().getMyCourses(myAppPrefsManager.getAppCode(),sharedPreferences.getInt("userId",0)).enqueue(new Callback<MyCourseModel>() {
            @Override
            public void onResponse(Call<MyCourseModel> call, Response<MyCourseModel> response) {
                // Hidden first, so the loader goes away whether or not the response is usable.
                dialogLoader.hideProgressDialog();
               if(response.isSuccessful()){
                   // Only success "1", compared ignoring case, builds the adapter from the
                   // returned list.
                   if(response.body().getSuccess().equalsIgnoreCase("1")) {
                       myCourseDataModels = response.body().getMyCourseDataModels();
                       myCourseAdapter = new MyCourseAdapter(getContext(),myCourseDataModels);
                       mycourseRecycler.setAdapter(myCourseAdapter);
                       mycourseRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                       myCourseAdapter.notifyDataSetChanged();
                   }else if(response.body().getSuccess().equalsIgnoreCase("0")){
                       // Shown only when the server reports success "0"; other values leave both
                       // the list and this layout unchanged.
                       linearLayout.setVisibility(View.VISIBLE);
                   }
               }
            }

            @Override
            public void onFailure(Call<MyCourseModel> call, Throwable t) {
                // Failure only removes the loader; neither the list nor the empty layout is
                // updated.
                dialogLoader.hideProgressDialog();
            }
        });


        return view;
    }
}
