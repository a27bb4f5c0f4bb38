/*
 * Drives the dashboard and the screens it opens through Robolectric against the backend server the
 * tests start, and checks what that backend's data produces on screen. Each test builds
 * activities, taps views with performClick and then either drains the main looper or waits for a
 * condition, because lists, banners and purchase checks fill in from asynchronous backend answers.
 * Navigation is checked through the fragment shown in fragment_home or through the intent a tap
 * starts, which helpers then feed into a newly built activity. Purchases come from the server's
 * addPurchaseForTest hook or from Checkout.paidPaymentIdForTests, and that field is reset in a
 * finally block so later tests see unpaid checkout again.
 */
package com.lorrator.dishaclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorrator.dishaclasses.activities.Course_Assignment;
import com.lorrator.dishaclasses.activities.Course_Free_Live_Videos;
import com.lorrator.dishaclasses.activities.Course_Free_Videos;
import com.lorrator.dishaclasses.activities.Course_Live_Videos;
import com.lorrator.dishaclasses.activities.Course_OverView;
import com.lorrator.dishaclasses.activities.Course_Transaction_Summary;
import com.lorrator.dishaclasses.activities.Course_Videos;
import com.lorrator.dishaclasses.fragments.Fragment_ContactUs;
import com.lorrator.dishaclasses.fragments.Fragment_Course_Cat;
import com.lorrator.dishaclasses.fragments.Fragment_MyCourse;
import com.lorrator.dishaclasses.fragments.Fragment_News;
import com.lorrator.dishaclasses.fragments.Fragment_Transactions;
import com.lorrator.dishaclasses.network.APIClient;
import com.razorpay.Checkout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.time.Duration;
import java.util.Set;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Dashboard, course list, overview and purchase, my courses, news, contact us, transactions. */
@RunWith(RobolectricTestRunner.class)
public class DashboardAndPurchaseTest extends AppTestSupport {

    /**
     * Seeds a signed-in session, then checks the home banners and the first row of both course
     * lists, and that each bottom navigation item swaps in its own fragment.
     */
    @Test
    public void dashboardShowsBannersCourseRowsAndEachNavItemsScreen() {
        signedIn();
        DashboardActivity dashboard = dashboard();
        ViewPager slider = dashboard.findViewById(R.id.slider_pager);
        // The pager has no adapter until the banner answer is in, so the count is read only after
        // waiting; reading it earlier would hit a null adapter.
        waitFor(() -> slider.getAdapter() != null);
        assertEquals(2, slider.getAdapter().getCount());
        assertEquals(PAID_COURSE, text(row(dashboard.findViewById(R.id.dashboard_course_recycler), 0), R.id.course_name));
        assertEquals(FREE_COURSE, text(row(dashboard.findViewById(R.id.dashboard_free_course_recycler), 0), R.id.course_name));

        // items and screens are parallel arrays: entry i of one must match entry i of the other,
        // so a new navigation item needs an entry at the same index in both.
        int[] items = {R.id.nav_courses, R.id.nav_mycourses, R.id.nav_news, R.id.nav_contact, R.id.nav_transactions};
        Class<?>[] screens = {Fragment_Course_Cat.class, Fragment_MyCourse.class, Fragment_News.class,
                Fragment_ContactUs.class, Fragment_Transactions.class};
        for (int i = 0; i < items.length; i++) {
            assertTrue(screens[i].isInstance(open(dashboard, items[i])));
            // While any navigation screen is shown, the home content stays hidden.
            assertEquals(View.GONE, dashboard.findViewById(R.id.home_content).getVisibility());
        }
    }

