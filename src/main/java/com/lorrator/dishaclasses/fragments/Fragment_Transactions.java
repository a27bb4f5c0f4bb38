/*
 * onCreateView inflates transactions_rec, shows the DialogLoader at once, and enqueues
 * getTransactions with the stored app code and the user id. The view is returned before the reply
 * arrives. The callback later hides the loader and either fills transactionsRecycler through a
 * CourseTransactionAdapter or reveals no_transactions. A failed request only hides the loader and
 * leaves both views as the layout set them.
 */
package com.lorrator.dishaclasses.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.dishaclasses.R;
import com.lorrator.dishaclasses.adapters.CourseTransactionAdapter;
import com.lorrator.dishaclasses.custom.DialogLoader;
import com.lorrator.dishaclasses.models.CourseTransactionModel.CourseTransactionDataModel;
import com.lorrator.dishaclasses.models.CourseTransactionModel.CoursesTransactionModel;
import com.lorrator.dishaclasses.network.APIClient;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the signed-in user's course transactions. When the server reports none, it shows
 * no_transactions instead.
 */
public class Fragment_Transactions extends Fragment {

    CourseTransactionAdapter courseTransactionAdapter;
    List<CourseTransactionDataModel> courseTransactionDataModels;
    RecyclerView transactionsRecycler;
    DialogLoader dialogLoader;
    MyAppPrefsManager myAppPrefsManager;
    SharedPreferences sharedPreferences;
    TextView no_transactions;

    /**
     * The fragment framework needs this empty public constructor to re-create the fragment.
     */
    public Fragment_Transactions() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.transactions_rec, container, false);

        dialogLoader = new DialogLoader(getContext(),"rippleprogress.json");
        // The loader is shown before the request because onCreateView returns at once. Each
        // callback path closes it.
        dialogLoader.showProgressDialog();

        transactionsRecycler = view.findViewById(R.id.transactions_recycler);
        no_transactions = view.findViewById(R.id.no_transactions);

        // MyAppPrefsManager supplies the app code. The user id comes from a separate preferences
        // file.
        myAppPrefsManager = new MyAppPrefsManager(getContext());
        // The user id is read from the "UserInfo" preferences. If no id is stored, 0 is sent.
        sharedPreferences = getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);

        APIClient.getInstance().getTransactions(myAppPrefsManager.getAppCode(),sharedPreferences.getInt("userId",0)).enqueue(new Callback<CoursesTransactionModel>() {
            @Override
            public void onResponse(Call<CoursesTransactionModel> call, Response<CoursesTransactionModel> response) {
                dialogLoader.hideProgressDialog();
                if(response.isSuccessful()){
                    // "1" fills the list and "0" reveals no_transactions.
                    if(response.body().getSuccess().equalsIgnoreCase("1")){
                        // The list from this reply replaces any earlier one.
                        courseTransactionDataModels = response.body().getCourseTransactionDataModels();
                        courseTransactionAdapter = new CourseTransactionAdapter(getContext(),courseTransactionDataModels);
                        transactionsRecycler.setAdapter(courseTransactionAdapter);
                        // A plain LinearLayoutManager stacks the rows vertically.
                        transactionsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                        courseTransactionAdapter.notifyDataSetChanged();
                    }else if(response.body().getSuccess().equalsIgnoreCase("0")){
                        // Nothing in this fragment hides it again. DashboardActivity builds a new
                        // instance each time Transactions is opened.
                        no_transactions.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<CoursesTransactionModel> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });
        // The callbacks touch the views only after this return, once the reply arrives.
        return view;
    }
}
