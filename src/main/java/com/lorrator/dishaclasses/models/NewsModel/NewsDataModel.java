/*
 * Holds one news item as three strings: date, news_title and news_desc. Date stays the text the
 * server sent, so any formatting or sorting has to work on that string.
 */
package com.lorrator.dishaclasses.models.NewsModel;

import com.google.gson.annotations.SerializedName;

public class NewsDataModel {

    @SerializedName("date")
    private String date;

    @SerializedName("news_title")
    private String news_title;

    @SerializedName("news_desc")
    private String news_desc;

    public NewsDataModel(String date, String news_title, String news_desc) {
        this.date = date;
        this.news_title = news_title;
        this.news_desc = news_desc;
    }

    public String getDate() {
        return date;
    }

    public String getNews_title() {
        return news_title;
    }

    public String getNews_desc() {
        return news_desc;
    }
}
