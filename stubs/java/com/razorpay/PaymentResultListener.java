// Stand-in for the Razorpay checkout SDK's PaymentResultListener, which can't be had here: the
// callback interface an activity implements to hear how Checkout.open() ended.
package com.razorpay;

public interface PaymentResultListener {

    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}
