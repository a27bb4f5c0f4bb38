/*
 * Holds the app_code and app_name pair of a reply as two strings Gson fills by key and leaves null
 * when a key is missing.
 */
package com.lorrator.dishaclasses.models.VerifyAppId;

import com.google.gson.annotations.SerializedName;

public class VerifyAppData {

    @SerializedName("app_code")
    private String app_code;

    @SerializedName("app_name")
    private String app_name;

    public VerifyAppData(String app_code, String app_name) {
        this.app_code = app_code;
        this.app_name = app_name;
    }

    public String getApp_code() {
        return app_code;
    }

    public String getApp_name() {
        return app_name;
    }
}
