/*
 * Each test stores a signed-in or app-code state and, for paid content, records a purchase on the
 * backend. It then builds screens with a course_name extra, waits for their lists, clicks rows and
 * follows the intents each click records. Players are driven by calling their page's JavaScript
 * interface directly and finishing the page load by hand, since Robolectric's WebView runs no
 * script. The helpers at the end lay lists out at 1080 by 1920 so rows exist, and rebuild each
 * started screen from its recorded intent.
 */
package com.lorrator.dishaclasses;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.lorrator.dishaclasses.activities.Course_Assignment;
import com.lorrator.dishaclasses.activities.Course_Free_Assignment;
import com.lorrator.dishaclasses.activities.Course_Free_Live_Videos;
import com.lorrator.dishaclasses.activities.Course_Free_Video_OverView;
import com.lorrator.dishaclasses.activities.Course_Free_Videos;
import com.lorrator.dishaclasses.activities.Course_Live_OverView;
import com.lorrator.dishaclasses.activities.Course_Live_Videos;
import com.lorrator.dishaclasses.activities.Course_Video_OverView;
import com.lorrator.dishaclasses.activities.Course_Videos;
import com.lorrator.dishaclasses.activities.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

/** Recorded classes and the players, live classes, study material, free courses. */
@RunWith(RobolectricTestRunner.class)
public class ClassesTest extends AppTestSupport {

    /**
     * The asset page both players load first, and the video link reaches it afterwards through a
     * javascript: URL.
     */
    private static final String PLAYER_PAGE = "file:///android_asset/player.html";
    // The first video's file as the app rebuilds it from the scrambled video_url.
    private static final String SIGNED_NAME = "bankfound_numbersystem_lecture01_k3ytex9q2.mp4";

    @Test
    public void recordedClassPlaysThroughTheSignedLink() throws Exception {
        // Needs a sign-in plus a purchase, since without the purchase the paid lists stay empty,
        // as nothingIsListedForACourseNotBought shows.
        boughtCourse();
        Course_Videos videos = open(Course_Videos.class, PAID_COURSE);
        RecyclerView list = list(videos, R.id.course_videos_recycler, 2);
        View first = row(list, 0);
        assertEquals("Number System", text(first, R.id.upsc));
        // Reads as remaining over total views with an empty progress bar, and after one view the
        // same row shows 2/3 and 33 in viewCountsFromPlaybackUntilNoneAreLeft.
        assertEquals("3/3 Views", text(first, R.id.views_tv));
        assertEquals(0, ((ProgressBar) first.findViewById(R.id.progressBar)).getProgress());

        first.performClick();
        Course_Video_OverView overview = follow(videos, Course_Video_OverView.class);
        assertEquals("3 Views", text(overview, R.id.remaining_views));
        assertEquals("Simplification", text(row(list(overview, R.id.course_videos_recycler, 1), 0), R.id.upsc));

        overview.findViewById(R.id.video_play).performClick();
        // peek leaves the intent queued so that follow can still take it with
        // getNextStartedActivity below.
        Intent play = shadowOf(overview).peekNextStartedActivity();
        String link = play.getStringExtra("new_uri");
        // The expiry is read back from the link so the expected token can be recomputed with the
        // very same value.
        String expires = link.substring(link.indexOf("&expires=") + "&expires=".length());
        // The token is the MD5 of the fixed string, path and expiry joined together, URL-safe
        // Base64 encoded without padding, so the 16-byte digest becomes 22 characters.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(("standin-video-secret" + "videos/" + SIGNED_NAME + expires).getBytes());
        assertEquals(demoRoot() + "videos/" + SIGNED_NAME + "?token="
                + Base64.getUrlEncoder().withoutPadding().encodeToString(md5) + "&expires=" + expires, link);
        // Expiry is in seconds, about 20000 s or roughly 5.5 hours after now, and the 60 s margin
        // covers the time between building the link and this check.
        assertTrue(Math.abs(Long.parseLong(expires) - (System.currentTimeMillis() / 1000 + 20000)) < 60);

        PlayerActivity player = follow(overview, PlayerActivity.class);
        assertEquals(PLAYER_PAGE, pageFinished(player));
        // Once the page finishes, the player hands the link over as a javascript: call, so the
        // last loaded URL is that call rather than the video file.
        assertEquals("javascript:loadUrl('" + link + "')", shadowOf(web(player)).getLastLoadedUrl());
    }

