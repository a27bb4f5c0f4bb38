/*
 * Describes one banner entry parsed from JSON, with a numeric id and status, a title and an
 * image_res string, each filled by Gson from the key in its SerializedName annotation.
 */
package com.lorrator.dishaclasses.models.BannersModel;

import com.google.gson.annotations.SerializedName;

public class BannersDataModel {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("image_res")
    private String image_res;

    @SerializedName("status")
    private int status;

    public BannersDataModel(int id, String title, String image_res, int status) {
        this.id = id;
        this.title = title;
        this.image_res = image_res;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
