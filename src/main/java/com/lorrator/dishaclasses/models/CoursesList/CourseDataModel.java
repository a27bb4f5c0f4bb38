/*
 * Represents one paid course as Gson parses it from JSON: category id, name, image reference,
 * status, view count, two price strings, duration and description. Each field takes its value from
 * the key in its SerializedName annotation, and getters and setters expose the fields one by one;
 * nothing is computed from the values.
 */
package com.lorrator.dishaclasses.models.CoursesList;

import com.google.gson.annotations.SerializedName;

public class CourseDataModel {

    @SerializedName("cat_id")
    private int cat_id;

    @SerializedName("course_name")
    private String course_name;

    @SerializedName("image_res")
    private String image_res;

    @SerializedName("status")
    private int status;

    @SerializedName("views")
    private int views;

    @SerializedName("course_price")
    private String course_price;

    @SerializedName("course_price_extra")
    private String course_price_extra;

    @SerializedName("course_duration")
    private String duration;

    @SerializedName("course_description")
    private String course_description;

    public CourseDataModel(int cat_id, String course_name, String image_res, int status, int views, String course_price, String course_price_extra, String duration, String course_description) {
        this.cat_id = cat_id;
        this.course_name = course_name;
        this.image_res = image_res;
        this.status = status;
        this.views = views;
        this.course_price = course_price;
        this.course_price_extra = course_price_extra;
        this.duration = duration;
        this.course_description = course_description;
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

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public String getCourse_price() {
        return course_price;
    }

    public void setCourse_price(String course_price) {
        this.course_price = course_price;
    }

    public String getCourse_price_extra() {
        return course_price_extra;
    }

    public void setCourse_price_extra(String course_price_extra) {
        this.course_price_extra = course_price_extra;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCourse_description() {
        return course_description;
    }

    public void setCourse_description(String course_description) {
        this.course_description = course_description;
    }
}
