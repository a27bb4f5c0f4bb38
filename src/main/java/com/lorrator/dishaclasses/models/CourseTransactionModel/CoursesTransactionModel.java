package com.lorrator.dishaclasses.models.CourseTransactionModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Envelope for transaction lists. "success" stays a String here, so callers compare it as text.
 */
public class CoursesTransactionModel {

    @SerializedName("success")
    private String success;

    @SerializedName("data")
    List<CourseTransactionDataModel> courseTransactionDataModels = null;

    /**
     * The field and its accessors are spelled "messsage", but only the annotation decides the key,
     * so this is still filled from "message".
     */
    @SerializedName("message")
    private String messsage;


    public CoursesTransactionModel(String success, List<CourseTransactionDataModel> courseTransactionDataModels, String messsage) {
        this.success = success;
        this.courseTransactionDataModels = courseTransactionDataModels;
        this.messsage = messsage;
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

    public String getMesssage() {
        return messsage;
    }

    public void setMesssage(String messsage) {
        this.messsage = messsage;
    }
}
