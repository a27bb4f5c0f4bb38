/*
 * Before any layout is set, onCreate reads MyAppPrefsManager, so a stored code leaves this screen
 * without inflating a view. Otherwise the button handler passes the trimmed code to verifyAppCode.
 * That method shows the DialogLoader and enqueues the Retrofit call, and both callbacks hide the
 * loader again. Only a successful reply with success "1" writes the preferences and moves on. A
 * "0" reply shows the server message in a Snackbar anchored on the button, and any other outcome
 * only closes the loader.
 */
package com.lorrator.dishaclasses;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrator.dishaclasses.custom.DialogLoader;
import com.lorrator.dishaclasses.models.VerifyAppId.VerifyAppData;
import com.lorrator.dishaclasses.models.VerifyAppId.VerifyAppId;
import com.lorrator.dishaclasses.network.APIClient;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks for the institute's app code and checks it with the server. A verified code and the app
 * name are stored, then sign-in opens. A code stored earlier goes straight on to sign-in.
 */
public class AuthConfirm extends AppCompatActivity {

    TextInputEditText appCodeEdit;
    Button verifyBtn;
    View parentView;
    MyAppPrefsManager myAppPrefsManager;
    DialogLoader dialogLoader;
    VerifyAppData verifyAppData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        myAppPrefsManager = new MyAppPrefsManager(AuthConfirm.this);

        // Both the stored flag and a non-null code are needed. The flag alone does not skip this
        // screen.
        if (myAppPrefsManager.isAppCodeInserted() && myAppPrefsManager.getAppCode() != null) {
            startActivity(new Intent(AuthConfirm.this, SignInActivity.class));
            finish();
            // The return stops onCreate before the action bar and layout calls, which would
            // otherwise run for an activity that is already finishing.
            return;
        }

        getSupportActionBar().hide();
        setContentView(R.layout.activity_auth_confirm);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        appCodeEdit = findViewById(R.id.etAppCode);
        verifyBtn = findViewById(R.id.btnVerify);
        // parentView only serves as the anchor for the Snackbar in the response callback.
        parentView = verifyBtn;

        dialogLoader = new DialogLoader(this, "rippleprogress.json");

        verifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a field holding only spaces counts as empty.
                String appCode = appCodeEdit.getText().toString().trim();
                // An empty field only shows the error. No request is sent.
                if (appCode.isEmpty()) {
                    appCodeEdit.setError("Enter App Code");
                } else {
                    verifyAppCode(appCode);
                }
            }
        });
    }

    private void verifyAppCode(String appCode) {
        dialogLoader.showProgressDialog();

        APIClient.getInstance().verifyAppId(appCode).enqueue(new Callback<VerifyAppId>() {
            @Override
            public void onResponse(Call<VerifyAppId> call, Response<VerifyAppId> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getSuccess().equalsIgnoreCase("1")) {
                        // Only the first entry of the returned list is used.
                        verifyAppData = response.body().getVerifyAppData().get(0);
                        myAppPrefsManager.setAppCode(verifyAppData.getApp_code());
                        myAppPrefsManager.setAppName(verifyAppData.getApp_name());
                        // These values are what onCreate checks on the next launch.
                        // DashboardActivity also reads the code and name back.
                        myAppPrefsManager.setIsAppCodeInserted(true);

                        startActivity(new Intent(AuthConfirm.this, SignInActivity.class));
                        // finish removes this screen, so Back from sign-in does not return to it.
                        finish();
                    } else if (response.body().getSuccess().equalsIgnoreCase("0")) {
                        Snackbar.make(parentView, response.body().getMessage(), Snackbar.LENGTH_SHORT)
                                .show();
                    }
                }
            }

            @Override
            public void onFailure(Call<VerifyAppId> call, Throwable t) {
                // The field keeps what was typed, so the user can tap Verify again.
                dialogLoader.hideProgressDialog();
            }
        });
    }
}
