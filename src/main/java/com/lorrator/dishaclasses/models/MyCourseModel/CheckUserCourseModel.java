/*
 * Holds the success and message strings of a reply as Gson reads them by key, with either one null
 * when its key is missing.
 */
package com.lorrator.dishaclasses.models.MyCourseModel;

import com.google.gson.annotations.SerializedName;

public class CheckUserCourseModel {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    public CheckUserCourseModel(String success, String message) {
        this.success = success;
        this.message = message;
    }

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
