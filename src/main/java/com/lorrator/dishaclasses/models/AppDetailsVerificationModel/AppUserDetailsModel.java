/*
 * Holds a Gson-parsed response envelope with a success flag, a list of AppUserDetailsDataModel
 * entries under the "data" key, and a message. Gson maps each JSON key to the field named in its
 * SerializedName annotation, and the constructor and setters let code build or change an instance
 * by hand.
 */
package com.lorrator.dishaclasses.models.AppDetailsVerificationModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppUserDetailsModel {

    @SerializedName("success")
    private String success;

    @SerializedName("data")
    private List<AppUserDetailsDataModel> appUserDetailsDataModels = null;

    @SerializedName("message")
    private String message;

    public AppUserDetailsModel(String success, List<AppUserDetailsDataModel> appUserDetailsDataModels, String message) {
        this.success = success;
        this.appUserDetailsDataModels = appUserDetailsDataModels;
        this.message = message;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<AppUserDetailsDataModel> getAppUserDetailsDataModels() {
        return appUserDetailsDataModels;
    }

    public void setAppUserDetailsDataModels(List<AppUserDetailsDataModel> appUserDetailsDataModels) {
        this.appUserDetailsDataModels = appUserDetailsDataModels;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
