/*
 * Signs a user in with email and password and opens the dashboard. On creation, it goes straight
 * to the dashboard when the stored login flag is set and the saved account is active. Otherwise it
 * shows the form, whose login button validates the input and then posts the credentials with the
 * app code and a device identifier. A successful response for an active account stores the profile
 * and push token in the UserInfo preferences and sets the login flag, and that flag decides
 * whether the dashboard opens. Links lead to the sign-up and password recovery screens.
 */
package com.lorrator.dishaclasses;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrator.dishaclasses.custom.DialogLoader;
import com.lorrator.dishaclasses.models.LoginModel.LoginAttempt;
import com.lorrator.dishaclasses.models.LoginModel.LoginAttemptData;
import com.lorrator.dishaclasses.network.APIClient;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;
import com.lorrator.dishaclasses.services.MyFirebaseInstanceIDService;
import com.lorrator.dishaclasses.utils.ValidateInputs;
import com.google.android.gms.common.SignInButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.reflect.Method;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInActivity extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;
    TextView forgot, upperview, signupbtn;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    TextInputLayout email, pass;
    TextInputEditText emailedit, passedit;
    View parentView;
    Button loginbtn;
    SignInButton signInButton;
    RelativeLayout signinlay;
    Animation bottomtotop;
    MyAppPrefsManager myAppPrefsManager;
    /**
     * First data entry of the most recent successful login response.
     */
    LoginAttemptData loginAttemptData;
    DialogLoader dialogLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = getSharedPreferences("UserInfo", MODE_PRIVATE);
        myAppPrefsManager = new MyAppPrefsManager(SignInActivity.this);

        // Both checks must hold. The login flag alone is not enough unless isActive in UserInfo is
        // 1, and isActive reads as 0 when unset.
        if (myAppPrefsManager.isUserLoggedIn() && sharedPreferences.getInt("isActive", 0) == 1) {
            Intent intent = new Intent(SignInActivity.this, DashboardActivity.class);
            startActivity(intent);
            finish();
        }

        getSupportActionBar().hide();
        setContentView(R.layout.activity_sign_in);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        upperview = findViewById(R.id.textView2);
        forgot = findViewById(R.id.tvForgotPassword);
        signupbtn = findViewById(R.id.tvRegister);
        email = findViewById(R.id.editText);
        pass = findViewById(R.id.editText2);
        emailedit = findViewById(R.id.etName);
        passedit = findViewById(R.id.etPassword);
        loginbtn = findViewById(R.id.btnLogin);
        signinlay = findViewById(R.id.relativelay);

        // Snackbar messages are anchored to this text view.
        parentView = upperview;
        upperview.setText("Login To Your Account");

        bottomtotop = AnimationUtils.loadAnimation(this, R.anim.frombottomtop);
        dialogLoader = new DialogLoader(this, "rippleprogress.json");
        signinlay.startAnimation(bottomtotop);

        signupbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignInActivity.this, SignUpActivity.class));
            }
        });

        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignInActivity.this, ForgotPasswordActivity.class));
            }
        });

        loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before validation, so every later path must hide it:
                // validateLogin does so for a rejected field, and processLogin's callbacks do so
                // otherwise.
                dialogLoader.showProgressDialog();

                if (validateLogin()) {
                    processLogin();
                }

            }
        });
    }

    /**
     * Checks the trimmed email first and stops at the first invalid field, so at most one error is
     * shown per attempt. The accepted formats are decided by ValidateInputs.
     */
    private boolean validateLogin() {
        if (!ValidateInputs.isValidEmail(emailedit.getText().toString().trim())) {
            emailedit.setError("Invalid Email");
            dialogLoader.hideProgressDialog();
            return false;
        } else if (!ValidateInputs.isValidPassword(passedit.getText().toString().trim())) {
            passedit.setError("Invalid Password");
            dialogLoader.hideProgressDialog();
            return false;
        }
        return true;
    }

    /**
     * Posts the app code, the trimmed email and password, and the device identifier from
     * getSerialNumber, which can be null.
     */
    private void processLogin() {
        APIClient.getInstance()
                .loginRequest(myAppPrefsManager.getAppCode(),
                        emailedit.getText().toString().trim(),
                        passedit.getText().toString().trim(),
                        getSerialNumber())
                .enqueue(new Callback<LoginAttempt>() {
                    @Override
                    public void onResponse(Call<LoginAttempt> call, Response<LoginAttempt> response) {

                        dialogLoader.hideProgressDialog();
                        if (response.isSuccessful()) {
                            if (response.body().getSuccess().equalsIgnoreCase("1")) {
                                loginAttemptData = response.body().getLoginAttemptData().get(0);
                                // Only an active account has its profile stored and is marked
                                // logged in; an inactive account saves nothing.
                                if (loginAttemptData.getIs_active() == 1) {
                                    editor = sharedPreferences.edit();
                                    editor.putInt("userId", loginAttemptData.getUser_id());
                                    editor.putString("userName", loginAttemptData.getUsername());
                                    editor.putString("userEmail", loginAttemptData.getEmail());
                                    editor.putString("phone", loginAttemptData.getPhone());
                                    editor.putInt("isActive", loginAttemptData.getIs_active());
                                    editor.putString("profileImg", loginAttemptData.getProfile_img());

                                    String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                                    Log.i("notification", "refreshedToken received");
                                    editor.putString("FCM_Token", refreshedToken);
                                    // commit writes synchronously, so the profile and token are
                                    // stored before the login flag is set.
                                    editor.commit();

                                    myAppPrefsManager.setUserLoggedIn(true);
                                }

                                //register device for FCM
                                MyFirebaseInstanceIDService.RegisterDeviceForFCM(SignInActivity.this);

                                // Reads the stored flag, so it is true after an active login here
                                // or after an earlier session. finishAffinity then finishes this
                                // activity and those below it with the same affinity, so back does
                                // not return to sign-in.
                                if (myAppPrefsManager.isUserLoggedIn()) {
                                    Intent intent = new Intent(SignInActivity.this, DashboardActivity.class);
                                    startActivity(intent);
                                    finishAffinity();
                                }

                            } else if (response.body().getSuccess().equalsIgnoreCase("0")) {
                                // A success value of 0 shows the server's message, and any other
                                // value shows a generic toast. An unsuccessful HTTP status shows
                                // nothing beyond closing the dialog.
                                Snackbar.make(parentView, response.body().getMessage(), Snackbar.LENGTH_SHORT)
                                        .show();
                            } else {
                                Toast.makeText(SignInActivity.this, "Unexpected Response", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LoginAttempt> call, Throwable t) {
                        // Network or parsing failures only close the dialog, with no message to
                        // the user.
                        dialogLoader.hideProgressDialog();
                    }
                });
    }

    @SuppressLint("HardwareIds")
    public String getSerialNumber() {

        String serialNumber = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            serialNumber = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            serialNumber = Build.getSerial();

        } else {

            try {
                // SystemProperties is a hidden class, so it is reached through reflection. Because
                // get is static, the receiver passed to invoke is ignored.
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);

                String value = (String) get.invoke(c, "gsm.sn1");

                // Each later property is tried only while the previous one came back empty, ending
                // with Build.SERIAL as the final fallback.
                if (value.equals(""))
                    value = (String) get.invoke(c, "ril.serialnumber");

                if (value.equals(""))
                    value = (String) get.invoke(c, "ro.serialno");

                if (value.equals(""))
                    value = (String) get.invoke(c, "sys.serialnumber");

                if (value.equals(""))
                    value = Build.SERIAL;

                // If none of the methods above worked, the result stays null
                if (!value.equals(""))
                    serialNumber = value;
            } catch (Exception e) {
                // Any reflection failure is logged, and the result stays null.
                e.printStackTrace();
            }

        }


        return serialNumber;
    }

    /**
     * Adds nothing to the default start behaviour.
     */
    @Override
    protected void onStart() {
        super.onStart();

    }
}
