/*
 * Holds one free-course entry from JSON with the category id, course name, image reference and
 * status, each filled by Gson from its SerializedName key. It carries the first four keys of
 * CourseDataModel without views, prices, duration or description, so those keys are skipped if
 * present.
 */
package com.lorrator.dishaclasses.models.CoursesList;

import com.google.gson.annotations.SerializedName;

public class FreeCourseDataModel {

    @SerializedName("cat_id")
    private int cat_id;

    @SerializedName("course_name")
    private String course_name;

    @SerializedName("image_res")
    private String image_res;

    @SerializedName("status")
    private int status;

    public FreeCourseDataModel(int cat_id, String course_name, String image_res, int status) {
        this.cat_id = cat_id;
        this.course_name = course_name;
        this.image_res = image_res;
        this.status = status;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getImage_res() {
        return image_res;
    }

    public void setImage_res(String image_res) {
        this.image_res = image_res;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
