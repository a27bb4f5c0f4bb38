/*
 * Drives one launch end to end by resolving the launcher from the package manager and building it.
 * It advances the main looper past the splash, builds whichever activity the splash started, and
 * walks that activity's view tree to print text. main runs the class through JUnitCore, so it
 * works as a command-line entry that exits with the result.
 */
package com.lorrator.dishaclasses;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start: launches the manifest's launcher activity under Robolectric against the backend
 * stand-in, lets the splash run, and prints the screen it reaches with that screen's visible text.
 * Run it with the README's start command (it is not one of the tests).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestSupport {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Exits with 0 only when the single test passed and 1 otherwise, so a script can check the
        // run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + " with the backend stand-in at " + server.baseUrl());

        // Advances main-looper time by 3 s so runnables the splash posted with delays up to that
        // length run, and waitFor then covers a start that still waits on a reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A one-element array lets the lambda store the intent it found, since a lambda cannot
        // assign a local.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);

        // Robolectric records started activities but does not launch them, so the reached screen
        // is built from the captured intent.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        Activity reached = Robolectric.buildActivity(screen, next[0]).setup().get();
        System.out.println("Screen: " + screen.getSimpleName());
        printVisibleText(reached.getWindow().getDecorView());
    }

    /**
     * Walks the views depth first, and returning on a view that is not shown skips its whole
     * subtree.
     */
    private static void printVisibleText(View view) {
        if (!view.isShown()) {
            return;
        }
        // EditText is a TextView, so it must be checked first, or fields would print their typed
        // text instead of their hint.
        if (view instanceof EditText) {
            System.out.println("  [field] " + ((EditText) view).getHint());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printVisibleText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
