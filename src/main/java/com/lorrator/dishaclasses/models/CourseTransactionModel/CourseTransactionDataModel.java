/*
 * Gson maps one transaction row and holds every field, amounts included, as a String exactly as
 * sent. Fragment_Transactions gets a list of these through CoursesTransactionModel and hands it to
 * CourseTransactionAdapter.
 */
package com.lorrator.dishaclasses.models.CourseTransactionModel;

import com.google.gson.annotations.SerializedName;

public class CourseTransactionDataModel {

    @SerializedName("course_name")
    private String course_name;

    /**
     * The amounts are strings, so any arithmetic or formatting must parse them first.
     */
    @SerializedName("total_amt")
    private String total_amt;

    @SerializedName("paid_amt")
    private String paid_amt;

    @SerializedName("date")
    private String date;

    /**
     * Here status is a String, while the other models in this package keep status as an int.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("transaction_id")
    private String transaction_id;

    public CourseTransactionDataModel(String course_name, String total_amt, String paid_amt, String date, String status, String transaction_id) {
        this.course_name = course_name;
        this.total_amt = total_amt;
        this.paid_amt = paid_amt;
        this.date = date;
        this.status = status;
        this.transaction_id = transaction_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getTotal_amt() {
        return total_amt;
    }

    public String getPaid_amt() {
        return paid_amt;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getTransaction_id() {
        return transaction_id;
    }
}
