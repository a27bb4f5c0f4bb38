/*
 * Shows one course's details taken from intent extras, decides which action button to show, and
 * runs the purchase flow. For a logged-in user, a server check chooses between the buy button and
 * the my-course button, or shows a retry button if the network fails. Guests see the buy button,
 * which opens sign-in. Buying goes through a details dialog, then a server call that returns a
 * Razorpay key and order id, then Razorpay Checkout, whose outcome arrives in onPaymentSuccess or
 * onPaymentError on this activity. Banners load separately into a ViewPager that a Timer advances,
 * so the timer has to be cancelled in onDestroy.
 */
package com.lorrator.dishaclasses.activities;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrator.dishaclasses.DashboardActivity;
import com.lorrator.dishaclasses.R;
import com.lorrator.dishaclasses.SignInActivity;
import com.lorrator.dishaclasses.adapters.SliderPagerAdapter;
import com.lorrator.dishaclasses.custom.DialogLoader;
import com.lorrator.dishaclasses.models.BannersModel.BannerModel;
import com.lorrator.dishaclasses.models.BannersModel.BannersDataModel;
import com.lorrator.dishaclasses.models.MyCourseModel.CheckUserCourseModel;
import com.lorrator.dishaclasses.models.RazorPayOrderModel.RazorPayOrderModel;
import com.lorrator.dishaclasses.network.APIClient;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.instamojo.android.Instamojo;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PaymentResultListener because startPay opens Razorpay Checkout with this activity,
 * and the payment outcome is delivered back through the two callbacks below.
 */
public class Course_OverView extends AppCompatActivity implements PaymentResultListener {
    TextView course_desc;
    TextView course_title_over;
    TextView course_name_low;
    TextView course_price;
    TextView course_price_extra;
    String course_name;
    Bundle bundle;
    /**
     * Every place that changes these three buttons shows one and hides the other two: button
     * starts a purchase, mycourse_btn opens the dashboard, and retry_btn reruns the purchase
     * check.
     */
    Button button,retry_btn,mycourse_btn;
    View rootView;
    DialogLoader dialogLoader;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ViewPager sliderpager;
    /**
     * Anchor for every Snackbar on this screen; onCreate points it at the slider pager.
     */
    View snackbarview;
    LinearLayout vod_demo,live_demo;

    private TabLayout indicator;
    /**
     * Banners from the last successful banner response; SliderTimer reads its size to know when to
     * wrap back to the first page.
     */
    List<BannersDataModel> bannersDataModels;
    TextView c_trans,c_price,c_name;
    LinearLayout card_show,frameshow;
    LottieAnimationView card_anim,frame_anim;
    String order_id;
    Fragment fragment;
    FragmentManager fragmentManager;
    SharedPreferences sharedPreferences;
    Button close_dial;
    MyAppPrefsManager myAppPrefsManager;
    /**
     * Created only after banners load with success "1" and stays null otherwise, which is why
     * onDestroy checks it before cancelling.
     */
    Timer timer;


    private static final String TAG = Course_OverView.class.getSimpleName();

    private static final HashMap<Instamojo.Environment, String> env_options = new HashMap<>();

    static {
        env_options.put(Instamojo.Environment.TEST, "https://test.instamojo.com/");
        env_options.put(Instamojo.Environment.PRODUCTION, "https://api.instamojo.com/");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.course_overview);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Extras supply course_name, course_description, course_price and course_price_extra. The
        // bundle is kept as a field because the dialogs, the payment calls and the purchase check
        // read from it long after onCreate.
        bundle = getIntent().getExtras();
        rootView = getWindow().getDecorView().getRootView();

        // Warms up Razorpay Checkout here so that it is ready by the time startPay opens it.
        Checkout.preload(getApplicationContext());
        course_title_over = findViewById(R.id.course_title_over);

