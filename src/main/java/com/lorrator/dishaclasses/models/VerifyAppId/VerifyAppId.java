/*
 * Receives the JSON body of the verifyAppId POST, which sends only app_code. Gson fills the fields
 * by reflection from their @SerializedName keys and bypasses the constructor and setters.
 */
package com.lorrator.dishaclasses.models.VerifyAppId;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VerifyAppId {


    public VerifyAppId(String success, List<VerifyAppData> verifyAppData, String message) {
        this.success = success;
        this.verifyAppData = verifyAppData;
        this.message = message;
    }

    /**
     * Text rather than a boolean, so compare it as a string.
     */
    @SerializedName("success")
    private String success;
    /**
     * Null if the body omits "data", so check it before indexing into it.
     */
    @SerializedName("data")
    private List<VerifyAppData> verifyAppData = null;
    @SerializedName("message")
    private String message;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<VerifyAppData> getVerifyAppData() {
        return verifyAppData;
    }

    public void setVerifyAppData(List<VerifyAppData> verifyAppData) {
        this.verifyAppData = verifyAppData;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
