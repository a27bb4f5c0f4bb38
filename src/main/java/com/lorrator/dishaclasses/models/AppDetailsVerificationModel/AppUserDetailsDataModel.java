/*
 * Gson maps one user record from the JSON keys named in each SerializedName. The constructor sets
 * all six fields and only getters follow, so no setter changes an instance after creation.
 */
package com.lorrator.dishaclasses.models.AppDetailsVerificationModel;

import com.google.gson.annotations.SerializedName;

public class AppUserDetailsDataModel {

    /**
     * user_id is an int here. Fragment_Transactions reads a user id as an int from its
     * preferences.
     */
    @SerializedName("user_id")
    private int user_id;

    @SerializedName("username")
    private String username;

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    /**
     * is_active is kept as the raw int the server sends. Nothing here turns it into a boolean.
     */
    @SerializedName("is_active")
    private int is_active;

    /**
     * profile_img is kept as the string the server sends. It is not parsed here.
     */
    @SerializedName("profile_img")
    private String profile_img;

    public AppUserDetailsDataModel(int user_id, String username, String email, String phone, int is_active, String profile_img) {
        this.user_id = user_id;
        this.username = username;
        this.email = email;
        this.phone = phone;
        this.is_active = is_active;
        this.profile_img = profile_img;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public int getIs_active() {
        return is_active;
    }

    public String getProfile_img() {
        return profile_img;
    }
}
