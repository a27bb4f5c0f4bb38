/*
 * Gson fills an assignment's title, link and status from the matching JSON keys. The values are
 * then read only through the getters.
 */
package com.lorrator.dishaclasses.models.CourseAssignmentModel;

import com.google.gson.annotations.SerializedName;

public class CourseAssignmentModelData {

    @SerializedName("assignment_title")
    private String assignment_title;

    @SerializedName("assignment_url")
    private String assignment_url;

    /**
     * status is kept as the raw int. Nothing here gives its values a meaning.
     */
    @SerializedName("status")
    private int status;

    public CourseAssignmentModelData(String assignment_title, String assignment_url, int status) {
        this.assignment_title = assignment_title;
        this.assignment_url = assignment_url;
        this.status = status;
    }

    public String getAssignment_title() {
        return assignment_title;
    }

    public String getAssignment_url() {
        return assignment_url;
    }

    public int getStatus() {
        return status;
    }
}
