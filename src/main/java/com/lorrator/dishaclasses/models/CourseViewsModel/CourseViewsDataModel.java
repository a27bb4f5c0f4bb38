/*
 * Holds the views value as a String, so Gson turns a numeric JSON value into its text and leaves
 * it null when the key is missing.
 */
package com.lorrator.dishaclasses.models.CourseViewsModel;

import com.google.gson.annotations.SerializedName;

public class CourseViewsDataModel {

    @SerializedName("views")
    private String views;

    public CourseViewsDataModel(String views) {
        this.views = views;
    }

    public String getViews() {
        return views;
    }
}
