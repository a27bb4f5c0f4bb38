// Stand-in for the Razorpay checkout SDK, which can't be had here: there is no payment service, so
// open() always answers unpaid through the activity's PaymentResultListener.onPaymentError, posted
// on the main thread. Only test code may set paidPaymentIdForTests to make it answer paid instead.
package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {

    /** Error code passed to onPaymentError (Razorpay's NETWORK_ERROR). */
    private static final int NETWORK_ERROR = 0;

    /**
     * Null by default. When set (by tests only), open() reports onPaymentSuccess with this id
     * instead of the error.
     */
    public static String paidPaymentIdForTests = null;

    public static void preload(Context context) {
        // Nothing to preload.
    }

    public void setKeyID(String keyId) {
        // No payment service to authenticate with.
    }

    public void setImage(int image) {
        // No checkout screen to show it on.
    }

    public void open(final Activity activity, JSONObject options) {
        final String paymentId = paidPaymentIdForTests;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PaymentResultListener listener = (PaymentResultListener) activity;
                if (paymentId != null) {
                    listener.onPaymentSuccess(paymentId);
                } else {
                    listener.onPaymentError(NETWORK_ERROR,
                            "Payment could not be completed: no payment service is available here.");
                }
            }
        });
    }
}
