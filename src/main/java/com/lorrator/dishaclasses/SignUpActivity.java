/*
 * Collects a new user's name, email, phone, password and an optional gallery photo, validates
 * them, and sends a registration request through the API client. When the server accepts it, the
 * same email and password are used at once for a login request. An active login is stored in the
 * "UserInfo" preferences and the device is registered for FCM. The logged-in flag is then set and
 * the task is replaced by the dashboard. The progress dialog appears on each create-account tap,
 * and every path through validation and both network callbacks hides it again.
 */
package com.lorrator.dishaclasses;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrator.dishaclasses.custom.CircularImageView;
import com.lorrator.dishaclasses.custom.DialogLoader;
import com.lorrator.dishaclasses.models.LoginModel.LoginAttempt;
import com.lorrator.dishaclasses.models.LoginModel.LoginAttemptData;
import com.lorrator.dishaclasses.models.RegistrationModel.RegistrationRequest;
import com.lorrator.dishaclasses.network.APIClient;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;
import com.lorrator.dishaclasses.services.MyFirebaseInstanceIDService;
import com.lorrator.dishaclasses.utils.Utilities;
import com.lorrator.dishaclasses.utils.ValidateInputs;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.lang.reflect.Method;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends AppCompatActivity {

    ImageView backbtnimg,profileimg,profileeditimg;
    TextView appheading,uploadyour;
    CircularImageView circularImageView;
    TextInputLayout name,email,phone,password;
    TextInputEditText etname,etemail,etphone,etpassword;
    Button createaccount;
    RelativeLayout signuplay;
    Animation bottomtotop;
    /**
     * Anchor view for every Snackbar on this screen; onCreate points it at the heading so the
     * Snackbar can find the layout it sits in.
     */
    View parentView;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Request code for the gallery pick; onActivityResult handles only results carrying this
     * value.
     */
    private final int GALLERY = 1;
    DialogLoader dialogLoader;
    LottieAnimationView lottieAnimationView;
    /**
     * Holds the first entry of the login reply, read when deciding whether the account is active.
     */
    LoginAttemptData loginAttemptData;

    /**
     * Base64 text of the chosen photo; it stays empty when no photo was picked, and the
     * registration request sends it as it is.
     */
    private String profileImage = "";

    MyAppPrefsManager myAppPrefsManager;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_sign_up);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(SignUpActivity.this);


        bottomtotop = AnimationUtils.loadAnimation(SignUpActivity.this, R.anim.frombottomtop);

        myAppPrefsManager = new MyAppPrefsManager(SignUpActivity.this);

        sharedPreferences = getSharedPreferences("UserInfo", MODE_PRIVATE);

        circularImageView = findViewById(R.id.user_photo);
        signuplay = findViewById(R.id.signuplay);
        backbtnimg = findViewById(R.id.tvUserLogin);
        appheading = findViewById(R.id.usrFirstName6);
        uploadyour = findViewById(R.id.uploadtext);

        name = findViewById(R.id.text_input_name);
        email = findViewById(R.id.text_input_email);
        phone = findViewById(R.id.text_input_email1);
        password = findViewById(R.id.text_input_email2);

        etname = findViewById(R.id.etUserName);
        etemail = findViewById(R.id.etUserEmail);
        etphone = findViewById(R.id.etUserPhone);
        etpassword = findViewById(R.id.etUserPassword);

        createaccount = findViewById(R.id.btnRegister);

        // The loader plays the named Lottie asset while requests run.
        dialogLoader = new DialogLoader(this,"rippleprogress.json");

        lottieAnimationView = findViewById(R.id.animation_view);
        lottieAnimationView.playAnimation();

        parentView = appheading;


        backbtnimg.setOnClickListener(v -> onBackPressed());

        appheading.setText("Create Your Account");

        // The animation view doubles as the photo picker button.
        lottieAnimationView.setOnClickListener(v -> pickImage());

        signuplay.startAnimation(bottomtotop);

        // The dialog is shown before validation runs; validateLogin hides it on a rejected field,
        // so it stays up only while a request is in flight.
        createaccount.setOnClickListener(v -> {
            dialogLoader.showProgressDialog();

            if(validateLogin()) {
                processRegistration();
            }
        });
    }

    /**
     * Asks any gallery app for one image from external storage; the pick returns through
     * onActivityResult with request code GALLERY.
     */
    private void pickImage(){
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, GALLERY);
    }

    /**
     * A cancelled pick returns early and keeps any earlier photo. Otherwise the whole image is
     * decoded into a Bitmap, shown in the round view, and encoded to Base64 for registration. On
     * IOException a toast appears and profileImage keeps its previous value.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (requestCode == GALLERY && data!=null) {
            Uri contentURI = data.getData();
            try {

                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentURI);

                circularImageView.setImageBitmap(bitmap);
                profileImage = Utilities.getBase64ImageStringFromBitmap(bitmap);

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Failed!", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Sends the app code, the trimmed fields, the photo text and the device identifier from
     * getSerialNumber. The "success" field is a string compared case-insensitively: "1", "0", or
     * anything else.
     */
    private void processRegistration(){

        APIClient.getInstance().registrationRequest(myAppPrefsManager.getAppCode(),etname.getText().toString().trim(),
                etemail.getText().toString().trim(),
                etphone.getText().toString().trim(),
                profileImage,
                etpassword.getText().toString().trim(),
                getSerialNumber()).enqueue(new Callback<RegistrationRequest>() {
            @Override
            public void onResponse(Call<RegistrationRequest> call, Response<RegistrationRequest> response) {

                if (response.isSuccessful()){
                    // On "1" the server message is shown and the login request starts with the
                    // dialog still up; the login callback hides it.
                    if (response.body().getSuccess().equalsIgnoreCase("1")){

                        Snackbar.make(parentView,response.body().getMessage(),Snackbar.LENGTH_LONG).show();

                        APIClient.getInstance().loginRequest(myAppPrefsManager.getAppCode(),
                                etemail.getText().toString().trim(),
                                etpassword.getText().toString().trim(),
                                getSerialNumber()).enqueue(new Callback<LoginAttempt>() {
                            @Override
                            public void onResponse(Call<LoginAttempt> call, Response<LoginAttempt> response) {

                                // Hidden first, so every login outcome below leaves the dialog
                                // closed.
                                dialogLoader.hideProgressDialog();
                                if (response.isSuccessful()) {
                                    if (response.body().getSuccess().equalsIgnoreCase("1")) {

                                        // Only the first entry of the login data list is read.
                                        loginAttemptData = response.body().getLoginAttemptData().get(0);
                                        // Only an active account is saved and marked logged in; an
                                        // inactive one skips straight to clearing the form.
                                        if (loginAttemptData.getIs_active() == 1) {

                                            editor = sharedPreferences.edit();

                                            editor.putInt("userId", loginAttemptData.getUser_id());
                                            editor.putString("userName", loginAttemptData.getUsername());
                                            editor.putString("userEmail", loginAttemptData.getEmail());
                                            editor.putString("phone",loginAttemptData.getPhone());
                                            editor.putInt("isActive", loginAttemptData.getIs_active());

                                            editor.putString("profileImg", loginAttemptData.getProfile_img());


                                            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                                            Log.i("notification", "refreshedToken received");
                                            editor.putString("FCM_Token", refreshedToken);

                                            // commit writes synchronously, so the profile is on
                                            // disk before the logged-in flag is set and the
                                            // dashboard reads it.
                                            editor.commit();


                                            myAppPrefsManager.setUserLoggedIn(true);

                                        }


                                        // The form and photo are cleared whether or not the
                                        // account was active.
                                        etname.setText("");
                                        etphone.setText("");
                                        etemail.setText("");
                                        etpassword.setText("");
                                         circularImageView.setVisibility(View.INVISIBLE);

                                        //FCM
                                        MyFirebaseInstanceIDService.RegisterDeviceForFCM(SignUpActivity.this);


                                        // The flag was set above only for an active account, or
                                        // was left set by an earlier session; otherwise the user
                                        // stays here with an empty form.
                                        if (myAppPrefsManager.isUserLoggedIn()){

                                            startActivity(new Intent(SignUpActivity.this,DashboardActivity.class));
                                            // finishAffinity also closes the activities below this
                                            // one in the task, so Back from the dashboard does not
                                            // return to sign-up.
                                            finishAffinity();

                                        }
                                    } else if (response.body().getSuccess().equalsIgnoreCase("0")) {

                                        // "0" means the login was refused; the server's message
                                        // explains why.
                                        Snackbar.make(parentView, response.body().getMessage(), Snackbar.LENGTH_SHORT).show();

                                    } else {
                                        Toast.makeText(SignUpActivity.this, "Unexpected Response", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<LoginAttempt> call, Throwable t) {
                                dialogLoader.hideProgressDialog();
                                Toast.makeText(SignUpActivity.this, "NetworkCallFailure : ", Toast.LENGTH_LONG).show();

                            }
                        });

                        }
                    else if (response.body().getSuccess().equalsIgnoreCase("0")){

                        // "0" means registration was refused, for example a rejected field; the
                        // server's message is shown.
                        dialogLoader.hideProgressDialog();
                        Snackbar.make(parentView,response.body().getMessage(),Snackbar.LENGTH_LONG).show();

                    }
                    else{
                        dialogLoader.hideProgressDialog();
                        Snackbar.make(parentView,"Unexpected Response",Snackbar.LENGTH_SHORT).show();
                    }
                }
                else{
                    // A non-2xx reply only closes the dialog; no message is shown.
                    dialogLoader.hideProgressDialog();
                }

            }

            @Override
            public void onFailure(Call<RegistrationRequest> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                // Timeouts and connection errors land here.
                Snackbar.make(parentView,"Server Facing Issue. Please Try Again Later",Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Checks run in order: email, password, name, phone. The first failure puts an error on that
     * field, hides the dialog and returns false, so later fields go unchecked. For example, a bad
     * email with a bad phone flags only the email.
     */
    private boolean validateLogin() {


        if (!ValidateInputs.isValidEmail(etemail.getText().toString().trim())) {
            etemail.setError("Invalid Email");
            dialogLoader.hideProgressDialog();
            return false;
        }
        else if (!ValidateInputs.isValidPassword(etpassword.getText().toString().trim())) {

            etpassword.setError("Invalid Password");
            dialogLoader.hideProgressDialog();
            return false;
        }
        else if (!ValidateInputs.isValidName(etname.getText().toString().trim())) {

            etname.setError("Invalid Name");
            dialogLoader.hideProgressDialog();
            return false;
        }
        else if (!ValidateInputs.isValidNumber(etphone.getText().toString().trim())) {

            etphone.setError("Invalid Phone");
            dialogLoader.hideProgressDialog();
            return false;
        }



        return true;
    }

    /**
     * Picks a device identifier by SDK level; the result, possibly null, goes with both the
     * registration and login requests.
     */
    @SuppressLint("HardwareIds")
    public String getSerialNumber() {
        String serial = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 and later use ANDROID_ID, which needs no runtime permission.
            serial = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8 and 9 need READ_PHONE_STATE for Build.getSerial; without it the method
            // returns null.
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) return null;
            serial = Build.getSerial();
        } else {
            // Older versions call the hidden SystemProperties.get through reflection. They try
            // each property key in turn until one is non-empty, then fall back to Build.SERIAL.
            // serial stays null if all are empty or reflection throws.
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);

                String value = (String) get.invoke(c, "gsm.sn1");
                if (value.equals(""))
                    value = (String) get.invoke(c, "ril.serialnumber");
                if (value.equals(""))
                    value = (String) get.invoke(c, "ro.serialno");
                if (value.equals(""))
                    value = (String) get.invoke(c, "sys.serialnumber");
                if (value.equals(""))
                    value = Build.SERIAL;
                if (!value.equals("")) serial = value;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return serial;
    }

    /**
     * Whenever this screen starts with a stored active session, it opens the dashboard; this
     * activity is not finished, so it stays below.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Both the logged-in flag and a stored isActive of 1 are needed; a missing isActive reads
        // as 0.
        if (myAppPrefsManager.isUserLoggedIn() && sharedPreferences.getInt("isActive",0) == 1)
            startActivity(new Intent(SignUpActivity.this,DashboardActivity.class));


    }
}
