/*
 * Declares the backend's form-encoded POST endpoints as a Retrofit interface, which APIClient
 * turns into a working object. Each method returns an unsent Call; the caller runs it with execute
 * or enqueue, and Gson parses the response body into the model type named in the Call. Each @Field
 * becomes one form key, int arguments are sent as decimal text, and Retrofit leaves out any field
 * whose argument is null.
 */
package com.lorrator.dishaclasses.network;

import com.lorrator.dishaclasses.models.AppDetailsVerificationModel.AppUserDetailsModel;
import com.lorrator.dishaclasses.models.BannersModel.BannerModel;
import com.lorrator.dishaclasses.models.CourseAssignmentModel.CourseAssignmentModel;
import com.lorrator.dishaclasses.models.CourseLive.CourseLiveModel;
import com.lorrator.dishaclasses.models.CourseTransactionModel.CourseTransactionVerifyModel;
import com.lorrator.dishaclasses.models.CourseTransactionModel.CoursesTransactionModel;
import com.lorrator.dishaclasses.models.CourseViewsModel.CourseOrignalViewsModel;
import com.lorrator.dishaclasses.models.CourseViewsModel.CourseViewsModel;
import com.lorrator.dishaclasses.models.CoursesList.CoursesListModel;
import com.lorrator.dishaclasses.models.CoursesList.FreeCoursesListModel;
import com.lorrator.dishaclasses.models.CoursesVideos.CourseVideoModel;
import com.lorrator.dishaclasses.models.DevicesModel.RegisterDeviceModel;
import com.lorrator.dishaclasses.models.ForgotPasswordModel.ForgotPasswordModel;
import com.lorrator.dishaclasses.models.InstamojoOrderModel.InstamojoOrderModel;
import com.lorrator.dishaclasses.models.LoginModel.AppVersionCheck;
import com.lorrator.dishaclasses.models.LoginModel.LoginAttempt;
import com.lorrator.dishaclasses.models.MyCourseModel.CheckUserCourseModel;
import com.lorrator.dishaclasses.models.MyCourseModel.MyCourseModel;
import com.lorrator.dishaclasses.models.NewsModel.NewsModel;
import com.lorrator.dishaclasses.models.RazorPayOrderModel.RazorPayOrderModel;
import com.lorrator.dishaclasses.models.RegistrationModel.RegistrationRequest;
import com.lorrator.dishaclasses.models.UpdateModel.PasswordUpdate;
import com.lorrator.dishaclasses.models.UpdateModel.ProfileUpdateModel;
import com.lorrator.dishaclasses.models.VerifyAppId.AppContactUsModel;
import com.lorrator.dishaclasses.models.VerifyAppId.VerifyAppId;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APIRequests {

    @FormUrlEncoded
    @POST("verifyAppId")
    Call<VerifyAppId> verifyAppId(@Field("app_code") String appCode);

    /**
     * profile_img is a String field, so an image goes in the form body as text, not as a multipart
     * file part.
     */
    @FormUrlEncoded
    @POST("man_registration")
    Call<RegistrationRequest> registrationRequest(
            @Field("app_code") String appCode,
            @Field("username") String username,
            @Field("email") String email,
            @Field("phone") String phone,
            @Field("profile_img") String profile_img,
            @Field("password") String password,
            @Field("serial_number") String serial_number);

    /**
     * Login uses the keys user_email and user_password, not the email and password keys of
     * registration, and also sends serial_number.
     */
    @FormUrlEncoded
    @POST("man_login")
    Call<LoginAttempt> loginRequest(
            @Field("app_code") String appCode,
            @Field("user_email") String user_email,
            @Field("user_password") String user_password,
            @Field("serial_number") String serial_number);

    /**
     * Needs no user_id or password, only the user_email key shared with login.
     */
    @FormUrlEncoded
    @POST("forgotPassword")
    Call<ForgotPasswordModel> forgotPassword(
            @Field("app_code") String appCode,
            @Field("user_email") String user_email);

    /**
     * user_id is the only int here. A null device string is dropped from the form rather than sent
     * empty.
     */
    @FormUrlEncoded
    @POST("registerDevices")
    Call<RegisterDeviceModel> registerDeviceToFCM(
            @Field("app_code") String appCode,
            @Field("device_id") String device_id,
            @Field("device_type") String device_type,
            @Field("ram") String ram,
            @Field("processor") String processor,
            @Field("device_os") String device_os,
            @Field("device_model") String device_model,
            @Field("manufacturer") String manufacturer,
            @Field("user_id") int user_id);

    /**
     * Like getAppNews, getContactUs and the course-category lists, this sends app_code alone, with
     * no user key.
     */
    @FormUrlEncoded
    @POST("getAppBanners")
    Call<BannerModel> getAppBanners(@Field("app_code") String appCode);

    /**
     * The NewsModel reply keeps "data" null when the key is missing, so callers must check it.
     */
    @FormUrlEncoded
    @POST("getAppNews")
    Call<NewsModel> getAppNews(@Field("app_code") String appCode);

    @FormUrlEncoded
    @POST("getAppContactUs")
    Call<AppContactUsModel> getContactUs(@Field("app_code") String appCode);

    /**
     * The course is named by course_name text, not a numeric id.
     */
    @FormUrlEncoded
    @POST("checkUserCourse")
    Call<CheckUserCourseModel> checkUserCourse(
            @Field("app_code") String appCode,
            @Field("user_id") int user_id,
            @Field("course_name") String course_name);

    /**
     * The parameter is app_code here and appCode above, but the form key is the same, so the
     * server sees no difference.
     */
    @FormUrlEncoded
    @POST("getUserCourses")
    Call<MyCourseModel> getMyCourses(
            @Field("app_code") String app_code,
            @Field("user_id") int user_id);

    @FormUrlEncoded
    @POST("getCourseCat")
    Call<CoursesListModel> getCoursesCat(@Field("app_code") String app_code);

    /**
     * getVideos, getLiveClasses and getAssignments post identical keys to subscribedRequest, and
     * only the declared Call type differs. The type, type_id and params arguments must ask for
     * JSON matching the chosen model; otherwise Gson leaves unmatched fields null or throws on a
     * type clash.
     */
    @FormUrlEncoded
    @POST("subscribedRequest")
    Call<CourseVideoModel> getVideos(
            @Field("app_code") String app_code,
            @Field("user_id") int user_id,
            @Field("course_name") String course_name,
            @Field("type") String type,
            @Field("type_id") String type_id,
            @Field("params") String params);

    @FormUrlEncoded
    @POST("subscribedRequest")
    Call<CourseLiveModel> getLiveClasses(
            @Field("app_code") String app_code,
            @Field("user_id") int user_id,
            @Field("course_name") String course_name,
            @Field("type") String type,
            @Field("type_id") String type_id,
            @Field("params") String params);

    @FormUrlEncoded
    @POST("subscribedRequest")
    Call<CourseAssignmentModel> getAssignments(
            @Field("app_code") String app_code,
            @Field("user_id") int user_id,
            @Field("course_name") String course_name,
            @Field("type") String type,
            @Field("type_id") String type_id,
            @Field("params") String params);

    /**
     * The reply is a PasswordUpdate, the same type getPhoneUpdate parses into.
     */
    @FormUrlEncoded
    @POST("updatePassword")
    Call<PasswordUpdate> getPasswordUpdate(
            @Field("app_code") String app_code,
            @Field("user_id") int user_id,
            @Field("current_password") String current_password,
            @Field("new_password") String new_password);

    @FormUrlEncoded
    @POST("updatePhone")
    Call<PasswordUpdate> getPhoneUpdate(
            @Field("app_code") String app_code,
            @Field("user_id") int user_id,
            @Field("phone") String phone);

    /**
     * Sends the new image as a profile_img string in the form body.
     */
    @FormUrlEncoded
    @POST("updateProfileImage")
    Call<ProfileUpdateModel> getProfileImage(
            @Field("app_code") String app_code,
            @Field("user_id") int user_id,
            @Field("profile_img") String profile_img);

    @FormUrlEncoded
    @POST("updateUserPrefrences")
    Call<AppUserDetailsModel> getUpdatedDetails(
            @Field("app_code") String app_code,
            @Field("user_id") int user_id,
            @Field("user_email") String user_email);

    /**
     * user_id is a String here and in getVideoViews, unlike the int used elsewhere. Both methods
     * send the same four keys and parse into CourseViewsModel, differing only in path.
     */
    @FormUrlEncoded
    @POST("setViewsOnVideoPlay")
    Call<CourseViewsModel> setVideoViews(
            @Field("app_code") String app_code,
            @Field("user_id") String user_id,
            @Field("video_id") String video_id,
            @Field("cid") String cid);

    @FormUrlEncoded
    @POST("getVideoCurrentViews")
    Call<CourseViewsModel> getVideoViews(
            @Field("app_code") String app_code,
            @Field("user_id") String user_id,
            @Field("video_id") String video_id,
            @Field("cid") String cid);

    /**
     * Needs only app_code and cid, with no user or video key.
     */
    @FormUrlEncoded
    @POST("getOrignalViews")
    Call<CourseOrignalViewsModel> getOrignalViews(
            @Field("app_code") String app_code,
            @Field("cid") String cid);

    /**
     * One of only two requests without app_code; getOrderId is the other.
     */
    @FormUrlEncoded
    @POST("checkAppVersion")
    Call<AppVersionCheck> checkAppVersion(
            @Field("version_code") int version_code,
            @Field("version_name") String version_name);

    /**
     * Parses into BannerModel like getAppBanners, but narrows the request by the int cat_id.
     */
    @FormUrlEncoded
    @POST("getAppCourseBanners")
    Call<BannerModel> getAppCourseBanners(
            @Field("app_code") String app_code,
            @Field("cat_id") int cat_id);

    @FormUrlEncoded
    @POST("getFreeCourseCat")
    Call<FreeCoursesListModel> getFreeCoursesCat(@Field("app_code") String app_code);

    /**
     * The three subscribedFreeRequest methods mirror the subscribedRequest trio but send no
     * user_id. Again only the Call type decides which model the body becomes.
     */
    @FormUrlEncoded
    @POST("subscribedFreeRequest")
    Call<CourseVideoModel> getFreeVideos(
            @Field("app_code") String app_code,
            @Field("course_name") String course_name,
            @Field("type") String type,
            @Field("type_id") String type_id,
            @Field("params") String params);

    @FormUrlEncoded
    @POST("subscribedFreeRequest")
    Call<CourseLiveModel> getFreeLiveClasses(
            @Field("app_code") String app_code,
            @Field("course_name") String course_name,
            @Field("type") String type,
            @Field("type_id") String type_id,
            @Field("params") String params);

    @FormUrlEncoded
    @POST("subscribedFreeRequest")
    Call<CourseAssignmentModel> getFreeAssignments(
            @Field("app_code") String app_code,
            @Field("course_name") String course_name,
            @Field("type") String type,
            @Field("type_id") String type_id,
            @Field("params") String params);

    /**
     * Reads into the same CoursesTransactionModel type that the reply to setTransaction uses.
     */
    @FormUrlEncoded
    @POST("getTransactions")
    Call<CoursesTransactionModel> getTransactions(
            @Field("app_code") String app_code,
            @Field("user_id") int user_id);

    /**
     * Amounts and date go out exactly as the caller formats them, as strings, with status as an
     * int. Nothing here formats or checks them.
     */
    @FormUrlEncoded
    @POST("setTransactions")
    Call<CoursesTransactionModel> setTransaction(
            @Field("app_code") String app_code,
            @Field("user_id") int user_id,
            @Field("user_email") String user_email,
            @Field("course_title") String course_title,
            @Field("total_amt") String total_amt,
            @Field("paid_amt") String paid_amt,
            @Field("date") String date,
            @Field("status") int status,
            @Field("transaction_id") String transaction_id);

    /**
     * Sends the user, course_name and a transaction_id together in one form.
     */
    @FormUrlEncoded
    @POST("verifyAccess")
    Call<CourseTransactionVerifyModel> verifyAccess(
            @Field("app_code") String app_code,
            @Field("user_id") int user_id,
            @Field("course_name") String course_name,
            @Field("transaction_id") String transaction_id);

    /**
     * Sends no app_code or user_id. The buyer is described only by email, name and phone strings,
     * and the price travels as text.
     */
    @FormUrlEncoded
    @POST("paymentRequest")
    Call<InstamojoOrderModel> getOrderId(
            @Field("course_price") String course_price,
            @Field("user_email") String user_email,
            @Field("user_name") String user_name,
            @Field("user_phone") String user_phone,
            @Field("course_name") String course_name);

    /**
     * Needs only app_code and course_price. Unlike getOrderId it sends no user details.
     */
    @FormUrlEncoded
    @POST("paymentRequestRaz")
    Call<RazorPayOrderModel> getRazorOrderId(
            @Field("app_code") String app_code,
            @Field("course_price") String course_price);
}
