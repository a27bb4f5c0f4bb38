/*
 * Builds one device record from stored preferences and system services, posts it through APIClient
 * in the background, and only logs the answer. Nothing is returned or awaited.
 */
package com.lorrator.dishaclasses.services;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.lorrator.dishaclasses.models.DevicesModel.RegisterDeviceModel;
import com.lorrator.dishaclasses.network.APIClient;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers this device for push messages with the backend (registerDevices). It sends the stored
 * FCM token, or the device id when there is no token, with the device details and the user id.
 */
public class MyFirebaseInstanceIDService {

    private static final String TAG = "MyFirebaseIIDService";

    public static void RegisterDeviceForFCM(Context context) {

        // UserInfo holds both the token and the userId sent below, and MyAppPrefsManager is read
        // only for the app code.
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        MyAppPrefsManager myAppPrefsManager = new MyAppPrefsManager(context);

        // The stored token wins, and a missing or empty one falls back to ANDROID_ID, so the
        // server may receive either kind of id in the same field.
        String deviceId = sharedPreferences.getString("FCM_Token", null);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        // Stays empty when the ActivityManager service is unavailable, and the request still goes
        // out with a blank ram value.
        String ram = "";
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // totalMem is total RAM in bytes sent as plain digits, so a device with about 4 GiB
            // sends a value near 4294967296.
            ram = String.valueOf(memoryInfo.totalMem);
        }

        String processor = Build.HARDWARE;
        if (TextUtils.isEmpty(processor)) {
            processor = System.getProperty("os.arch");
        }

        // The arguments must match registerDeviceToFCM's order: app code, id, platform, ram,
        // processor, OS release, model, maker, and user id, which is 0 when no userId is stored.
        APIClient.getInstance().registerDeviceToFCM(
                myAppPrefsManager.getAppCode(),
                deviceId,
                "Android",
                ram,
                processor,
                Build.VERSION.RELEASE,
                Build.MODEL,
                Build.MANUFACTURER,
                sharedPreferences.getInt("userId", 0))
                .enqueue(new Callback<RegisterDeviceModel>() {
                    @Override
                    public void onResponse(Call<RegisterDeviceModel> call, Response<RegisterDeviceModel> response) {
                        // A 2xx answer with an empty body also lands in the error log, and no path
                        // retries.
                        if (response.isSuccessful() && response.body() != null) {
                            Log.i(TAG, "registerDevices: " + response.body().getSuccess() + " " + response.body().getMessage());
                        } else {
                            Log.e(TAG, "registerDevices failed: " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterDeviceModel> call, Throwable t) {
                        Log.e(TAG, "registerDevices failed", t);
                    }
                });
    }
}
