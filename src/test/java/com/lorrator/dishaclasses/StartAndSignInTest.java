package com.lorrator.dishaclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrator.dishaclasses.network.APIClient;
import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

/** Splash, app code, sign in, sign up and forgot password against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest extends AppTestSupport {

    // ---- the screens ----

    @Test
    public void launcherSplashOpensAppCodeScreenAfterThreeSecondsOnFreshInstall() {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(splash.findViewById(R.id.splashlogo).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertScreen(AuthConfirm.class, next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void rightAppCodeIsStoredAndOpensSignIn() {
        Activity auth = Robolectric.buildActivity(AuthConfirm.class).setup().get();
        type(auth, R.id.etAppCode, APP_CODE);
        auth.findViewById(R.id.btnVerify).performClick();
        assertScreen(SignInActivity.class, next(auth));
        MyAppPrefsManager prefs = new MyAppPrefsManager(context());
        assertEquals(APP_CODE, prefs.getAppCode());
        assertEquals("Disha Classes", prefs.getAppName());
        assertTrue(prefs.isAppCodeInserted());
    }

    @Test
    public void signInStoresUserRegistersDeviceAndOpensDashboard() throws Exception {
        appCodeEntered();
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(signIn, R.id.etName, EMAIL);
        type(signIn, R.id.etPassword, PASSWORD);
        signIn.findViewById(R.id.btnLogin).performClick();

        assertScreen(DashboardActivity.class, next(signIn));
        assertTrue(new MyAppPrefsManager(context()).isUserLoggedIn());
        assertEquals(1, userInfo().getInt("userId", 0));
        assertEquals("Asha Verma", userInfo().getString("userName", null));
        assertEquals(EMAIL, userInfo().getString("userEmail", null));
        assertEquals(1, userInfo().getInt("isActive", 0));

        // The app logs the server's answer to its registerDevices call; the store then knows the device.
        waitFor(() -> ShadowLog.getLogsForTag("MyFirebaseIIDService").stream().anyMatch(l -> l.msg.startsWith("registerDevices")));
        assertEquals("registerDevices: 1 Device registered", ShadowLog.getLogsForTag("MyFirebaseIIDService").get(0).msg);
        String token = userInfo().getString("FCM_Token", null);
        assertEquals("Device updated", APIClient.getInstance()
                .registerDeviceToFCM(APP_CODE, token, "Android", "", "", "", "", "", 1).execute().body().getMessage());
    }

    @Test
    public void signUpWithGalleryPhotoRegistersLogsInAndOpensDashboard() throws Exception {
        appCodeEntered();
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.tvRegister).performClick();
        Intent toSignUp = next(signIn);
        assertScreen(SignUpActivity.class, toSignUp);
        Activity signUp = Robolectric.buildActivity(SignUpActivity.class, toSignUp).setup().get();

        Drawable placeholder = ((ImageView) signUp.findViewById(R.id.user_photo)).getDrawable();
        signUp.findViewById(R.id.animation_view).performClick();
        Intent pick = shadowOf(signUp).getNextStartedActivityForResult().intent;
        shadowOf(signUp).getNextStartedActivity(); // the picker is not a screen of the app
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ShadowBitmapFactory.provideWidthAndHeightHints(picked, 64, 48);
        shadowOf(signUp).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Drawable shown = ((ImageView) signUp.findViewById(R.id.user_photo)).getDrawable();
        assertNotSame(placeholder, shown);
        Bitmap shownBitmap = ((BitmapDrawable) shown).getBitmap();
        assertEquals(64, shownBitmap.getWidth());
        assertEquals(48, shownBitmap.getHeight());

        form(signUp, "Neha Singh", "neha@example.com", "9123456780", "neha1234");
        signUp.findViewById(R.id.btnRegister).performClick();
        assertScreen(DashboardActivity.class, next(signUp));
        assertTrue(new MyAppPrefsManager(context()).isUserLoggedIn());
        assertEquals(3, userInfo().getInt("userId", 0));
        assertEquals("neha@example.com", userInfo().getString("userEmail", null));

        // The photo went to the server as Base64 and is served back as the user's profile image.
        try (InputStream in = new URL(server.baseUrl() + "app/demo/" + userInfo().getString("profileImg", "")).openStream()) {
            BufferedImage stored = ImageIO.read(new ByteArrayInputStream(in.readAllBytes()));
            assertEquals(64, stored.getWidth());
            assertEquals(48, stored.getHeight());
        }
    }

    @Test
    public void forgotPasswordFromSignInShowsServerMessage() {
        appCodeEntered();
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.tvForgotPassword).performClick();
        Intent toForgot = next(signIn);
        assertScreen(ForgotPasswordActivity.class, toForgot);
        Activity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, toForgot).setup().get();
        type(forgot, R.id.etEmail, EMAIL);
        forgot.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> snackbarText(forgot) != null);
        assertEquals("No mail can be sent from this server. Please ask contact@dishaclasses.example"
                + " to reset the password of " + EMAIL, snackbarText(forgot));
    }

    // ---- branches ----

    @Test
    public void splashSendsActiveUserThroughSignInToDashboardWithRefreshedDetails() {
        signedIn();
        Activity splash = startSplash();
        Intent toSignIn = next(splash);
        assertScreen(SignInActivity.class, toSignIn);
        waitFor(() -> "Asha Verma".equals(userInfo().getString("userName", null)));
        Activity signIn = Robolectric.buildActivity(SignInActivity.class, toSignIn).setup().get();
        assertScreen(DashboardActivity.class, next(signIn));
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void splashLogsOutInactiveAndResetsVanishedUser() {
        MyAppPrefsManager prefs = new MyAppPrefsManager(context());
        signedIn();
        userInfo().edit().putInt("userId", 2).putString("userEmail", "inactive@example.com").commit();
        Activity splash = startSplash();
        waitFor(() -> !prefs.isUserLoggedIn());
        assertTrue(userInfo().getAll().isEmpty());
        assertTrue(prefs.isAppCodeInserted());
        // The splash waits for the details before it routes, and routes once.
        assertScreen(SignInActivity.class, next(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());

        signedIn();
        userInfo().edit().putInt("userId", 99).commit();
        splash = startSplash();
        waitFor(() -> !prefs.isAppCodeInserted());
        assertFalse(prefs.isUserLoggedIn());
        assertTrue(userInfo().getAll().isEmpty());
        assertEquals("This account no longer exists", ShadowToast.getTextOfLatestToast());
        assertScreen(AuthConfirm.class, next(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashWithoutNetworkOffersRetry() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity splash = startSplash();
        waitFor(() -> snackbarText(splash) != null);
        assertEquals("Internet Connection is not Available", snackbarText(splash));
        TextView retry = find(splash.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_action);
        assertEquals("Retry", retry.getText().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        retry.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertScreen(AuthConfirm.class, next(splash));
    }

    @Test
    public void splashKeepsServerMessageWhenAppVersionIsTooOld() {
        server.setMinimumVersionForTest(3);
        Activity splash = startSplash();
        waitFor(() -> snackbarText(splash) != null);
        assertEquals("A new version of Disha Classes is out. Please update the app", snackbarText(splash));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void appCodeScreenRejectsEmptyAndWrongCodesAndSkipsStoredOne() {
        Activity auth = Robolectric.buildActivity(AuthConfirm.class).setup().get();
        auth.findViewById(R.id.btnVerify).performClick();
        assertEquals("Enter App Code", ((EditText) auth.findViewById(R.id.etAppCode)).getError().toString());
        assertNull("no request (the loader shows for every request)", ShadowDialog.getLatestDialog());

        type(auth, R.id.etAppCode, "WRONG01");
        auth.findViewById(R.id.btnVerify).performClick();
        waitFor(() -> snackbarText(auth) != null);
        assertEquals("Invalid app code", snackbarText(auth));
        assertFalse(new MyAppPrefsManager(context()).isAppCodeInserted());
        assertNull(shadowOf(auth).getNextStartedActivity());

        appCodeEntered();
        Activity again = Robolectric.buildActivity(AuthConfirm.class).setup().get();
        assertScreen(SignInActivity.class, next(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void signInShowsFieldErrorsAndServerMessage() {
        appCodeEntered();
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(signIn, R.id.etName, "student@example");
        type(signIn, R.id.etPassword, PASSWORD);
        signIn.findViewById(R.id.btnLogin).performClick();
        assertEquals("Invalid Email", ((EditText) signIn.findViewById(R.id.etName)).getError().toString());

        type(signIn, R.id.etName, EMAIL);
        type(signIn, R.id.etPassword, "12345");
        signIn.findViewById(R.id.btnLogin).performClick();
        assertEquals("Invalid Password", ((EditText) signIn.findViewById(R.id.etPassword)).getError().toString());

        type(signIn, R.id.etPassword, "student124");
        signIn.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> snackbarText(signIn) != null);
        assertEquals("Wrong password", snackbarText(signIn));
        assertFalse(new MyAppPrefsManager(context()).isUserLoggedIn());
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void signUpShowsEachFieldErrorAndRejectsRegisteredEmail() {
        appCodeEntered();
        Activity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        String[][] bad = {
                {"Neha Singh", "neha@example", "9123456780", "neha1234", "Invalid Email"},
                {"Neha Singh", "neha@example.com", "9123456780", "neha1", "Invalid Password"},
                {"Neha 2", "neha@example.com", "9123456780", "neha1234", "Invalid Name"},
                {"Neha Singh", "neha@example.com", "912345678", "neha1234", "Invalid Phone"}};
        int[] field = {R.id.etUserEmail, R.id.etUserPassword, R.id.etUserName, R.id.etUserPhone};
        for (int i = 0; i < bad.length; i++) {
            form(signUp, bad[i][0], bad[i][1], bad[i][2], bad[i][3]);
            signUp.findViewById(R.id.btnRegister).performClick();
            assertEquals(bad[i][4], ((EditText) signUp.findViewById(field[i])).getError().toString());
        }

        form(signUp, "Asha Verma", EMAIL, "9123456780", "asha1234");
        signUp.findViewById(R.id.btnRegister).performClick();
        waitFor(() -> snackbarText(signUp) != null);
        assertEquals("This email is already registered", snackbarText(signUp));
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordRejectsInvalidAndUnknownEmail() {
        appCodeEntered();
        Activity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.etEmail, "student@");
        forgot.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Invalid Email", ((EditText) forgot.findViewById(R.id.etEmail)).getError().toString());

        type(forgot, R.id.etEmail, "nobody@example.com");
        forgot.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> snackbarText(forgot) != null);
        assertEquals("No account with this email", snackbarText(forgot));
    }

    // ---- helpers ----

    private static Activity startSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    private static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static SharedPreferences userInfo() {
        return context().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void form(Activity signUp, String name, String email, String phone, String password) {
        type(signUp, R.id.etUserName, name);
        type(signUp, R.id.etUserEmail, email);
        type(signUp, R.id.etUserPhone, phone);
        type(signUp, R.id.etUserPassword, password);
    }

    private static String snackbarText(Activity activity) {
        TextView text = find(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static TextView find(View view, int id) {
        if (view.getId() == id && view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
