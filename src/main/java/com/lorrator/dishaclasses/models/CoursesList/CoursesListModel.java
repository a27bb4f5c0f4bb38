/*
 * Gson fills this wrapper from a reply whose data array becomes a list of course entries, kept
 * alongside the success and message strings.
 */
package com.lorrator.dishaclasses.models.CoursesList;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoursesListModel {

    @SerializedName("success")
    private String success;

    /**
     * Null when the reply has no data key or sends data as null, so getCourseDataModels can return
     * null as well as an empty list.
     */
    @SerializedName("data")
    private List<CourseDataModel> courseDataModels = null;

    @SerializedName("message")
    private String message;

    public CoursesListModel(String success, List<CourseDataModel> courseDataModels, String message) {
        this.success = success;
        this.courseDataModels = courseDataModels;
        this.message = message;
    }

    public String getSuccess() {
        return success;
    }

    public List<CourseDataModel> getCourseDataModels() {
        return courseDataModels;
    }

    public String getMessage() {
        return message;
    }
}
