/*
 * Carries the JSON body of the man_login POST declared in APIRequests. Gson writes the "success",
 * "data" and "message" keys straight into the fields by reflection, not through the constructor or
 * setters.
 */
package com.lorrator.dishaclasses.models.LoginModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginAttempt {


    public LoginAttempt(String success, List<LoginAttemptData> loginAttemptData, String message) {
        this.success = success;
        this.loginAttemptData = loginAttemptData;
        this.message = message;
    }

    @SerializedName("success")
    private String success;
    /**
     * Null whenever the response lacks a "data" key, so check it before reading any entry.
     */
    @SerializedName("data")
    private List<LoginAttemptData> loginAttemptData = null;
    @SerializedName("message")
    private String message;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<LoginAttemptData> getLoginAttemptData() {
        return loginAttemptData;
    }

    public void setLoginAttemptData(List<LoginAttemptData> loginAttemptData) {
        this.loginAttemptData = loginAttemptData;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
