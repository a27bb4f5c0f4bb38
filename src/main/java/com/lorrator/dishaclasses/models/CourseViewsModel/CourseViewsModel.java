/*
 * Holds a views-list response with just a success string and a "data" array of
 * CourseViewsDataModel items. Unlike the other envelopes it has no message field, and Gson skips a
 * "message" key if the server sends one.
 */
package com.lorrator.dishaclasses.models.CourseViewsModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseViewsModel {

    @SerializedName("success")
    private String success;

    @SerializedName("data")
    List<CourseViewsDataModel> courseViewsDataModel = null;

    public CourseViewsModel(String success, List<CourseViewsDataModel> courseViewsDataModel) {
        this.success = success;
        this.courseViewsDataModel = courseViewsDataModel;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<CourseViewsDataModel> getCourseViewsDataModel() {
        return courseViewsDataModel;
    }

    public void setCourseViewsDataModel(List<CourseViewsDataModel> courseViewsDataModel) {
        this.courseViewsDataModel = courseViewsDataModel;
    }
}
