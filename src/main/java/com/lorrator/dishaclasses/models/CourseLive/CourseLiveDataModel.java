/*
 * Gson maps one live class record onto seven private fields. The constructor sets them all, and
 * the getters expose them read-only.
 */
package com.lorrator.dishaclasses.models.CourseLive;

import com.google.gson.annotations.SerializedName;

public class CourseLiveDataModel {

    @SerializedName("id")
    private int id;

    @SerializedName("description")
    private String description;

    @SerializedName("class_name")
    private String class_name;

    @SerializedName("class_url")
    private String class_url;

    @SerializedName("image_url")
    private String image_url;

    /**
     * status is kept as the raw int the server sends. No value is interpreted here.
     */
    @SerializedName("status")
    private int status;

    /**
     * class_time stays a string. Nothing here parses it as a time.
     */
    @SerializedName("class_time")
    private String class_time;

    public CourseLiveDataModel(int id, String description, String class_name, String class_url, String image_url, int status, String class_time) {
        this.id = id;
        this.description = description;
        this.class_name = class_name;
        this.class_url = class_url;
        this.image_url = image_url;
        this.status = status;
        this.class_time = class_time;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getClass_url() {
        return class_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getStatus() {
        return status;
    }

    public String getClass_time() {
        return class_time;
    }
}
