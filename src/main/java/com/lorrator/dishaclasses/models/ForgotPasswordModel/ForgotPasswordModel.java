/*
 * Gson reads the success and message keys of a reply into these two strings, and a key missing
 * from the reply leaves its getter returning null.
 */
package com.lorrator.dishaclasses.models.ForgotPasswordModel;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordModel {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    public ForgotPasswordModel(String success, String message) {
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
