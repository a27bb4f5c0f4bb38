/*
 * Shows contact details for the app. On view creation it shows a blocking loader and requests
 * contact data for the app code stored in preferences. It fills the email, phone and address views
 * only when the server reports success "1". The loader is hidden on every response and on failure.
 * Any other outcome leaves the three views as the layout inflated them.
 */
package com.lorrator.dishaclasses.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorrator.dishaclasses.R;
import com.lorrator.dishaclasses.custom.DialogLoader;
import com.lorrator.dishaclasses.models.VerifyAppId.AppContactUsModel;
import com.lorrator.dishaclasses.network.APIClient;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_ContactUs extends Fragment {

    DialogLoader dialogLoader;
    TextView email, phone, address;
    MyAppPrefsManager myAppPrefsManager;
    private FirebaseAnalytics mFirebaseAnalytics;

    public Fragment_ContactUs() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contact_us, container, false);

        email = view.findViewById(R.id.email);
        phone = view.findViewById(R.id.phone);
        address = view.findViewById(R.id.address);

        myAppPrefsManager = new MyAppPrefsManager(getContext());
        // The loader is shown before the request is sent, so the screen stays blocked until a
        // callback runs.
        dialogLoader = new DialogLoader(getContext(),"rippleprogress.json");
        dialogLoader.showProgressDialog();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        // The call runs asynchronously, so onCreateView returns the view at once. Retrofit on
        // Android runs these callbacks on the main thread, which lets them set the text views
        // directly.
        APIClient.getInstance().getContactUs(myAppPrefsManager.getAppCode()).enqueue(new Callback<AppContactUsModel>() {
            @Override
            public void onResponse(Call<AppContactUsModel> call, Response<AppContactUsModel> response) {
                dialogLoader.hideProgressDialog();
                // Both checks must pass: an HTTP 2xx status and a body success field equal to "1",
                // ignoring case. For example, HTTP 200 with success "0" leaves all three fields
                // unchanged.
                if(response.isSuccessful() && (response.body().getSuccess().equalsIgnoreCase("1"))){
                    email.setText(response.body().getEmail());
                    phone.setText(response.body().getPhone());
                    address.setText(response.body().getAddress());
                }
            }

            @Override
            public void onFailure(Call<AppContactUsModel> call, Throwable t) {
                // On a network or parsing failure the loader is dismissed and nothing else
                // happens; no error is shown.
                dialogLoader.hideProgressDialog();
            }
        });
        return view;
    }
}
