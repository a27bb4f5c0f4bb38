/*
 * Receives the JSON body of the getUserCourses POST. Gson fills the three fields by reflection
 * from their @SerializedName keys, and the getters and setters only read or replace them.
 */
package com.lorrator.dishaclasses.models.MyCourseModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyCourseModel {

    public MyCourseModel(String success, List<MyCourseDataModel> myCourseDataModels, String message) {
        this.success = success;
        this.myCourseDataModels = myCourseDataModels;
        this.message = message;
    }

    @SerializedName("success")
    private String success;
    /**
     * Package-private rather than private, so classes in this package can read or replace it
     * without the setter. It stays null when the "data" key is absent.
     */
    @SerializedName("data")
    List<MyCourseDataModel> myCourseDataModels = null;
    @SerializedName("message")
    private String message;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<MyCourseDataModel> getMyCourseDataModels() {
        return myCourseDataModels;
    }

    public void setMyCourseDataModels(List<MyCourseDataModel> myCourseDataModels) {
        this.myCourseDataModels = myCourseDataModels;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
