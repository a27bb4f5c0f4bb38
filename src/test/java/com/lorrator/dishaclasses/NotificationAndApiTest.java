/*
 * Checks the push notification service and the API calls that no screen makes, against the backend
 * server the tests start. The push tests first confirm that the manifest routes the Firebase
 * messaging intent to MyFirebaseMessagingService, then hand a data message straight to the service
 * and inspect the single notification it posts. The API tests call APIRequests synchronously
 * through a helper that fails on any unsuccessful HTTP response and returns the parsed body, then
 * compare the backend's success flags and data.
 */
package com.lorrator.dishaclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.firebase.messaging.RemoteMessage;
import com.lorrator.dishaclasses.models.AppDetailsVerificationModel.AppUserDetailsDataModel;
import com.lorrator.dishaclasses.models.CourseTransactionModel.CourseTransactionDataModel;
import com.lorrator.dishaclasses.models.CourseTransactionModel.CourseTransactionVerifyModel;
import com.lorrator.dishaclasses.models.CourseTransactionModel.CoursesTransactionModel;
import com.lorrator.dishaclasses.models.CourseViewsModel.CourseViewsDataModel;
import com.lorrator.dishaclasses.models.InstamojoOrderModel.InstamojoOrderModel;
import com.lorrator.dishaclasses.models.LoginModel.LoginAttempt;
import com.lorrator.dishaclasses.network.APIClient;
import com.lorrator.dishaclasses.network.APIRequests;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;
import com.lorrator.dishaclasses.services.MyFirebaseMessagingService;
import com.lorrator.dishaclasses.utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class NotificationAndApiTest extends AppTestSupport {

    // --- push notification ---

    @Test
    public void pushWithImageShowsDownloadedPictureAndOpensSignIn() {
        // Exactly one service must answer the messaging action in this package, otherwise Firebase
        // would have no unique receiver.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context().getPackageName());
        List<ResolveInfo> services = context().getPackageManager().queryIntentServices(event, 0);
        assertEquals(1, services.size());
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);

        // The image URL points at the test server, so the service has to download it; the 64 by 40
        // size checks that the served picture was decoded.
        Notification n = deliver("New batch", "Banking starts Monday",
                server.baseUrl() + "app/demo/images/banner1.png");

        assertEquals("New batch", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The saved intent of the content PendingIntent shows which screen a tap on the
        // notification opens.
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SignInActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("android.app.Notification$BigPictureStyle", n.extras.getString(Notification.EXTRA_TEMPLATE));
        Bitmap picture = n.extras.getParcelable(Notification.EXTRA_PICTURE);
        assertNotNull("the served image is downloaded", picture);
        assertEquals(64, picture.getWidth());
        assertEquals(40, picture.getHeight());
    }

    @Test
    public void pushWithoutTitleOrImageShowsBigTextUnderAppName() {
        // With no title and no image, the notification falls back to the app name as title and a
        // big-text style.
        Notification n = deliver(null, "Mock test on Sunday at 10 am", null);

        assertEquals(context().getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("android.app.Notification$BigTextStyle", n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals("Mock test on Sunday at 10 am", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(SignInActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    // --- the API calls no screen makes ---

    @Test
    public void accountUpdatesChangePasswordPhoneAndProfileImage() throws IOException {
        APIRequests api = APIClient.getInstance();

        // A wrong old password is rejected with "0"; the correct one changes the password.
        assertEquals("0", call(api.getPasswordUpdate(APP_CODE, 1, "wrong-one", "newpass99")).getSuccess());
        assertEquals("1", call(api.getPasswordUpdate(APP_CODE, 1, PASSWORD, "newpass99")).getSuccess());
        LoginAttempt login = call(api.loginRequest(APP_CODE, EMAIL, "newpass99", "serial-1"));
        assertEquals("1", login.getSuccess());
        assertEquals(1, login.getLoginAttemptData().get(0).getUser_id());
        // After the change, login with the old password fails.
        assertEquals("0", call(api.loginRequest(APP_CODE, EMAIL, PASSWORD, "serial-1")).getSuccess());

        assertEquals("1", call(api.getPhoneUpdate(APP_CODE, 1, "9123456780")).getSuccess());

        // A 32 by 24 bitmap is sent as base64; the served width of 32 below shows that the stored
        // picture came back intact.
        Bitmap photo = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        String base64 = Utilities.getBase64ImageStringFromBitmap(photo);
        assertEquals("1", call(api.getProfileImage(APP_CODE, 1, base64)).getSuccess());

        AppUserDetailsDataModel user = call(api.getUpdatedDetails(APP_CODE, 1, EMAIL)).getAppUserDetailsDataModels().get(0);
        assertEquals("9123456780", user.getPhone());
        // profile_img is a path relative to BASE_URL.
        try (InputStream in = new URL(MyAppPrefsManager.BASE_URL + user.getProfile_img()).openStream()) {
            Bitmap served = BitmapFactory.decodeStream(in);
            assertNotNull("profile_img points at a served image", served);
            assertEquals(32, served.getWidth());
        }
    }

    @Test
    public void videoViewsCountDownFromTheCourseAllowance() throws IOException {
        APIRequests api = APIClient.getInstance();
        // The course allows 3 views per video, and a course not bought gets no views at all.
        assertEquals("3", call(api.getOrignalViews(APP_CODE, "1")).getOrignal_views());
        assertEquals("not bought: no views", "0", call(api.getVideoViews(APP_CODE, "1", "101", "1")).getSuccess());

        server.addPurchaseForTest(APP_CODE, EMAIL, PAID_COURSE);
        assertEquals("3", views(call(api.getVideoViews(APP_CODE, "1", "101", "1")).getCourseViewsDataModel()));
        // setVideoViews uses one view and returns what remains, 3 to 2, and the count persists.
        assertEquals("2", views(call(api.setVideoViews(APP_CODE, "1", "101", "1")).getCourseViewsDataModel()));
        assertEquals("2", views(call(api.getVideoViews(APP_CODE, "1", "101", "1")).getCourseViewsDataModel()));
        // Counts are kept per video id, so video 102 still has 3.
        assertEquals("other video untouched", "3",
                views(call(api.getVideoViews(APP_CODE, "1", "102", "1")).getCourseViewsDataModel()));
    }

    @Test
    public void transactionsAreListedOrdersGetIdsAndAccessIsNotVerified() throws IOException {
        APIRequests api = APIClient.getInstance();
        // Status 1 marks a successful transaction and 0 a failed one.
        assertEquals("1", call(api.setTransaction(APP_CODE, 1, EMAIL, PAID_COURSE, "4999", "4999",
                "2024-06-02", 1, "pay_ok1")).getSuccess());
        assertEquals("1", call(api.setTransaction(APP_CODE, 1, EMAIL, PAID_COURSE, "4999", "0",
                "2024-06-03", 0, "pay_fail1")).getSuccess());

        CoursesTransactionModel list = call(api.getTransactions(APP_CODE, 1));
        assertEquals("1", list.getSuccess());
        List<CourseTransactionDataModel> rows = list.getCourseTransactionDataModels();
        assertEquals(2, rows.size());
        // Rows come back in the order they were recorded.
        assertEquals("pay_ok1", rows.get(0).getTransaction_id());
        assertEquals("Success", rows.get(0).getStatus());
        assertEquals(PAID_COURSE, rows.get(0).getCourse_name());
        assertEquals("pay_fail1", rows.get(1).getTransaction_id());
        assertEquals("Failed", rows.get(1).getStatus());

        // Access is not confirmed from a payment id alone; the message says "not verified".
        CourseTransactionVerifyModel verify = call(api.verifyAccess(APP_CODE, 1, PAID_COURSE, "pay_ok1"));
        assertEquals("0", verify.getSuccess());
        assertTrue(verify.getMessage(), verify.getMessage().contains("not verified"));

        InstamojoOrderModel order = call(api.getOrderId("4999", EMAIL, "Student", "9876543210", PAID_COURSE));
        assertEquals("1", order.getSuccess());
        assertNotNull(order.getOrder_id());
        assertFalse(order.getOrder_id().isEmpty());
    }

    /** Delivers a data message to the registered service as Firebase would, returns what it posted. */
    private static Notification deliver(String title, String message, String image) {
        // Absent title and image keys are left out of the map instead of being mapped to null, as
        // in a message sent without them.
        Map<String, String> data = new HashMap<>();
        if (title != null) data.put("title", title);
        data.put("message", message);
        if (image != null) data.put("image", image);
        // Builds and creates the service through Robolectric, then calls onMessageReceived
        // directly as Firebase would.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification must have been posted, so a duplicate post fails the test.
        assertEquals(1, posted.size());
        return posted.get(0);
    }

    private static <T> T call(Call<T> call) throws IOException {
        // execute blocks on the test thread, so no callback or looper draining is needed.
        Response<T> response = call.execute();
        assertTrue("HTTP " + response.code(), response.isSuccessful());
        return response.body();
    }

    /**
     * Each views call reads only the first row of the answer.
     */
    private static String views(List<CourseViewsDataModel> data) {
        return data.get(0).getViews();
    }
}
