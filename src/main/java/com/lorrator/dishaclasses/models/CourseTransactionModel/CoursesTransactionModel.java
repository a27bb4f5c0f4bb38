/*
 * Models a course-transaction response with a success status, the "data" array as
 * CourseTransactionDataModel records and a server message, filled by Gson through SerializedName
 * keys. Success is held as a String, so a numeric JSON value arrives as its text and checks
 * compare strings.
 */
package com.lorrator.dishaclasses.models.CourseTransactionModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoursesTransactionModel {

    @SerializedName("success")
    private String success;

    @SerializedName("data")
    List<CourseTransactionDataModel> courseTransactionDataModels = null;

    @SerializedName("message")
    private String message;


    public CoursesTransactionModel(String success, List<CourseTransactionDataModel> courseTransactionDataModels, String message) {
        this.success = success;
        this.courseTransactionDataModels = courseTransactionDataModels;
        this.message = message;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<CourseTransactionDataModel> getCourseTransactionDataModels() {
        return courseTransactionDataModels;
    }

    public void setCourseTransactionDataModels(List<CourseTransactionDataModel> courseTransactionDataModels) {
        this.courseTransactionDataModels = courseTransactionDataModels;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
