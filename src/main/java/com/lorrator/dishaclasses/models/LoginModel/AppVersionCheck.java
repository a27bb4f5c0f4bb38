/*
 * Gson reads the success and message keys of a reply into strings, so a JSON boolean or number in
 * success arrives as its text.
 */
package com.lorrator.dishaclasses.models.LoginModel;

import com.google.gson.annotations.SerializedName;

public class AppVersionCheck {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    public AppVersionCheck(String success, String message) {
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
