/*
 * Holds only the success and message strings of a reply, the same shape as the other status
 * replies, and Gson leaves either null when its key is missing.
 */
package com.lorrator.dishaclasses.models.RegistrationModel;

import com.google.gson.annotations.SerializedName;

public class RegistrationRequest {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    public RegistrationRequest(String success, String message) {
        this.success = success;
        this.message = message;
    }

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