        course_name = bundle.getString("course_name");
        course_title_over.setText(course_name);
        course_name_low = findViewById(R.id.textView6);
        course_price = findViewById(R.id.textView9);
        course_price_extra = findViewById(R.id.course_price_extra);
        course_desc = findViewById(R.id.course_description);
        course_desc.setText(bundle.getString("course_description"));
        button = findViewById(R.id.course_button);
        course_name_low.setText(course_name);
        live_demo = findViewById(R.id.contact_us);
        mycourse_btn = findViewById(R.id.mycourse_button);
        vod_demo = findViewById(R.id.video_on_demand);
        retry_btn = findViewById(R.id.retry_btn);
        // The price is shown with " /-" appended, so an extra of "499" displays as "499 /-".
        course_price.setText(bundle.getString("course_price")+" /-");
        course_price_extra.setText(bundle.getString("course_price_extra"));

        dialogLoader = new DialogLoader(Course_OverView.this, "rippleprogress.json");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //For Slideshow
        sliderpager = findViewById(R.id.slider_pager);
        indicator = findViewById(R.id.indicator);
        snackbarview = sliderpager;
        myAppPrefsManager = new MyAppPrefsManager(this);
        // "UserInfo" holds userEmail, userName, phone and userId, which the verify dialog, the
        // purchase check and startPay read.
        sharedPreferences = getSharedPreferences("UserInfo", MODE_PRIVATE);