    @Test
    public void liveClassesShowUpcomingAndOpenTheOneGoingOn() {
        boughtCourse();
        Course_Live_Videos live = open(Course_Live_Videos.class, PAID_COURSE);
        RecyclerView list = list(live, R.id.course_live_recycler, 2);
        assertEquals("Quant Doubt Session", text(row(list, 0), R.id.upsc));

        row(list, 0).performClick();
        Course_Live_OverView upcoming = follow(live, Course_Live_OverView.class);
        // Row 0 lies in the future, so its start time shows, the play image is visible and the
        // live button stays INVISIBLE, whereas row 1 is under way.
        assertEquals("2030-01-15 18:00", text(upcoming, R.id.live_time));
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.video_play_img).getVisibility());
        assertEquals(View.INVISIBLE, upcoming.findViewById(R.id.live_class).getVisibility());

        row(list, 1).performClick();
        Course_Live_OverView goingOn = follow(live, Course_Live_OverView.class);
        assertEquals("Going On", text(goingOn, R.id.live_time));
        assertEquals(View.VISIBLE, goingOn.findViewById(R.id.live_class).getVisibility());
        goingOn.findViewById(R.id.live_play).performClick();
        LivePlayer player = follow(goingOn, LivePlayer.class);
        // Unlike recorded videos, which go through player.html, the live stream URL loads straight
        // into the WebView.
        assertEquals(demoRoot() + "live/reasoning-live.m3u8", shadowOf(web(player)).getLastLoadedUrl());
    }

    @Test
    public void studyMaterialOpensInTheWebView() {
        boughtCourse();
        Course_Assignment material = open(Course_Assignment.class, PAID_COURSE);
        View first = row(list(material, R.id.assignment_recycler, 2), 0);
        assertEquals("Number System Worksheet", text(first, R.id.assignment_name));

        first.performClick();
        WebView page = follow(material, WebView.class);
        // The material link loads directly, and the download test expects DownloadManager to fetch
        // this same URL.
        assertEquals(demoRoot() + "material/number-system.pdf", shadowOf(web(page)).getLastLoadedUrl());
    }

    @Test
    public void freeVideoPlaysThroughThePlainLink() {
        // Free content needs only the stored app code, with no sign-in and no purchase.
        appCodeEntered();
        Course_Free_Videos videos = open(Course_Free_Videos.class, FREE_COURSE);
        RecyclerView list = list(videos, R.id.course_videos_recycler, 2);
        assertEquals("How to Prepare for Bank Exams", text(row(list, 0), R.id.upsc));

        row(list, 0).performClick();
        Course_Free_Video_OverView overview = follow(videos, Course_Free_Video_OverView.class);
        assertEquals("Reasoning Tricks", text(row(list(overview, R.id.course_videos_recycler, 1), 0), R.id.upsc));
        assertEquals(View.VISIBLE, overview.findViewById(R.id.video_play).getVisibility());

        overview.findViewById(R.id.video_play).performClick();
        FreePlayerActivity player = follow(overview, FreePlayerActivity.class);
        // Free links are plain files under the demo root with no token or expiry, unlike the
        // signed link of a bought video.
        String link = demoRoot() + "videos/freedemo_bankexamplan_lecture01_a1b2c3.mp4";
        // The link is checked on the player's own intent because follow has already taken the
        // overview's started intent.
        assertEquals(link, player.getIntent().getStringExtra("new_uri"));
        assertEquals(PLAYER_PAGE, pageFinished(player));
        assertEquals("javascript:loadUrl('" + link + "')", shadowOf(web(player)).getLastLoadedUrl());
    }

    @Test
    public void viewCountsFromPlaybackUntilNoneAreLeft() {
        boughtCourse();
        Course_Videos videos = open(Course_Videos.class, PAID_COURSE);
        row(list(videos, R.id.course_videos_recycler, 2), 0).performClick();
        Course_Video_OverView overview = follow(videos, Course_Video_OverView.class);

        // Under 300 s nothing is recorded; at 300 s one view is.
        PlayerActivity player = play(overview);
        // 299.9 s is sent first, so if it counted, views would drop to 1 and the wait for 2 below
        // would time out.
        sendViews(player, 299.9f);
        sendViews(player, 300f);
        // views only changes after the server answers, so the looper is idled until the remaining
        // count reaches 2.
        waitFor(() -> player.views == 2);
        // Back finishes the player and yields a fresh overview that fetches the count again.
        overview = back(player);
        assertEquals("2 Views", text(overview, R.id.remaining_views));
        Course_Videos again = open(Course_Videos.class, PAID_COURSE);
        View first = row(list(again, R.id.course_videos_recycler, 2), 0);
        assertEquals("2/3 Views", text(first, R.id.views_tv));
        // 33 matches one of three views used, 100 / 3 in integer arithmetic.
        assertEquals(33, ((ProgressBar) first.findViewById(R.id.progressBar)).getProgress());

        // Each report at or past 300 s is a view; with none left play is hidden behind the error.
        PlayerActivity last = play(overview);
        // 400 s and 500 s each count as one view, so two reports use up the remaining two.
        sendViews(last, 400f);
        waitFor(() -> last.views == 1);
        sendViews(last, 500f);
        waitFor(() -> last.views == 0);
        Course_Video_OverView none = back(last);
        assertEquals("0 Views", text(none, R.id.remaining_views));
        // With no views left the play button is GONE and the limit layout is shown instead.
        assertEquals(View.GONE, none.findViewById(R.id.video_play).getVisibility());
        assertEquals(View.VISIBLE, none.findViewById(R.id.course_views_lay_video).getVisibility());
        LottieAnimationView error = none.findViewById(R.id.animation_view);
        // The animation loads asynchronously, so its composition is awaited before the comparison.
        waitFor(() -> error.getComposition() != null);
        LottieComposition errorJson = LottieCompositionFactory.fromAssetSync(context(), "error.json").getValue();
        // The shown animation is matched by its first layer name and duration against error.json
        // loaded straight from the assets.
        assertEquals(errorJson.getLayers().get(0).getName(), error.getComposition().getLayers().get(0).getName());
        assertEquals(errorJson.getDuration(), error.getComposition().getDuration(), 0);
    }

    @Test
    public void downloadAsksForStorageFirstThenEnqueuesThePdf() {
        boughtCourse();
        Course_Assignment material = open(Course_Assignment.class, PAID_COURSE);
        View download = row(list(material, R.id.assignment_recycler, 2), 0).findViewById(R.id.downloadbtn);
        assertEquals(View.VISIBLE, download.getVisibility());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context().getSystemService(Context.DOWNLOAD_SERVICE));

        // The first click, without permissions, must ask for both storage permissions and enqueue
        // nothing.
        download.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(material).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                asked.requestedPermissions);
        assertEquals(0, downloads.getRequestCount());

        // Permissions are granted on the application, so the same button's second click proceeds
        // to enqueue.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        download.performClick();
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals("Number System Worksheet", shadowOf(request).getTitle());
        assertEquals(demoRoot() + "material/number-system.pdf", shadowOf(request).getUri().toString());
        // The file name is the item title plus .pdf, and only the suffix is checked because the
        // directory depends on the environment.
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/Number System Worksheet.pdf"));
        // Row 0 has a file and row 1 has none, which is the pair the rebinding check needs.
        assertReusedRowHidesDownload(material.findViewById(R.id.assignment_recycler));
    }

    @Test
    public void nothingIsListedForACourseNotBought() {
        signedIn();
        Course_Videos videos = open(Course_Videos.class, PAID_COURSE);
        Course_Live_Videos live = open(Course_Live_Videos.class, PAID_COURSE);
        Course_Assignment material = open(Course_Assignment.class, PAID_COURSE);
        // All three screens are built before the wait so their requests run together, and each
        // must end with its empty text and no adapter.
        waitFor(() -> visible(videos, R.id.no_video_found) && visible(live, R.id.no_live_class)
                && visible(material, R.id.no_study_material_found));
        assertNull(((RecyclerView) videos.findViewById(R.id.course_videos_recycler)).getAdapter());
        assertNull(((RecyclerView) live.findViewById(R.id.course_live_recycler)).getAdapter());
        assertNull(((RecyclerView) material.findViewById(R.id.assignment_recycler)).getAdapter());
    }

    @Test
    public void freeLiveClassesAndStudyMaterialAreListed() {
        appCodeEntered();
        Course_Free_Live_Videos live = open(Course_Free_Live_Videos.class, FREE_COURSE);
        View goingOn = row(list(live, R.id.course_live_recycler, 2), 1);
        assertEquals("Free Live Quiz", text(goingOn, R.id.upsc));
        goingOn.performClick();
        // A free live row opens Course_Live_OverView with the stream as class_url, and the intent
        // is checked without building that screen.
        Intent overview = shadowOf(live).getNextStartedActivity();
        assertEquals(Course_Live_OverView.class.getName(), overview.getComponent().getClassName());
        assertEquals(demoRoot() + "live/free-quiz.m3u8", overview.getStringExtra("class_url"));

        Course_Free_Assignment material = open(Course_Free_Assignment.class, FREE_COURSE);
        RecyclerView materialList = list(material, R.id.assignment_recycler, 2);
        assertEquals("Exam Calendar", text(row(materialList, 0), R.id.assignment_name));
        // Free material rows use the same row layout, so a reused holder must hide the download
        // button there too.
        assertReusedRowHidesDownload(materialList);
    }

    @Test
    public void listsShownAgainTakeTheServersEmptyAnswer() {
        boughtCourse();
        ActivityController<Course_Videos> videos = controller(Course_Videos.class, PAID_COURSE);
        ActivityController<Course_Live_Videos> live = controller(Course_Live_Videos.class, PAID_COURSE);
        ActivityController<Course_Free_Live_Videos> freeLive = controller(Course_Free_Live_Videos.class, FREE_COURSE);
        list(videos.get(), R.id.course_videos_recycler, 2);
        list(live.get(), R.id.course_live_recycler, 2);
        list(freeLive.get(), R.id.course_live_recycler, 2);

        // The institute's code is no longer known, so every list now answers "0".
        appCodeEntered().setAppCode("GONE01");
        for (ActivityController<?> screen : Arrays.asList(videos, live, freeLive)) {
            // Each cycle calls onRestart and onResume as returning to the screen would, so each
            // list fetches again, and its earlier two-row adapter must then be dropped.
            screen.pause().stop().restart().resume();
        }
        waitFor(() -> visible(videos.get(), R.id.no_video_found) && visible(live.get(), R.id.no_live_class)
                && visible(freeLive.get(), R.id.no_live_class));
        assertNull(((RecyclerView) videos.get().findViewById(R.id.course_videos_recycler)).getAdapter());
        assertNull(((RecyclerView) live.get().findViewById(R.id.course_live_recycler)).getAdapter());
        assertNull(((RecyclerView) freeLive.get().findViewById(R.id.course_live_recycler)).getAdapter());
    }

    @Test
    public void freeListsOfAnUnknownCourseShowTheirEmptyTexts() {
        appCodeEntered();
        Course_Free_Videos videos = open(Course_Free_Videos.class, "No Such Course");
        Course_Free_Live_Videos live = open(Course_Free_Live_Videos.class, "No Such Course");
        Course_Free_Assignment material = open(Course_Free_Assignment.class, "No Such Course");
        // Only the empty texts are checked, because an unknown course name must end the same way
        // as a course with nothing listed.
        waitFor(() -> visible(videos, R.id.no_video_found) && visible(live, R.id.no_live_class)
                && visible(material, R.id.no_study_material_found));
    }

    // --- helpers ---

    private void boughtCourse() {
        signedIn();
        // Records the purchase directly on the backend for the stored app code and email, skipping
        // the payment flow.
        server.addPurchaseForTest(APP_CODE, EMAIL, PAID_COURSE);
    }

    private static String demoRoot() {
        // The same base as the image URL property set in AppTestSupport, so every media link the
        // app builds starts with it.
        return server.baseUrl() + "app/demo/";
    }

    private static <T extends Activity> T open(Class<T> screen, String course) {
        return controller(screen, course).get();
    }

    private static <T extends Activity> ActivityController<T> controller(Class<T> screen, String course) {
        // setup runs create, start, postCreate, resume and visible, so the screen has already sent
        // its requests when this returns.
        return Robolectric.buildActivity(screen, new Intent(context(), screen).putExtra("course_name", course)).setup();
    }

    /** Binds the first row's holder, which offers a download, to the second item, which has none, as scrolling would. */
    private static void assertReusedRowHidesDownload(RecyclerView list) {
        // Needs an earlier layout through row, or there is no holder at position 0 and the next
        // line throws a NullPointerException.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.downloadbtn).getVisibility());
        // Rebinding in place means the adapter itself must reset the visibility for an item
        // without a file, or row 0's VISIBLE would stay.
        list.getAdapter().bindViewHolder(first, 1);
        assertEquals(View.GONE, first.itemView.findViewById(R.id.downloadbtn).getVisibility());
    }

    /** Starts the screen that from opened last, as the system would. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Fails inside started when the screen started last is of another class.
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    private static PlayerActivity play(Course_Video_OverView overview) {
        overview.findViewById(R.id.video_play).performClick();
        PlayerActivity player = follow(overview, PlayerActivity.class);
        // Finishing the page makes the player pass its link in before any views are reported.
        pageFinished(player);
        return player;
    }

    /** The page's own report, as player.html makes it through window.Interface. */
    private static void sendViews(PlayerActivity player, float seconds) {
        ((PlayerActivity.WebviewInterface) shadowOf(web(player)).getJavascriptInterface("Interface")).sendViews(seconds);
    }

    private static Course_Video_OverView back(PlayerActivity player) {
        // Sends a real key event stamped with the current uptime, and onKeyDown must return true,
        // showing the player handled back itself.
        long now = SystemClock.uptimeMillis();
        assertTrue(player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0)));
        assertTrue(player.isFinishing());
        // The player starts the overview again on back, and that intent is what follow builds.
        return follow(player, Course_Video_OverView.class);
    }

    private static android.webkit.WebView web(Activity player) {
        return player.findViewById(R.id.webview);
    }

    /** Lets the player's page finish loading; returns the page that was loaded. */
    private static String pageFinished(Activity player) {
        android.webkit.WebView web = web(player);
        // The URL is read before onPageFinished, because the player then loads its javascript:
        // call and replaces the last loaded URL.
        String page = shadowOf(web).getLastLoadedUrl();
        // Robolectric never finishes a load by itself, so the player's WebViewClient is called by
        // hand.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        return page;
    }

    private static RecyclerView list(Activity screen, int id, int rows) {
        RecyclerView list = screen.findViewById(id);
        // Waits for the exact row count, so a list with the wrong number of items fails after at
        // least 5 s, 500 rounds of 10 ms.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView creates holders only during layout, so the list is measured and laid out
        // first, and a row beyond the 1920-pixel height would have no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * An overload taking an Activity, while the inherited one takes a root View and is used for
     * rows.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both give false.
     */
    private static boolean visible(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
