/*
 * Wraps a banner-list response as Gson reads it: a success string, the "data" array as
 * BannersDataModel objects, and a message, each bound to its JSON key through SerializedName.
 */
package com.lorrator.dishaclasses.models.BannersModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerModel {

    @SerializedName("success")
    private String success;

    @SerializedName("data")
    List<BannersDataModel> bannersDataModels = null;

    @SerializedName("message")
    private String message;

    public BannerModel(String success, List<BannersDataModel> bannersDataModels, String message) {
        this.success = success;
        this.bannersDataModels = bannersDataModels;
        this.message = message;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<BannersDataModel> getBannersDataModels() {
        return bannersDataModels;
    }

    public void setBannersDataModels(List<BannersDataModel> bannersDataModels) {
        this.bannersDataModels = bannersDataModels;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
