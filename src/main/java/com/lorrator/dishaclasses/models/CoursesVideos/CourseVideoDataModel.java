/*
 * Holds one video entry as Gson reads it, with the ids, progress and current_views as ints and the
 * titles, description, link and orignal_views as Strings.
 */
package com.lorrator.dishaclasses.models.CoursesVideos;

import com.google.gson.annotations.SerializedName;

public class CourseVideoDataModel {

    @SerializedName("id")
    private int id;

    @SerializedName("cat_id")
    private int cat_id;

    @SerializedName("video_title")
    private String video_title;

    @SerializedName("video_description")
    private String video_description;

    @SerializedName("video_url")
    private String video_url;

    /**
     * Declared int, so Gson rejects a fractional JSON number here with a parse error, and a
     * missing key leaves 0.
     */
    @SerializedName("progress")
    private int progress;

    @SerializedName("current_views")
    private int current_views;

    /**
     * Unlike current_views this is a String, so any arithmetic between the two needs it parsed
     * first, and a missing key leaves it null.
     */
    @SerializedName("orignal_views")
    private String orignal_views;

    /**
     * Gson sets the fields by their serialized names without calling this constructor, so the
     * argument order only matters to code that builds entries by hand.
     */
    public CourseVideoDataModel(int id, int cat_id, String video_title, String video_description, String video_url, int progress, int current_views, String orignal_views) {
        this.id = id;
        this.cat_id = cat_id;
        this.video_title = video_title;
        this.video_description = video_description;
        this.video_url = video_url;
        this.progress = progress;
        this.current_views = current_views;
        this.orignal_views = orignal_views;
    }

    public int getId() {
        return id;
    }

    public int getCat_id() {
        return cat_id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_description() {
        return video_description;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getProgress() {
        return progress;
    }

    public int getCurrent_views() {
        return current_views;
    }

    public String getOrignal_views() {
        return orignal_views;
    }
}
