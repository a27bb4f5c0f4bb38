/*
 * Displays the result of one course transaction from intent extras: course name, status,
 * transaction id, date and prices, each written straight into its TextView.
 */
package com.lorrator.dishaclasses.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrator.dishaclasses.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Course_Transaction_Summary extends AppCompatActivity {
    TextView course_name, course_status, trans_id, date, course_price, course_price_new, course_paid_price;
    private FirebaseAnalytics mFirebaseAnalytics;
    LottieAnimationView lottieAnimationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.transaction_summary_element);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        course_name = findViewById(R.id.course_name);
        course_status = findViewById(R.id.course_status);
        trans_id = findViewById(R.id.course_transaction);
        date = findViewById(R.id.course_date);
        course_price_new = findViewById(R.id.course_price_new);
        course_price = findViewById(R.id.course_price);
        course_paid_price = findViewById(R.id.course_price_paid);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = getIntent().getExtras();
        course_name.setText(bundle.getString("course_name"));
        // The status gets a leading space and a trailing "!", so "Success" displays as "
        // Success!".
        course_status.setText(" " + bundle.getString("course_status") + "!");
        trans_id.setText(bundle.getString("trans_id"));
        date.setText(bundle.getString("date"));
        // The same course_price extra fills both course_price_new and course_price.
        course_price_new.setText(" " + bundle.getString("course_price"));
        course_price.setText(" " + bundle.getString("course_price"));
        course_paid_price.setText(" " + bundle.getString("course_paid_price"));

        lottieAnimationView = findViewById(R.id.animation_view);

        // Only the exact, case-sensitive status "Failed" swaps in the error.json animation; any
        // other status keeps the animation set in the layout.
        if (bundle.getString("course_status").equals("Failed")) {
            lottieAnimationView.setAnimation("error.json");
        }

    }
}
