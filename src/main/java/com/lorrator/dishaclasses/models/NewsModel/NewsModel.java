/*
 * Receives the JSON body of the getAppNews POST, with Gson writing each annotated key into its
 * field by reflection. The constructor at the end serves only code that builds an instance by
 * hand.
 */
package com.lorrator.dishaclasses.models.NewsModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsModel {

    @SerializedName("success")
    private String success;

    /**
     * Left null when the response has no "data" key, so callers need a null check before
     * iterating.
     */
    @SerializedName("data")
    private List<NewsDataModel> newsDataModel = null;
    @SerializedName("message")
    private String message;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<NewsDataModel> getNewsDataModel() {
        return newsDataModel;
    }

    public void setNewsDataModel(List<NewsDataModel> newsDataModel) {
        this.newsDataModel = newsDataModel;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public NewsModel(String success, List<NewsDataModel> newsDataModel, String message) {
        this.success = success;
        this.newsDataModel = newsDataModel;
        this.message = message;
    }
}
