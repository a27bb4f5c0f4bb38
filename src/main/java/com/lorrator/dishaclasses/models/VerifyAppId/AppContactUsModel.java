/*
 * Holds contact details from one reply: success and message beside email, phone and address, all
 * strings that Gson fills by key.
 */
package com.lorrator.dishaclasses.models.VerifyAppId;

import com.google.gson.annotations.SerializedName;

public class AppContactUsModel {

    @SerializedName("success")
    private String success;

    @SerializedName("email")
    private String email;

    /**
     * Kept as text, so a phone sent as a JSON number arrives as its digits, and no formatting or
     * check is applied here.
     */
    @SerializedName("phone")
    private String phone;

    @SerializedName("address")
    private String address;

    @SerializedName("message")
    private String message;

    public AppContactUsModel(String success, String email, String phone, String address, String message) {
        this.success = success;
        this.email = email;
        this.phone = phone;
        this.address = address;
        this.message = message;
    }

    public String getSuccess() {
        return success;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getMessage() {
        return message;
    }
}
