/*
 * Wraps the free-course list response: a success value, the "data" array of FreeCourseDataModel
 * entries and a message, bound by Gson through SerializedName.
 */
package com.lorrator.dishaclasses.models.CoursesList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FreeCoursesListModel {

    @SerializedName("success")
    private int success;

    @SerializedName("data")
    private List<FreeCourseDataModel> freeCourseDataModels = null;

    @SerializedName("message")
    private String message;

    public FreeCoursesListModel(int success, List<FreeCourseDataModel> freeCourseDataModels, String message) {
        this.success = success;
        this.freeCourseDataModels = freeCourseDataModels;
        this.message = message;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public List<FreeCourseDataModel> getFreeCourseDataModels() {
        return freeCourseDataModels;
    }

    public void setFreeCourseDataModels(List<FreeCourseDataModel> freeCourseDataModels) {
        this.freeCourseDataModels = freeCourseDataModels;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
