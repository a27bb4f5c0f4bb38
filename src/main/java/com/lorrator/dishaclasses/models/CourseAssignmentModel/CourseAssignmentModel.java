/*
 * Carries a course-assignment response decoded by Gson: the success value, a list of
 * CourseAssignmentModelData items from "data", and a message. Callers read the list through the
 * getter, which hands back the stored list itself, so changes made to it show up in this object.
 */
package com.lorrator.dishaclasses.models.CourseAssignmentModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseAssignmentModel {

    @SerializedName("success")
    private String success;

    @SerializedName("data")
    List<CourseAssignmentModelData> courseAssignmentModelData = null;

    @SerializedName("message")
    private String message;

    public CourseAssignmentModel(String success, List<CourseAssignmentModelData> courseAssignmentModelData, String message) {
        this.success = success;
        this.courseAssignmentModelData = courseAssignmentModelData;
        this.message = message;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<CourseAssignmentModelData> getCourseAssignmentModelData() {
        return courseAssignmentModelData;
    }

    public void setCourseAssignmentModelData(List<CourseAssignmentModelData> courseAssignmentModelData) {
        this.courseAssignmentModelData = courseAssignmentModelData;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
