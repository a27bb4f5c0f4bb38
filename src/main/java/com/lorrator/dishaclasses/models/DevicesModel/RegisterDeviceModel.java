/*
 * Holds the reply to a device registration as two strings Gson reads from success and message,
 * which MyFirebaseInstanceIDService logs on a successful HTTP answer.
 */
package com.lorrator.dishaclasses.models.DevicesModel;

import com.google.gson.annotations.SerializedName;

public class RegisterDeviceModel {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    public RegisterDeviceModel(String success, String message) {
        this.success = success;
        this.message = message;
    }

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
