/*
 * Binds a live-course response to Java: Gson places the "success", "data" and "message" keys into
 * the three fields, and the array becomes CourseLiveDataModel objects. The constructor is for
 * building an instance in code.
 */
package com.lorrator.dishaclasses.models.CourseLive;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseLiveModel {

    @SerializedName("success")
    private String success;

    @SerializedName("data")
    List<CourseLiveDataModel> courseLiveDataModels = null;

    @SerializedName("message")
    private String message;

    public CourseLiveModel(String success, List<CourseLiveDataModel> courseLiveDataModels, String message) {
        this.success = success;
        this.courseLiveDataModels = courseLiveDataModels;
        this.message = message;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<CourseLiveDataModel> getCourseLiveDataModels() {
        return courseLiveDataModels;
    }

    public void setCourseLiveDataModels(List<CourseLiveDataModel> courseLiveDataModels) {
        this.courseLiveDataModels = courseLiveDataModels;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
