/*
 * Holds one entry with the course key's value as a String, and Gson leaves it null when the key is
 * missing.
 */
package com.lorrator.dishaclasses.models.MyCourseModel;

import com.google.gson.annotations.SerializedName;

public class MyCourseDataModel {

    @SerializedName("course")
    private String course;

    public MyCourseDataModel(String course) {
        this.course = course;
    }

    public String getCourse() {
        return course;
    }
}
