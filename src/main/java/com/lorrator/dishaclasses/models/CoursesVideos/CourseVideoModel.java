/*
 * Holds the parsed JSON body returned by the getVideos and getFreeVideos requests in APIRequests.
 * Gson writes each key named by @SerializedName straight into its private field by reflection,
 * without calling the constructor or setters, and callers then read the values back through the
 * getters. The constructor and setters serve only code that builds or changes an instance by hand.
 */
package com.lorrator.dishaclasses.models.CoursesVideos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseVideoModel {


    public CourseVideoModel(String success, List<CourseVideoDataModel> courseVideoDataModels, String message, String sub, String sup, String stk) {
        this.success = success;
        this.courseVideoDataModels = courseVideoDataModels;
        this.message = message;
        this.sub = sub;
        this.sup = sup;
        this.stk = stk;
    }

    /**
     * Kept as text rather than a boolean, so callers compare strings instead of testing a flag.
     */
    @SerializedName("success")
    private String success;
    /**
     * The JSON "data" array becomes this list. If the key is missing from the body the field stays
     * null, so check it before iterating.
     */
    @SerializedName("data")
    private List<CourseVideoDataModel> courseVideoDataModels = null;
    @SerializedName("message")
    private String message;
    @SerializedName("sub")
    private String sub;
    @SerializedName("sup")
    private String sup;
    @SerializedName("stk")
    private String stk;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<CourseVideoDataModel> getCourseVideoDataModels() {
        return courseVideoDataModels;
    }

    public void setCourseVideoDataModels(List<CourseVideoDataModel> courseVideoDataModels) {
        this.courseVideoDataModels = courseVideoDataModels;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public String getSup() {
        return sup;
    }

    public void setSup(String sup) {
        this.sup = sup;
    }

    public String getStk() {
        return stk;
    }

    public void setStk(String stk) {
        this.stk = stk;
    }
}
