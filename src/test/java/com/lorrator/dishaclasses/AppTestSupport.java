package com.lorrator.dishaclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorrator.dishaclasses.prefmgr.MyAppPrefsManager;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * Runs the app against the backend stand-in: one server per Robolectric sandbox, reset to its
 * seed before each test, with the app's two settings pointed at it before the app reads them.
 */
public abstract class AppTestSupport {

    protected static final String APP_CODE = "DISHA01";
    protected static final String EMAIL = "student@example.com";
    protected static final String PASSWORD = "student123";
    protected static final String PAID_COURSE = "Banking Foundation";
    protected static final String FREE_COURSE = "Free Demo Classes";

    protected static BackendServer server;

    @Before
    public void startBackend() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("dishaclasses.apiBaseUrl", server.baseUrl() + "app/courses/");
            System.setProperty("dishaclasses.imageBaseUrl", server.baseUrl() + "app/demo/");
            // Retrofit takes its Android platform (callbacks on the main looper, as on a phone)
            // only when it runs on Dalvik.
            String vmName = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform");
            } finally {
                System.setProperty("java.vm.name", vmName);
            }
        }
        server.reset();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Idles the main looper until the condition holds, while the backend answers on its threads. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** The screen that from started last, checked to be the expected one. */
    protected static Intent started(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The stored state of an install on which the app code was entered. */
    protected static MyAppPrefsManager appCodeEntered() {
        MyAppPrefsManager prefs = new MyAppPrefsManager(context());
        prefs.setAppCode(APP_CODE);
        prefs.setAppName("Disha Classes");
        prefs.setIsAppCodeInserted(true);
        return prefs;
    }

    /** The stored state after the seeded student signed in, as SignInActivity leaves it. */
    protected static void signedIn() {
        appCodeEntered().setUserLoggedIn(true);
        context().getSharedPreferences("UserInfo", Context.MODE_PRIVATE).edit()
                .putInt("userId", 1)
                .putString("userName", "Student")
                .putString("userEmail", EMAIL)
                .putString("phone", "9876543210")
                .putInt("isActive", 1)
                .commit();
    }
}