        vod_demo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Course_OverView.this,Course_Free_Videos.class);
                intent.putExtra("course_name",course_name);
                startActivity(intent);
            }
        });

        live_demo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Course_OverView.this,Course_Free_Live_Videos.class);
                intent.putExtra("course_name",course_name);
                startActivity(intent);
            }
        });

        // Logged-in users get the loader and a server check before any action button is chosen;
        // guests go straight to the buy button, whose click sends them to sign-in.
        if(myAppPrefsManager.isUserLoggedIn()){
            dialogLoader.showProgressDialog();
            CheckCoursePurchase();

        }else{
            button.setVisibility(View.VISIBLE);
            retry_btn.setVisibility(View.GONE);
            mycourse_btn.setVisibility(View.GONE);
        }

        // Retry does nothing for a guest; for a logged-in user it repeats the same check that
        // onCreate runs.
        retry_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(myAppPrefsManager.isUserLoggedIn()){
                    dialogLoader.showProgressDialog();
                    CheckCoursePurchase();
                }
            }
        });

        mycourse_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(myAppPrefsManager.isUserLoggedIn()){
                    Intent intent = new Intent(Course_OverView.this,DashboardActivity.class);
                    intent.putExtra("mycourse","send");
                    startActivity(intent);
                    // finishAffinity closes this activity and the ones beneath it in the task, so
                    // pressing back from the dashboard does not return here.
                    finishAffinity();
                }

            }
        });


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLoggedIn = myAppPrefsManager.isUserLoggedIn();
                if(isLoggedIn){
                    showCustomDialogDetailsVerify(rootView);
                }else {
                    dialogLoader.hideProgressDialog();
                    startActivity(new Intent(Course_OverView.this, SignInActivity.class));
                }
            }
        });


        // course_id falls back to 0 when the extra is absent. Success "1" fills the pager and
        // starts auto-sliding, "0" shows the server message as a toast, and any other value, HTTP
        // error or network failure leaves the pager empty with no timer.
        APIClient.getInstance().getAppCourseBanners(myAppPrefsManager.getAppCode(),getIntent().getIntExtra("course_id",0)).enqueue(new Callback<BannerModel>() {
            @Override
            public void onResponse(Call<BannerModel> call, Response<BannerModel> response) {
                if(response.isSuccessful()){
                    if (response.body().getSuccess().equalsIgnoreCase("1")) {
                        bannersDataModels =response.body().getBannersDataModels();
                        SliderPagerAdapter pagerAdapter = new SliderPagerAdapter(Course_OverView.this,bannersDataModels);
                        sliderpager.setAdapter(pagerAdapter);

                        timer = new Timer();
                        // The first slide change comes 4000 ms after loading, then one every 6000
                        // ms.
                        timer.scheduleAtFixedRate(new SliderTimer(), 4000, 6000);
                        // Passing true keeps the dots in step if the adapter's pages change.
                        indicator.setupWithViewPager(sliderpager,true);
                    }else if(response.body().getSuccess().equalsIgnoreCase("0")){

                        Toast.makeText(Course_OverView.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BannerModel> call, Throwable t) {
            }
        });

    }


    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        // Switches to the owned-course state locally without asking the server again, then shows
        // the confirmation dialog with the payment id.
        button.setVisibility(View.GONE);
        mycourse_btn.setVisibility(View.VISIBLE);
        retry_btn.setVisibility(View.GONE);
        showCustomDialogPayment(rootView,course_name,bundle.getString("course_price"),razorpayPaymentID);
    }

    @Override
    public void onPaymentError(int code, String response) {


        // Shows Razorpay's error text directly; the buttons keep their state, so the buy button
        // stays available for another attempt.
        Snackbar.make(snackbarview, response, Snackbar.LENGTH_LONG).show();

    }

    /**
     * Builds a non-cancelable confirmation dialog in which a card animation plays first. Only when
     * it ends does the view switch to the frame showing course name, price and payment id. The
     * close button is the only way to dismiss the dialog.
     */
    private void showCustomDialogPayment(View view, String c_name_data, String c_price_data, String razorpayPaymentID) {
        ViewGroup viewGroup = view.findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog_payment_confirm, viewGroup, false);

        card_show = dialogView.findViewById(R.id.card_show);
        frameshow = dialogView.findViewById(R.id.frame_show);
        card_anim = dialogView.findViewById(R.id.animation_view_card);
        frame_anim = dialogView.findViewById(R.id.animation_view_frame);
        c_name = dialogView.findViewById(R.id.c_name);
        c_price = dialogView.findViewById(R.id.c_price);
        c_trans = dialogView.findViewById(R.id.c_trans);
        close_dial = dialogView.findViewById(R.id.close_dial);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
                    alertDialog.show();

        card_anim.playAnimation();
        card_anim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                card_show.setVisibility(View.INVISIBLE);
                frameshow.setVisibility(View.VISIBLE);
                c_name.setText(c_name_data);
                // A leading space separates the price from the label in the layout, so "499" shows
                // as " 499".
                c_price.setText(" "+c_price_data);
                c_trans.setText(razorpayPaymentID);


            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        close_dial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Shows the user's stored name, email and phone with the course name for confirmation before
     * paying. Tapping verify closes the dialog, shows the loader and asks the server for a
     * Razorpay order for course_price.
     */
    private void showCustomDialogDetailsVerify(View view) {
        ViewGroup viewGroup = view.findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.custom_dialog_payment_preverify, viewGroup, false);

        TextView user_course_name_box,user_email_box,user_name_box,user_phone_box;
        user_course_name_box = dialogView.findViewById(R.id.user_course_name_box);
        user_email_box = dialogView.findViewById(R.id.user_email_box);
        user_name_box = dialogView.findViewById(R.id.user_name_box);
        user_phone_box = dialogView.findViewById(R.id.user_phone_box);

        Button verify_btn = dialogView.findViewById(R.id.verify_btn);


        user_course_name_box.setText(bundle.getString("course_name"));
        user_email_box.setText(sharedPreferences.getString("userEmail",null));
        user_name_box.setText(sharedPreferences.getString("userName",null));
        user_phone_box.setText(sharedPreferences.getString("phone",null));
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        verify_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLoader.showProgressDialog();
                alertDialog.cancel();
                // On success "1", the key, order id, merchant name and image from the response are
                // passed into startPay together with the course and user data. Any other success
                // value shows the server message, and a non-successful HTTP response only hides
                // the loader.
                APIClient.getInstance().getRazorOrderId(myAppPrefsManager.getAppCode(),bundle.getString("course_price")).enqueue(new Callback<RazorPayOrderModel>() {
                    @Override
                    public void onResponse(Call<RazorPayOrderModel> call, Response<RazorPayOrderModel> response) {
                        dialogLoader.hideProgressDialog();
                        if(response.isSuccessful()){
                            if(response.body().getSuccess().equals("1")){
                                startPay(response.body().getKey(),
                                        response.body().getOrderid(),
                                        response.body().getMerchant(),
                                        response.body().getImage(),
                                        bundle.getString("course_name"),
                                        sharedPreferences.getString("userEmail",null),
                                        sharedPreferences.getString("phone",null),
                                        bundle.getString("course_price"),
                                        myAppPrefsManager.getAppCode(),
                                        sharedPreferences.getInt("userId",0));
                            }else{
                                Snackbar.make(snackbarview, response.body().getMessage(), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RazorPayOrderModel> call, Throwable t) {
                        dialogLoader.hideProgressDialog();
                        Snackbar.make(snackbarview, "Please Try Again", Snackbar.LENGTH_LONG).show();

                    }
                });
            }
        });
    

    }


    /**
     * Opens Razorpay Checkout with the server-issued key and order id. amount is the course_price
     * extra sent unchanged as a string, and the notes object carries the app code, user id, email
     * and price along with the payment.
     */
    public void startPay(String key,
                         String orderid,
                         String merchant,
                         String image,
                         String course,
                         String email,
                         String phone,
                         String amount,
                         String app_code,
                         int user_id) {

        final Checkout checkout = new Checkout();
        checkout.setKeyID(key);
        checkout.setImage(R.mipmap.ic_launcher);

        try {
            JSONObject options = new JSONObject();
            options.put("name", merchant);
            options.put("description", course);
            options.put("image", image);
            options.put("order_id", orderid);
            options.put("currency", "INR");
            // Prefills the checkout form so the user does not retype the stored email and phone.
            options.put("prefill.email", email);
            options.put("prefill.contact", phone);
            JSONObject notes = new JSONObject();
            notes.put("app_code", app_code);
            notes.put("user_id", user_id);
            notes.put("user_email", email);
            notes.put("course_price", amount);
            options.put("notes", notes);
            options.put("amount", amount);

            // The result comes back later to onPaymentSuccess or onPaymentError, not to this
            // method.
            checkout.open(this, options);

        } catch (Exception e) {
            // A failure while building the options or opening checkout is only logged; the user
            // sees no message, and the loader was already hidden before startPay ran.
            Log.e(TAG, "Error in starting Razorpay Checkout", e);
        }
    }

    /**
     * Asks the server whether this user already has the course, matched by app code, userId (0 if
     * it is absent) and course_name. Success "1" shows the buy button, "0" shows the my-course
     * button, and other values change nothing. A network failure leaves only retry visible. The
     * loader is hidden on every callback path.
     */
    public void CheckCoursePurchase() {

        APIClient.getInstance().checkUserCourse(myAppPrefsManager.getAppCode(),sharedPreferences.getInt("userId",0), bundle.getString("course_name")).enqueue(new Callback<CheckUserCourseModel>() {
            @Override
            public void onResponse(Call<CheckUserCourseModel> call, Response<CheckUserCourseModel> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    if (response.body().getSuccess().equalsIgnoreCase("1")) {
                            button.setVisibility(View.VISIBLE);
                            retry_btn.setVisibility(View.GONE);
                            mycourse_btn.setVisibility(View.GONE);
                    } else if (response.body().getSuccess().equalsIgnoreCase("0")) {
                        button.setVisibility(View.GONE);
                            mycourse_btn.setVisibility(View.VISIBLE);
                            retry_btn.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFailure(Call<CheckUserCourseModel> call, Throwable t) {
                dialogLoader.hideProgressDialog();
                retry_btn.setVisibility(View.VISIBLE);
                button.setVisibility(View.GONE);
                mycourse_btn.setVisibility(View.GONE);

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The banner timer would otherwise keep running and holding this screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Runs on the Timer's background thread, so it posts each page change to the main looper,
     * where views may be changed.
     */
    class SliderTimer extends TimerTask {

        @Override
        public void run() {

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    // With 3 banners the pages go 0, 1, 2 and then wrap back to 0 on the next
                    // tick.
                    if (sliderpager.getCurrentItem() < bannersDataModels.size() - 1) {
                        sliderpager.setCurrentItem(sliderpager.getCurrentItem() + 1);
                    } else {
                        sliderpager.setCurrentItem(0);
                    }

                }
            });

        }
    }
}
