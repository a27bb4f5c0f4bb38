/*
 * Gson reads a reply with success and message keys into two strings, so a JSON true or 1 in
 * success arrives as the text "true" or "1".
 */
package com.lorrator.dishaclasses.models.CourseTransactionModel;

import com.google.gson.annotations.SerializedName;

public class CourseTransactionVerifyModel {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    public CourseTransactionVerifyModel(String success, String message) {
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