    @Test
    public void backFromANavScreenBringsTheHomeContentBack() {
        signedIn();
        DashboardActivity dashboard = dashboard();
        open(dashboard, R.id.nav_news);
        open(dashboard, R.id.nav_contact);
        // The first back press returns from contact to news, so home stays hidden; the second
        // leaves the navigation screens and shows home again.
        dashboard.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(View.GONE, dashboard.findViewById(R.id.home_content).getVisibility());
        dashboard.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.home_content).getVisibility());
        // Tapping the checked item again from the home content opens its screen once more.
        assertTrue(open(dashboard, R.id.nav_contact) instanceof Fragment_ContactUs);
    }

    /**
     * The second category row is expected to be the SSC course, with id 2 and price 3499.
     */
    @Test
    public void courseListRowOpensOverviewOfThatCourse() {
        signedIn();
        DashboardActivity dashboard = dashboard();
        Fragment list = open(dashboard, R.id.nav_courses);
        // The row shows the price with a " /-" suffix, while the intent carries the bare "3499".
        View ssc = row(list.requireView().findViewById(R.id.categories_recycler), 1);
        assertEquals("3499 /-", text(ssc, R.id.course_price));
        ssc.performClick();
        Intent intent = started(dashboard, Course_OverView.class);
        // A default of 0 keeps a missing extra from passing as course id 2.
        assertEquals(2, intent.getIntExtra("course_id", 0));
        assertEquals("SSC Complete Course", intent.getStringExtra("course_name"));
        assertEquals("3499", intent.getStringExtra("course_price"));
        assertTrue(intent.getStringExtra("course_description").startsWith("General studies"));
    }

    /**
     * Without a paid payment id set, checkout reports no payment, so the overview shows a message
     * and keeps the buy button.
     */
    @Test
    public void buyingAsSignedInUserConfirmsDetailsAndCheckoutAnswersUnpaid() {
        signedIn();
        Course_OverView overview = overviewFromDashboard();
        View buy = overview.findViewById(R.id.course_button);
        // The buy button only appears once the purchase check has answered, so it is awaited
        // before the other buttons are checked.
        waitFor(() -> buy.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, overview.findViewById(R.id.mycourse_button).getVisibility());
        assertEquals(View.GONE, overview.findViewById(R.id.retry_btn).getVisibility());
        assertEquals("4999 /-", text(overview.getWindow().getDecorView(), R.id.textView9));
        ViewPager banners = overview.findViewById(R.id.slider_pager);
        waitFor(() -> banners.getAdapter() != null);
        assertEquals(1, banners.getAdapter().getCount());

        buy.performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The verify button's root view is the dialog's content root, so the detail boxes are
        // searched inside the confirm dialog and not in the activity.
        View details = confirm.findViewById(R.id.verify_btn).getRootView();
        assertEquals(PAID_COURSE, text(details, R.id.user_course_name_box));
        assertEquals("Student", text(details, R.id.user_name_box));
        assertEquals(EMAIL, text(details, R.id.user_email_box));
        assertEquals("9876543210", text(details, R.id.user_phone_box));

        confirm.findViewById(R.id.verify_btn).performClick();
        // The test passes once any text in the overview's window contains "no payment service".
        waitFor(() -> findText(overview.getWindow().getDecorView(), "no payment service") != null);
        assertEquals(View.VISIBLE, buy.getVisibility());
    }

    @Test
    public void paidCheckoutShowsSuccessDialogAndMyCourseButton() {
        signedIn();
        // Set before the overview opens so that the verify tap's checkout reports this id as paid;
        // the finally block clears it.
        Checkout.paidPaymentIdForTests = "pay_TEST123";
        try {
            Course_OverView overview = overviewFromDashboard();
            View buy = overview.findViewById(R.id.course_button);
            waitFor(() -> buy.getVisibility() == View.VISIBLE);
            buy.performClick();
            idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.verify_btn).performClick();
            // The My Course button turning visible marks a completed purchase, and by then the
            // latest dialog is the success dialog.
            waitFor(() -> overview.findViewById(R.id.mycourse_button).getVisibility() == View.VISIBLE);
            Dialog success = ShadowDialog.getLatestDialog();
            // The texts are set when the card animation ends, which needs the window on screen.
            windowShown(success);
            // frame_show turns visible only after the card animation runs, so the looper clock has
            // to move; a plain wait would never advance it.
            waitWithClockFor(() -> success.findViewById(R.id.frame_show).getVisibility() == View.VISIBLE);
            assertEquals(PAID_COURSE, text(success.findViewById(R.id.frame_show), R.id.c_name));
            // The leading space is part of the price text the success dialog sets.
            assertEquals(" 4999", text(success.findViewById(R.id.frame_show), R.id.c_price));
            assertEquals("pay_TEST123", text(success.findViewById(R.id.frame_show), R.id.c_trans));
            assertEquals(View.GONE, buy.getVisibility());
        } finally {
            Checkout.paidPaymentIdForTests = null;
        }
    }

    @Test
    public void boughtCourseOffersMyCourseWhichOpensMyCourses() {
        signedIn();
        // Recorded before the overview opens so its purchase check already finds the course
        // bought.
        server.addPurchaseForTest(APP_CODE, EMAIL, PAID_COURSE);
        Course_OverView overview = overviewFromDashboard();
        View myCourse = overview.findViewById(R.id.mycourse_button);
        waitFor(() -> myCourse.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, overview.findViewById(R.id.course_button).getVisibility());
        myCourse.performClick();
        // The tap starts the dashboard with an intent, and building a real dashboard from that
        // intent shows it lands on My Courses.
        Intent intent = started(overview, DashboardActivity.class);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, intent).setup().get();
        idle();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_home) instanceof Fragment_MyCourse);
    }

    @Test
    public void unansweredPurchaseCheckOffersRetryWhichChecksAgain() {
        signedIn();
        Intent intent = new Intent(context(), Course_OverView.class)
                .putExtra("course_id", 1).putExtra("course_name", PAID_COURSE).putExtra("course_price", "4999");
        // The port is kept so the server comes back at the same address the API client was built
        // with.
        int port = URI.create(server.baseUrl()).getPort();
        // With the server down, the overview's purchase check gets no answer and it shows retry
        // instead of buy.
        server.stop();
        Course_OverView overview;
        try {
            overview = Robolectric.buildActivity(Course_OverView.class, intent).setup().get();
            waitFor(() -> overview.findViewById(R.id.retry_btn).getVisibility() == View.VISIBLE);
        } finally {
            // Restarted in finally so the retry below, and the tests after this one, reach a
            // running server even if the wait fails.
            server = BackendServer.start(port);
        }
        assertEquals(View.GONE, overview.findViewById(R.id.course_button).getVisibility());
        overview.findViewById(R.id.retry_btn).performClick();
        // Retry repeats the purchase check, which now answers, so buy replaces retry.
        waitFor(() -> overview.findViewById(R.id.course_button).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, overview.findViewById(R.id.retry_btn).getVisibility());
    }

    @Test
    public void bannerTimerEndsWithTheOverview() throws Exception {
        appCodeEntered();
        // Snapshot of the live threads, so the banner timer can be picked out as the new thread
        // whose name starts with "Timer-", the default java.util.Timer thread name.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<Course_OverView> overview = Robolectric.buildActivity(Course_OverView.class,
                new Intent(context(), Course_OverView.class).putExtra("course_id", 1).putExtra("course_name", PAID_COURSE)).setup();
        ViewPager banners = overview.get().findViewById(R.id.slider_pager);
        waitFor(() -> banners.getAdapter() != null);
        Thread timer = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> !before.contains(thread) && thread.getName().startsWith("Timer-")).findFirst().get();

        // Running the lifecycle to destroy should end the timer; join waits at most 5000 ms so a
        // thread that never stops fails the test instead of hanging it.
        overview.pause().stop().destroy();
        timer.join(5000);
        assertFalse(timer.isAlive());
    }

    /**
     * With only the app code entered, buying leads to sign-in, and the two demo cards open the
     * free video screens for the course.
     */
    @Test
    public void loggedOutOverviewBuysThroughSignInAndOpensDemos() {
        appCodeEntered();
        Course_OverView overview = overviewFromDashboard();
        View buy = overview.findViewById(R.id.course_button);
        assertEquals(View.VISIBLE, buy.getVisibility());
        buy.performClick();
        started(overview, SignInActivity.class);

        overview.findViewById(R.id.video_on_demand).performClick();
        assertEquals(PAID_COURSE, started(overview, Course_Free_Videos.class).getStringExtra("course_name"));
        overview.findViewById(R.id.contact_us).performClick();
        assertEquals(PAID_COURSE, started(overview, Course_Free_Live_Videos.class).getStringExtra("course_name"));
    }

    /**
     * A bought course lists in My Courses; tapping it shows a fully expanded bottom sheet whose
     * three cards each start a course screen.
     */
    @Test
    public void myCourseRowOpensExpandedSheetWhoseCardsOpenTheCourse() {
        signedIn();
        server.addPurchaseForTest(APP_CODE, EMAIL, PAID_COURSE);
        DashboardActivity dashboard = dashboard();
        Fragment myCourses = open(dashboard, R.id.nav_mycourses);
        View course = row(myCourses.requireView().findViewById(R.id.app_mycourse), 0);
        assertEquals(PAID_COURSE, text(course, R.id.mycourse_name));
        course.performClick();
        idle();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getBehavior().getState());
        assertEquals(PAID_COURSE, text(sheet.findViewById(R.id.my_course_title).getRootView(), R.id.my_course_title));

        // cards and screens pair by index, just as in the navigation test.
        int[] cards = {R.id.course_vids, R.id.course_live, R.id.card_view2};
        Class<?>[] screens = {Course_Videos.class, Course_Live_Videos.class, Course_Assignment.class};
        for (int i = 0; i < cards.length; i++) {
            sheet.findViewById(cards[i]).performClick();
            // The sheet starts activities from the dashboard, so the started intent is looked up
            // there.
            assertEquals(PAID_COURSE, started(dashboard, screens[i]).getStringExtra("course_name"));
        }
    }

    /**
     * With nothing bought, the no_my_Course panel appears, and its button swaps fragment_home to
     * the course list.
     */
    @Test
    public void withoutPurchasesMyCoursesOffersTheCourseList() {
        signedIn();
        DashboardActivity dashboard = dashboard();
        Fragment myCourses = open(dashboard, R.id.nav_mycourses);
        View panel = myCourses.requireView().findViewById(R.id.no_my_Course);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        panel.findViewById(R.id.buy_all_course).performClick();
        idle();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_home) instanceof Fragment_Course_Cat);
    }

    @Test
    public void newsListsTheInstitutesNews() {
        signedIn();
        Fragment news = open(dashboard(), R.id.nav_news);
        RecyclerView list = news.requireView().findViewById(R.id.app_news_recycler);
        View first = row(list, 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("New banking batch", text(first, R.id.news_title));
        assertEquals("2024-06-01", text(first, R.id.date));
        assertEquals(View.GONE, news.requireView().findViewById(R.id.no_news).getVisibility());
    }

    @Test
    public void contactUsShowsEmailPhoneAndAddress() {
        signedIn();
        View contact = open(dashboard(), R.id.nav_contact).requireView();
        // The fields read "-" until the answer arrives, so waiting for a change avoids comparing
        // the placeholder.
        waitFor(() -> !text(contact, R.id.email).equals("-"));
        assertEquals("contact@dishaclasses.example", text(contact, R.id.email));
        assertEquals("9800000000", text(contact, R.id.phone));
        assertEquals("12 Station Road, Patna, Bihar 800001", text(contact, R.id.address));
    }

    @Test
    public void transactionsListedFailedInRedAndTheirSummaries() throws Exception {
        signedIn();
        record("SSC Complete Course", "3499", "0", 0, "txn_failed_1");
        record(PAID_COURSE, "4999", "4999", 1, "txn_ok_1");
        DashboardActivity dashboard = dashboard();
        RecyclerView list = open(dashboard, R.id.nav_transactions).requireView().findViewById(R.id.transactions_recycler);
        View failed = row(list, 0);
        View ok = row(list, 1);
        int red = ContextCompat.getColor(context(), R.color.red_active);
        assertEquals("Failed", text(failed, R.id.status));
        assertEquals(red, ((TextView) failed.findViewById(R.id.status)).getCurrentTextColor());
        assertEquals("Success", text(ok, R.id.status));
        assertNotEquals(red, ((TextView) ok.findViewById(R.id.status)).getCurrentTextColor());

        // assertSame expects the summary to reuse the cached composition the factory holds for
        // error.json, and assertNotSame shows a success summary uses a different one.
        LottieComposition error = LottieCompositionFactory.fromAssetSync(context(), "error.json").getValue();
        failed.performClick();
        Course_Transaction_Summary summary = summary(started(dashboard, Course_Transaction_Summary.class));
        View root = summary.getWindow().getDecorView();
        assertEquals("SSC Complete Course", text(root, R.id.course_name));
        assertEquals(" Failed!", text(root, R.id.course_status));
        assertEquals("txn_failed_1", text(root, R.id.course_transaction));
        // The date is the one record sends with every transaction.
        assertEquals("2024-06-02", text(root, R.id.course_date));
        assertEquals(" 3499", text(root, R.id.course_price));
        // The leading space is part of how the summary formats amounts; "0" is the paid amount
        // recorded for the failed transaction.
        assertEquals(" 0", text(root, R.id.course_price_paid));
        assertSame(error, ((LottieAnimationView) summary.findViewById(R.id.animation_view)).getComposition());

        ok.performClick();
        summary = summary(started(dashboard, Course_Transaction_Summary.class));
        assertEquals(" Success!", text(summary.getWindow().getDecorView(), R.id.course_status));
        assertNotSame(error, ((LottieAnimationView) summary.findViewById(R.id.animation_view)).getComposition());
    }

    @Test
    public void noTransactionsShowsTheMessage() {
        signedIn();
        View transactions = open(dashboard(), R.id.nav_transactions).requireView();
        waitFor(() -> transactions.findViewById(R.id.no_transactions).getVisibility() == View.VISIBLE);
    }

    /**
     * setup runs create, start and resume, so the returned dashboard is already showing.
     */
    private static DashboardActivity dashboard() {
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /** Taps a bottom navigation item and returns the screen shown in fragment_home. */
    private static Fragment open(DashboardActivity dashboard, int item) {
        // The click is followed by draining the looper so the fragment transaction is committed
        // before fragment_home is read.
        dashboard.findViewById(item).performClick();
        idle();
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.fragment_home);
    }

    /** The overview of the first paid course, opened by tapping it in the dashboard's row. */
    private static Course_OverView overviewFromDashboard() {
        // Opening the overview from the dashboard row tests the real extras the row puts in the
        // intent, not ones built by hand.
        DashboardActivity dashboard = dashboard();
        row(dashboard.findViewById(R.id.dashboard_course_recycler), 0).performClick();
        Intent intent = started(dashboard, Course_OverView.class);
        return Robolectric.buildActivity(Course_OverView.class, intent).setup().get();
    }

    private static Course_Transaction_Summary summary(Intent intent) {
        // The Lottie composition loads asynchronously, so callers get the summary only once its
        // animation is set.
        Course_Transaction_Summary summary = Robolectric.buildActivity(Course_Transaction_Summary.class, intent).setup().get();
        LottieAnimationView animation = summary.findViewById(R.id.animation_view);
        waitFor(() -> animation.getComposition() != null);
        return summary;
    }

    private static void record(String course, String total, String paid, int status, String id) throws Exception {
        // Checks the backend's success flag "1", so a failed insert stops the test here instead of
        // later at a missing row.
        assertEquals("1", APIClient.getInstance().setTransaction(APP_CODE, 1, EMAIL, course, total, paid,
                "2024-06-02", status, id).execute().body().getSuccess());
    }

    /** The laid-out row at position, once the backend's answer has filled the list. */
    private static View row(RecyclerView list, int position) {
        // getChildAt indexes laid-out children, which matches the adapter position only while no
        // earlier rows have scrolled off.
        waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    /**
     * Depth-first search that returns the first TextView whose text contains part, or null when
     * none does.
     */
    private static TextView findText(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What the window manager reports once a window is on screen; the host never does. */
    private static void windowShown(Dialog dialog) {
        // Calls the root's dispatchAppVisibility(true) by reflection, since Robolectric never
        // reports the window as visible by itself.
        ReflectionHelpers.callInstanceMethod(dialog.getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    /** Like waitFor, but lets the clock run so that animations advance. */
    private static void waitWithClockFor(BooleanSupplier condition) {
        waitFor(() -> {
            // Each poll moves the main looper's clock forward 100 ms before checking, so
            // time-based animations make progress between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
