/*
 * Shows the animated logo, and after a three-second delay checks connectivity on a background
 * task. Once online, it asks the server whether this app version is allowed. An accepted version
 * leads to routing. A stored logged-in session with an app code is first refreshed from the
 * server, which may log the user out, rewrite the cached profile, or reset the app code. When no
 * such refresh runs, a user who is not logged in goes to AuthConfirm and a logged-in one goes to
 * SignInActivity. One Handler schedules both the first check and every retry, and onDestroy drops
 * whatever it still holds.
 */
package com.lorrator.dishaclasses;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrator.dishaclasses.models.AppDetailsVerificationModel.AppUserDetailsDataModel;
import com.lorrator.dishaclasses.models.AppDetailsVerificationModel.AppUserDetailsModel;
import com.lorrator.dishaclasses.models.LoginModel.AppVersionCheck;
import com.lorrator.dishaclasses.network.APIClient;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;
import com.lorrator.dishaclasses.utils.Utilities;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    LottieAnimationView lottieAnimationView;
    ImageView splashlogo;
    Animation animation;
    MyTask myTask;
    View rootView;

    SharedPreferences sharedPreferences;

    MyAppPrefsManager myAppPrefsManager;

    /**
     * Created on the main thread, so the runnables it posts run there and may start an AsyncTask.
     */
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        setContentView(R.layout.activity_splash);

        myAppPrefsManager = new MyAppPrefsManager(SplashActivity.this);

        lottieAnimationView = findViewById(R.id.animation_view);
        splashlogo = findViewById(R.id.splashlogo);

        animation = AnimationUtils.loadAnimation(SplashActivity.this,R.anim.smalltobig);
        splashlogo.startAnimation(animation);
        lottieAnimationView.playAnimation();

        rootView = splashlogo;


        // The connectivity check starts 3000 ms after the logo animation begins.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A fresh MyTask is needed each time because an AsyncTask instance can execute
                // only once.
                myTask = new MyTask();
                myTask.execute();
            }
        }, 3000);

    }

    @Override
    protected void onDestroy() {
        // A check still waiting on the handler must not run for a splash that is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * doInBackground reports network availability as "1" or "0". onPostExecute then runs on the
     * main thread and either offers a retry or starts the version check.
     */
    private class MyTask extends AsyncTask<String,Void,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            String networkStatus;

            if (Utilities.isNetworkingAvailable(SplashActivity.this)){
                networkStatus = "1";
            }
            else{
                networkStatus = "0";
            }

            return networkStatus;
        }

        @Override
        protected void onPostExecute(String networkStatus) {
            super.onPostExecute(networkStatus);

            // Offline: the Snackbar stays until Retry is tapped, and Retry waits another 3000 ms
            // before running a new task.
            if (networkStatus.equalsIgnoreCase("0")){

                Snackbar.make(rootView,"Internet Connection is not Available", BaseTransientBottomBar.LENGTH_INDEFINITE)
                        .setAction("Retry", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        myTask = new MyTask();
                                        myTask.execute();
                                    }
                                }, 3000);


                            }
                        }).show();
            }
            else{

                // The version check is sent with fixed arguments.
                APIClient.getInstance().checkAppVersion(2,"2.0")
                        .enqueue(new Callback<AppVersionCheck>() {
                            @Override
                            public void onResponse(Call<AppVersionCheck> call, Response<AppVersionCheck> response) {

                                if (response.isSuccessful()){
                                    if (response.body().getSuccess().equalsIgnoreCase("1")){

                                        // Only a session with both an inserted app code and the
                                        // logged-in flag is refreshed; otherwise routing falls to
                                        // the checks after this block.
                                        if(myAppPrefsManager.isAppCodeInserted() && myAppPrefsManager.isUserLoggedIn()){

                                            // The editor is created here and captured by the
                                            // details callback, which either clears "UserInfo" or
                                            // rewrites it.
                                            sharedPreferences = getSharedPreferences("UserInfo", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPreferences.edit();

                                            // A null app code skips the refresh; a logged-in user
                                            // then reaches SignInActivity through the routing
                                            // below.
                                            if (myAppPrefsManager.getAppCode() != null) {

                                                // Sends the stored userId (0 if absent) and email
                                                // (null if absent) to fetch the account's current
                                                // state.
                                                APIClient.getInstance().getUpdatedDetails(myAppPrefsManager.getAppCode(),
                                                        sharedPreferences.getInt("userId",0),
                                                        sharedPreferences.getString("userEmail",null))
                                                        .enqueue(new Callback<AppUserDetailsModel>() {
                                                            @Override
                                                            public void onResponse(Call<AppUserDetailsModel> call, Response<AppUserDetailsModel> response) {
                                                                if (response.isSuccessful()){
                                                                    if (response.body().getSuccess().equalsIgnoreCase("1")){

                                                                        // Only the first details entry is read.
                                                                        AppUserDetailsDataModel appUserDetailsDataModel = response.body().getAppUserDetailsDataModels().get(0);

                                                                        // A deactivated account is logged out, its cached
                                                                        // data wiped, and sign-in opened. finish makes
                                                                        // isFinishing true, so the fall-through check below
                                                                        // does not launch sign-in a second time.
                                                                        if (appUserDetailsDataModel.getIs_active() == 0){
                                                                            myAppPrefsManager.setUserLoggedIn(false);
                                                                            editor.clear();
                                                                            editor.commit();

                                                                            startActivity(new Intent(SplashActivity.this,SignInActivity.class));
                                                                            finish();

                                                                        }
                                                                        else if(appUserDetailsDataModel.getIs_active() == 1){

                                                                            editor.putInt("userId", appUserDetailsDataModel.getUser_id());
                                                                            editor.putString("userName", appUserDetailsDataModel.getUsername());
                                                                            editor.putString("userEmail", appUserDetailsDataModel.getEmail());
                                                                            editor.putString("phone",appUserDetailsDataModel.getPhone());
                                                                            editor.putInt("isActive", appUserDetailsDataModel.getIs_active());

                                                                            editor.putString("profileImg", appUserDetailsDataModel.getProfile_img());

                                                                            editor.commit();
                                                                        }
                                                                    }
                                                                    else if (response.body().getSuccess().equalsIgnoreCase("2")){

                                                                        Toast.makeText(SplashActivity.this,response.body().getMessage(),Toast.LENGTH_LONG).show();

                                                                        myAppPrefsManager.setUserLoggedIn(false);
                                                                        editor.clear();
                                                                        editor.commit();

                                                                        myAppPrefsManager.setIsAppCodeInserted(false);

                                                                        startActivity(new Intent(SplashActivity.this,AuthConfirm.class));
                                                                        finish();
                                                                    }
                                                                }
                                                                // Any other answer goes on to sign-in with the stored details.
                                                                if (!isFinishing()){
                                                                    startActivity(new Intent(getBaseContext(), SignInActivity.class));
                                                                    finish();
                                                                }
                                                            }

                                                            // On network failure the cached user data is kept
                                                            // unchanged and sign-in opens with it.
                                                            @Override
                                                            public void onFailure(Call<AppUserDetailsModel> call, Throwable t) {
                                                                startActivity(new Intent(getBaseContext(), SignInActivity.class));
                                                                finish();
                                                            }
                                                        });
                                                // The details reply routes the user.
                                                return;
                                            }

                                        }

                                        // Reached when either flag is unset, or the app code is
                                        // null.
                                        if (!myAppPrefsManager.isUserLoggedIn()){
                                            startActivity(new Intent(getBaseContext(), AuthConfirm.class));
                                            finish();
                                        }
                                        else{
                                            startActivity(new Intent(getBaseContext(), SignInActivity.class));
                                            finish();
                                        }
                                    }
                                    else if (response.body().getSuccess().equalsIgnoreCase("0")){

                                        Snackbar.make(rootView,response.body().getMessage(),Snackbar.LENGTH_INDEFINITE).show();
                                    }
                                }

                            }

                            @Override
                            public void onFailure(Call<AppVersionCheck> call, Throwable t) {
                                // No retry is offered here; the splash stays open.
                                Snackbar.make(rootView,"Server Facing Issue. Please Try Again Later",Snackbar.LENGTH_LONG).show();
                            }
                        });
            }
        }
    }

    /**
     * Background thread that sleeps SLEEP_TIMER × 600 ms (5 × 600 = 3000 ms) and then opens
     * SignInActivity and finishes the splash. An interrupted sleep is logged and the launch
     * happens at once.
     */
    private class LogoLauncher extends Thread {
        @Override
        public void run() {
            try {
                sleep(SLEEP_TIMER * 600);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(SplashActivity.this, SignInActivity.class);
            startActivity(intent);
            SplashActivity.this.finish();
        }
    }

    /**
     * Counts 600 ms units for LogoLauncher.
     */
    private int SLEEP_TIMER = 5;

}
