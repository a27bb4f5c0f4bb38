/*
 * onCreate wires the submit button to check the trimmed email with ValidateInputs.isValidEmail.
 * Only a valid address reaches processForgotPassword. That method shows the DialogLoader, sends
 * the stored app code with the email, and hides the loader in both callbacks. The reply message
 * appears in a long Snackbar anchored on the button, and the screen stays open in every case.
 */
package com.lorrator.dishaclasses;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrator.dishaclasses.custom.DialogLoader;
import com.lorrator.dishaclasses.models.ForgotPasswordModel.ForgotPasswordModel;
import com.lorrator.dishaclasses.network.APIClient;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;
import com.lorrator.dishaclasses.utils.ValidateInputs;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the entered email to the server's forgot-password call and shows the server's message,
 * whether the email was found or not.
 */
public class ForgotPasswordActivity extends AppCompatActivity {

    TextInputEditText emailEdit;
    Button submitBtn;
    View parentView;
    MyAppPrefsManager myAppPrefsManager;
    DialogLoader dialogLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_forgot_password);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // This supplies the app code that AuthConfirm stored. It is sent along with the email.
        myAppPrefsManager = new MyAppPrefsManager(ForgotPasswordActivity.this);
        dialogLoader = new DialogLoader(this, "rippleprogress.json");

        emailEdit = findViewById(R.id.etEmail);
        submitBtn = findViewById(R.id.btnSubmit);
        // parentView only serves as the anchor for the result Snackbar.
        parentView = submitBtn;

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailEdit.getText().toString().trim();
                // An invalid address sets the field error and sends no request.
                if (!ValidateInputs.isValidEmail(email)) {
                    emailEdit.setError("Invalid Email");
                } else {
                    processForgotPassword(email);
                }
            }
        });
    }

    private void processForgotPassword(String email) {
        dialogLoader.showProgressDialog();

        APIClient.getInstance().forgotPassword(myAppPrefsManager.getAppCode(), email)
                .enqueue(new Callback<ForgotPasswordModel>() {
                    @Override
                    public void onResponse(Call<ForgotPasswordModel> call, Response<ForgotPasswordModel> response) {
                        dialogLoader.hideProgressDialog();
                        // A non-2xx HTTP status shows no message. Only the loader closes.
                        if (response.isSuccessful()) {
                            // "1" (mail sent) and "0" (unknown email) both show the server message.
                            if (response.body().getSuccess().equalsIgnoreCase("1")
                                    || response.body().getSuccess().equalsIgnoreCase("0")) {
                                Snackbar.make(parentView, response.body().getMessage(), Snackbar.LENGTH_LONG)
                                        .show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ForgotPasswordModel> call, Throwable t) {
                        // A network failure shows no message. The email stays in the field for
                        // another try.
                        dialogLoader.hideProgressDialog();
                    }
                });
    }
}
