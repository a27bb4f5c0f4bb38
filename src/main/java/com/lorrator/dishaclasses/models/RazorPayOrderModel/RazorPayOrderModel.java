/*
 * Holds an order reply with six string keys: success and message as in the other replies, plus
 * key, orderid, merchant and image, all read as text.
 */
package com.lorrator.dishaclasses.models.RazorPayOrderModel;

import com.google.gson.annotations.SerializedName;

public class RazorPayOrderModel {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    @SerializedName("key")
    private String key;

    /**
     * The JSON key is orderid with no underscore, unlike order_id in InstamojoOrderModel, and a
     * key renamed on either side leaves this null without any error.
     */
    @SerializedName("orderid")
    private String orderid;

    @SerializedName("merchant")
    private String merchant;

    @SerializedName("image")
    private String image;

    public RazorPayOrderModel(String success, String message, String key, String orderid, String merchant, String image) {
        this.success = success;
        this.message = message;
        this.key = key;
        this.orderid = orderid;
        this.merchant = merchant;
        this.image = image;
    }

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getKey() {
        return key;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getImage() {
        return image;
    }
}
