/*
 * Holds an order reply as three strings Gson fills by key: success, order_id and message.
 */
package com.lorrator.dishaclasses.models.InstamojoOrderModel;

import com.google.gson.annotations.SerializedName;

public class InstamojoOrderModel {

    @SerializedName("success")
    private String success;

    /**
     * A String, so a numeric id in the JSON arrives as its decimal text, and the field is null
     * when the reply lacks order_id.
     */
    @SerializedName("order_id")
    private String order_id;

    @SerializedName("message")
    private String message;

    public InstamojoOrderModel(String success, String order_id, String message) {
        this.success = success;
        this.order_id = order_id;
        this.message = message;
    }

    public String getSuccess() {
        return success;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getMessage() {
        return message;
    }
}
