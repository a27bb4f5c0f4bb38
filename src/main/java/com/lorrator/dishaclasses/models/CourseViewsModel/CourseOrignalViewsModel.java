/*
 * Reads a single-value views response: a success string, a view count under the "orignal_views"
 * key, and a message, all kept as Strings, so the count must be parsed before any arithmetic.
 */
package com.lorrator.dishaclasses.models.CourseViewsModel;

import com.google.gson.annotations.SerializedName;

public class CourseOrignalViewsModel {

    @SerializedName("success")
    private String success;

    /**
     * The annotation string must match the response key character for character; changing it here
     * would leave the field null.
     */
    @SerializedName("orignal_views")
    private String orignal_views;

    @SerializedName("message")
    private String message;

    public CourseOrignalViewsModel(String success, String orignal_views, String message) {
        this.success = success;
        this.orignal_views = orignal_views;
        this.message = message;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getOrignal_views() {
        return orignal_views;
    }

    public void setOrignal_views(String orignal_views) {
        this.orignal_views = orignal_views;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
