/*
 * Drives the file details screen under Robolectric against a local backend whose data the tests
 * read back as JSON tables, checking what the screen shows, what it stores and which activities it
 * starts. Each test starts the app, as a guest or with a stored user, then opens a file's details
 * through the same intent a list tap builds. It then acts on views and toolbar items, waiting for
 * the backend's answers before asserting. Downloads stay inside the emulated DownloadManager:
 * tapDownload reads back the id of the request just enqueued, and complete plays the system's part
 * by fetching the URL, marking the request successful and broadcasting completion.
 */
package com.app.androidstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.app.androidstore.activity.FileDetailsActivity;
import com.app.androidstore.activity.ImageGalleryActivity;
import com.app.androidstore.activity.MainActivity;
import com.app.androidstore.activity.ReportAbuseActivity;
import com.app.androidstore.activity.ReviewActivity;
import com.app.androidstore.app.Config;
import com.app.androidstore.fragment.ResultFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** File details, downloads, bookmarks, reviews and abuse reports. */
public class FileDetailsTest extends AppTestCase {

    @Test
    public void fileTappedInTheAppsTabShowsItsDetailsGalleryShareAndAdSpots() throws Exception {
        MainActivity main = startApp();
        // Index 1 of the special files list is the seed's calculator file, and the title check
        // makes sure the tap lands on the file asserted below.
        View row = rowOf(main.findViewById(R.id.recyclerViewSpecialFiles), 1);
        assertEquals("Simple Calculator", text(row, R.id.fileTitle));
        row.performClick();
        // started(main) takes the intent the row click built, so the details open exactly as the
        // app asked.
        FileDetailsActivity details = details(started(main));

        assertEquals("Simple Calculator", text(details, R.id.tv_title));
        assertEquals("Calculators", text(details, R.id.tv_category));
        assertEquals("4.0 / 5", text(details, R.id.tv_stars_average));
        assertEquals("Show reviews (1)", text(details, R.id.tv_show_reviews));
        assertEquals("Download and install", text(details, R.id.btn_download));
        // Opening the screen must raise the stored views of file 1 to 121. The settle and second
        // check make sure it was counted once, not again by later work.
        waitFor(() -> fileNumber("1", "views") == 121);
        settle();
        assertEquals(121, fileNumber("1", "views"));

        // the gallery: a thumbnail opens the image full screen
        View thumbnail = rowOf(details.findViewById(R.id.recyclerViewImageGallery), 0);
        assertEquals(View.VISIBLE, details.findViewById(R.id.cardViewImageGallery).getVisibility());
        // Two gallery images for this file; a file without images hides the card, as the last test
        // checks.
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.recyclerViewImageGallery)).getAdapter().getItemCount());
        thumbnail.performClick();
        Intent image = started(details);
        assertEquals(ImageGalleryActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("calculator_1.png", image.getStringExtra("imgImage"));
        // The full-screen gallery is built from the thumbnail's own intent, so the image extra it
        // reads is the one asserted above.
        ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class, image).setup().get();
        gallery.findViewById(R.id.ivIcBack).performClick();
        assertTrue(gallery.isFinishing());

        // share sends the file's link
        pick(details, R.id.menu_toolbar_share);
        // The share item starts a chooser, so the ACTION_SEND intent sits in the chooser's
        // EXTRA_INTENT.
        Intent share = started(details).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Simple Calculator is available here: " + Config.FILE_DEEP_LINK_URL + "1",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // and that link opens the file's details
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(Config.FILE_DEEP_LINK_URL + "2"));
        // Resolving through the package manager checks the manifest's intent filter for the deep
        // link, as the system would match it.
        String target = details.getPackageManager().resolveActivity(link, 0).activityInfo.name;
        assertEquals(FileDetailsActivity.class.getName(), target);
        // Setting the resolved class makes the link explicit so Robolectric builds that activity
        // with the link's data; the title must then be file 2's from the backend.
        assertEquals(row("files", "2").getString("title"), text(details(link.setClassName(details, target)), R.id.tv_title));

        // the house ad and the banner spot, which closes when no banner comes
        waitFor(() -> details.findViewById(R.id.cardViewAd).getVisibility() == View.VISIBLE);
        // The banner container starts shown and is expected to close by itself once no banner
        // arrives.
        assertEquals(View.VISIBLE, details.findViewById(R.id.frmContainer).getVisibility());
        waitFor(() -> details.findViewById(R.id.frmContainer).getVisibility() == View.GONE);
    }

    @Test
    public void downloadGoesToTheDownloadManagerIsCountedAndOffersTheInstallWhenComplete() throws Exception {
        MainActivity main = startSignedIn();
        // With installs allowed the download starts at once instead of asking to allow unknown
        // apps (compare the guest test).
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        FileDetailsActivity details = details(main, "1");

        long id = tapDownload(details);
        DownloadManager.Request request = downloads(details).getRequest(id);
        assertEquals(Config.BASE_URL + "uploads/apk/sample.apk", shadowOf(request).getUri().toString());
        // The path ends in the public Download folder because details() points external storage at
        // that folder's parent.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/Simple Calculator.apk"));
        assertEquals("Downloading", text(details, R.id.btn_download));
        // Both the file's download counter and a new downloads row must appear before the row is
        // read.
        waitFor(() -> fileNumber("1", "downloads") == 46 && rows("downloads") == 1);
        JSONObject record = row("downloads", "1");
        // User, file and device type ids are joined so one assertion checks all three fields.
        assertEquals("1 1 4", record.getString("user_id") + " " + record.getString("content_id") + " " + record.getString("device_type_id"));

        complete(details, id);
        Intent install = started(details);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install goes through the app's FileProvider, so the content URI encodes the title's
        // space as %20.
        assertEquals("content://com.app.androidstore.fileprovider/downloads/Simple%20Calculator.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Without the read grant the installer could not open the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("Download completed", text(details, R.id.btn_download));
        assertEquals("Simple Calculator was downloaded successfully.", ShadowToast.getTextOfLatestToast());

        // the button then opens the downloaded file
        details.findViewById(R.id.btn_download).performClick();
        // A second tap on the finished button opens the same file again rather than downloading
        // it.
        Intent open = started(details);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(install.getData(), open.getData());
    }

    @Test
    public void theScreenHearsOfCompletedDownloadsOnlyWhileItIsShown() throws Exception {
        startApp();
        // setup() runs create through resume; the pauses and resumes that follow move the
        // registration in and out.
        ActivityController<FileDetailsActivity> screen = screen("1").setup();
        screen.pause().resume().pause();
        // Zero after a pause shows the receiver is dropped when the screen goes to the background.
        assertEquals(0, downloadReceivers());
        screen.resume();
        // One, not two, after the second resume shows repeated resumes don't stack registrations.
        assertEquals(1, downloadReceivers());
    }

    @Test
    public void answersThatComeAfterTheUserLeftAreKeptButShowNothing() throws Exception {
        startSignedIn();
        // not setup(), which would run the looper and with it the answers
        screen("2").create().start().resume().pause().stop().destroy();
        // A second screen for the same file sends a report and a review, then is destroyed before
        // either answer is handled.
        ActivityController<FileDetailsActivity> screen = screen("2").setup();
        // waitFor returns the activity once its title is filled, that is once the file's answer
        // has arrived.
        FileDetailsActivity details = waitFor(() -> text(screen.get(), R.id.tv_title).length() > 0 ? screen.get() : null);
        pick(details, R.id.menu_toolbar_report_abuse);
        ActivityController<ReportAbuseActivity> report = Robolectric.buildActivity(ReportAbuseActivity.class, started(details)).setup();
        ((TextView) report.get().findViewById(R.id.tf_report_abuse)).setText("Copies another app.");
        report.get().findViewById(R.id.btn_send_report_abuse).performClick();
        // The report screen is destroyed right after sending, so its answer too comes with no
        // screen to show it.
        report.pause().stop().destroy();
        ((TextView) details.findViewById(R.id.tf_review_title)).setText("Bright");
        ((TextView) details.findViewById(R.id.tf_review_description)).setText("Lights up the room.");
        details.findViewById(R.id.btn_add_review).performClick();
        screen.pause().stop().destroy();

        // Three reviews are the two seeded ones plus this one; both writes must reach the backend
        // even though their screens are gone.
        waitFor(() -> rows("abuse_reports") == 1 && rows("reviews") == 3);
        settle();
        // No confirmation dialog may appear for answers that arrive after their screen is gone.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void signedInUserSeesTheBookmarkStateChangesItAndFindsTheFileInTheBookmarks() throws Exception {
        MainActivity main = startSignedIn();
        // The bookmark row is put straight into backend data before the screen opens, so the
        // screen must ask the backend for the state.
        backend.data().getJSONArray("bookmarks").put(new JSONObject().put("id", 1).put("user_id", "1").put("content_id", "5"));
        FileDetailsActivity details = details(main, "5");
        // Only the remove item shows for a file already bookmarked; waitFor returns that item once
        // visible.
        MenuItem shown = waitFor(() -> menuItem(details, R.id.menu_toolbar_remove_from_bookmark).isVisible()
                ? menuItem(details, R.id.menu_toolbar_remove_from_bookmark) : null);
        assertFalse(menuItem(details, R.id.menu_toolbar_add_to_bookmark).isVisible());
        // the state is asked once: the menu isn't rebuilt again and again
        settle();
        // assertSame proves the menu holds the same MenuItem object, so the menu was not inflated
        // again after the state came in.
        assertSame(shown, menuItem(details, R.id.menu_toolbar_remove_from_bookmark));

        pick(details, R.id.menu_toolbar_remove_from_bookmark);
        waitFor(() -> menuItem(details, R.id.menu_toolbar_add_to_bookmark).isVisible());
        assertFalse(menuItem(details, R.id.menu_toolbar_remove_from_bookmark).isVisible());
        assertEquals("Removed from your bookmarks.", ShadowToast.getTextOfLatestToast());
        // Removing deletes the backend row, not just the menu state.
        assertEquals(0, rows("bookmarks"));

        pick(details, R.id.menu_toolbar_add_to_bookmark);
        waitFor(() -> menuItem(details, R.id.menu_toolbar_remove_from_bookmark).isVisible());
        assertFalse(menuItem(details, R.id.menu_toolbar_add_to_bookmark).isVisible());
        assertEquals("Added to your bookmarks.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows("bookmarks"));
        // The re-added row belongs to file 5, the one on screen.
        assertEquals("5", backend.data().getJSONArray("bookmarks").getJSONObject(0).getString("content_id"));

        // The main toolbar's bookmarks item lists results in a ResultFragment; file 5 appears as
        // Block Puzzle, the only entry.
        shadowOf(main).clickMenuItem(R.id.menu_toolbar_bookmarks);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.mainActivityRelativeLayoutContainer) instanceof ResultFragment);
        RecyclerView list = main.findViewById(R.id.recyclerViewResult);
        assertEquals("Block Puzzle", text(rowOf(list, 0), R.id.fileTitle));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void signedInUserAddsAReviewThatIsListedOnceApprovedAndAnEmptyOneIsRefused() throws Exception {
        MainActivity main = startSignedIn();
        FileDetailsActivity details = details(main, "2");
        // Both fields are empty, so the title is asked for first.
        details.findViewById(R.id.btn_add_review).performClick();
        assertEquals("Please enter a title.", ShadowToast.getTextOfLatestToast());
        ((TextView) details.findViewById(R.id.tf_review_title)).setText("Bright");
        details.findViewById(R.id.btn_add_review).performClick();
        assertEquals("Please enter a description.", ShadowToast.getTextOfLatestToast());
        // Still two rows: neither refused attempt reached the backend.
        assertEquals(2, rows("reviews"));

        ((TextView) details.findViewById(R.id.tf_review_description)).setText("Lights up the room.");
        ((RatingBar) details.findViewById(R.id.ratingBar)).setRating(4);
        details.findViewById(R.id.btn_add_review).performClick();
        // waitFor polls until a dialog exists, because it appears only after the backend answers.
        AlertDialog dialog = (AlertDialog) waitFor(ShadowDialog::getLatestDialog);
        assertEquals("Your review has been submitted and will be displayed after admin approval.", text(dialog));
        JSONObject review = row("reviews", "3");
        // The new review is row 3 with approved 0, so it stays off the list until it is approved.
        assertEquals("2 1 Bright Lights up the room. 0", review.getString("content_id") + " " + review.getString("user_id")
                + " " + review.getString("title") + " " + review.getString("description") + " " + review.getString("approved"));
        assertEquals(4.0, review.getDouble("rating"), 0);

        // Approving in backend data and opening a fresh screen shows the screen reads approval
        // from the backend on each load.
        review.put("approved", "1");
        FileDetailsActivity again = details(main, "2");
        // File 2 had no reviews, so the single approved rating of 4 gives the average 4.0 / 5.
        assertEquals("4.0 / 5", text(again, R.id.tv_stars_average));
        again.findViewById(R.id.tv_show_reviews).performClick();
        Intent intent = started(again);
        // The reviews screen gets the file's id as the contentId extra.
        assertEquals("2", intent.getStringExtra("contentId"));
        ReviewActivity reviews = Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
        View listed = rowOf(reviews.findViewById(R.id.recyclerViewReview), 0);
        // The listed name is the full name of the seed user who wrote the review.
        assertEquals("Sam Taylor", text(listed, R.id.tv_full_name));
        assertEquals("Lights up the room.", text(listed, R.id.tv_review_description));
        assertEquals(4.0f, ((RatingBar) listed.findViewById(R.id.ratingBar)).getRating(), 0);
    }

    @Test
    public void reportAbuseSendsTheReasonForTheFileAndRefusesAnEmptyOne() throws Exception {
        MainActivity main = startSignedIn();
        FileDetailsActivity details = details(main, "2");
        ReportAbuseActivity report = openReport(details);
        // An empty reason is refused with a toast and nothing is sent.
        report.findViewById(R.id.btn_send_report_abuse).performClick();
        assertEquals("Please describe the abuse you are reporting.", ShadowToast.getTextOfLatestToast());

        ((TextView) report.findViewById(R.id.tf_report_abuse)).setText("Copies another app.");
        report.findViewById(R.id.btn_send_report_abuse).performClick();
        AlertDialog dialog = (AlertDialog) waitFor(ShadowDialog::getLatestDialog);
        assertEquals("Your report has been submitted and will be checked soon.", text(dialog));
        assertEquals(1, rows("abuse_reports"));
        JSONObject sent = row("abuse_reports", "1");
        // The stored row links the signed-in user 1 to file 2 with the typed reason.
        assertEquals("1 2 Copies another app.", sent.getString("user_id") + " " + sent.getString("content_id")
                + " " + sent.getString("report_abuse"));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs what the button click posts, so the report screen has finished before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(report.isFinishing());
    }

    @Test
    public void guestSeesNoBookmarkItemsAndIsAskedToSignInToReviewOrReport() throws Exception {
        MainActivity main = startApp();
        FileDetailsActivity details = details(main, "1");
        // settle lets any bookmark request run, so hidden items prove a guest never gets them.
        settle();
        assertFalse(menuItem(details, R.id.menu_toolbar_add_to_bookmark).isVisible());
        assertFalse(menuItem(details, R.id.menu_toolbar_remove_from_bookmark).isVisible());

        ((TextView) details.findViewById(R.id.tf_review_title)).setText("Nice");
        ((TextView) details.findViewById(R.id.tf_review_description)).setText("Works well.");
        details.findViewById(R.id.btn_add_review).performClick();
        // The review is refused for a guest even with both fields filled.
        assertEquals("Please login to your account.", ShadowToast.getTextOfLatestToast());

        ReportAbuseActivity report = openReport(details);
        ((TextView) report.findViewById(R.id.tf_report_abuse)).setText("Spam");
        report.findViewById(R.id.btn_send_report_abuse).performClick();
        assertEquals("Please login to your account.", ShadowToast.getTextOfLatestToast());
        // settle lets any requests that were sent reach the backend, so the counts show none were
        // sent.
        settle();
        assertEquals(2, rows("reviews"));
        assertEquals(0, rows("abuse_reports"));
    }

    @Test
    public void guestDownloadsAFileForGuestsOnceInstallsAreAllowedButNotAFileForMembers() throws Exception {
        MainActivity main = startApp();
        // With installs not allowed the tap asks for permission first and starts no download.
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(false);
        FileDetailsActivity details = details(main, "1");
        details.findViewById(R.id.btn_download).performClick();
        AlertDialog allow = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Install unknown apps", text(allow, R.id.alertTitle));
        allow.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button sends the user to the unknown-sources settings screen.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, started(details).getAction());
        // No request was enqueued while installs were refused.
        assertEquals(0, downloads(details).getRequestCount());

        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        long id = tapDownload(details);
        assertEquals(1, downloads(details).getRequestCount());
        waitFor(() -> rows("downloads") == 1);
        // A guest's download is recorded with user id 0.
        assertEquals("0", row("downloads", "1").getString("user_id"));

        // a failed download is tried again as a guest's first one was
        shadowOf(downloads(details).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        details.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Try again", text(details, R.id.btn_download));
        tapDownload(details);
        // The retry enqueues a second request, just as the first tap did.
        assertEquals(2, downloads(details).getRequestCount());

        FileDetailsActivity members = details(main, "4");
        members.findViewById(R.id.btn_download).performClick();
        // File 4 is for members, so a guest is asked to log in or register and no third request is
        // made.
        assertEquals("Please login to your account or register.", text((AlertDialog) ShadowDialog.getLatestDialog()));
        assertEquals(2, downloads(details).getRequestCount());
    }

    @Test
    public void completionOfAnotherDownloadIsIgnoredAndADownloadOnlyFileEndsInADialog() throws Exception {
        MainActivity main = startSignedIn();
        FileDetailsActivity details = details(main, "4");
        // The signed-in user gets the plain Download label on file 4 rather than Download and
        // install.
        assertEquals("Download", text(details, R.id.btn_download));
        // Ids start at zero, so the request count before the next enqueue is the id that enqueue
        // will get; the app's own request then gets the id after it.
        long other = downloads(details).getRequestCount();
        ((DownloadManager) details.getSystemService(Context.DOWNLOAD_SERVICE))
                .enqueue(new DownloadManager.Request(Uri.parse(Config.BASE_URL + "uploads/files/torch.png")));
        long id = tapDownload(details);
        // Completion of the other request must leave the screen as it was: still downloading, no
        // dialog.
        details.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, other));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Downloading", text(details, R.id.btn_download));
        assertNull(ShadowDialog.getLatestDialog());

        complete(details, id);
        assertEquals("Download completed", text(details, R.id.btn_download));
        // This file ends in a dialog pointing at the Download folder instead of an install.
        assertEquals("Task List was downloaded successfully. You can find the file in your Download folder.",
                text((AlertDialog) ShadowDialog.getLatestDialog()));
        // Nothing is started, unlike the apk download that launches the installer.
        assertNull(started(details));
    }

    @Test
    public void fileWithNoGalleryAndNoReviewsShowsNeither() throws Exception {
        MainActivity main = startApp();
        FileDetailsActivity details = details(main, "2");
        settle();
        // File 2 has no images, so the gallery card is gone after loading.
        assertEquals(View.GONE, details.findViewById(R.id.cardViewImageGallery).getVisibility());
        assertEquals("Show reviews (0)", text(details, R.id.tv_show_reviews));
        details.findViewById(R.id.tv_show_reviews).performClick();
        // The reviews link only shows a toast when the count is zero.
        assertEquals("No review found.", ShadowToast.getTextOfLatestToast());
        pick(details, R.id.menu_toolbar_reviews);
        // The reviews menu item starts no screen either.
        assertNull(started(details));
    }

    // ---------------------------------------------------------------------------------------------

    /** Starts the app for the seed user as it does on a start after a login: with the stored user. */
    private MainActivity startSignedIn() throws InterruptedException {
        // commit writes synchronously, so the stored user is there before startApp reads it as on
        // a start after login.
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_SHARED", Context.MODE_PRIVATE).edit()
                .putString("user_id", "1").putString("user_role_id", "10").commit();
        return startApp();
    }

    /** A file's details screen, still to be started. */
    private static ActivityController<FileDetailsActivity> screen(String fileId) {
        // Only builds the controller; no lifecycle step runs, so the caller picks the steps and
        // can avoid the looper that setup() would run.
        return Robolectric.buildActivity(FileDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FileDetailsActivity.class).putExtra("fileId", fileId));
    }

    private static long downloadReceivers() {
        // Counts the application's registered receivers whose filter includes download completion.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.getIntentFilter().hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).count();
    }

    /** Opens a file's details with the intent a tap in a list builds. */
    private static FileDetailsActivity details(Context from, String fileId) throws InterruptedException {
        // Same intent shape as a tap in a list: only the fileId extra.
        return details(new Intent(from, FileDetailsActivity.class).putExtra("fileId", fileId));
    }

    /** Opens the details and waits for them, keeping the downloads in a Download folder of the storage, as on a phone. */
    private static FileDetailsActivity details(Intent intent) throws InterruptedException {
        // Points emulated external storage at the parent of the public Download directory, so
        // request destinations resolve to that Download folder.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        FileDetailsActivity details = Robolectric.buildActivity(FileDetailsActivity.class, intent).setup().get();
        // The title is filled only after the file's answer is shown, so callers get a loaded
        // screen.
        waitFor(() -> text(details, R.id.tv_title).length() > 0);
        return details;
    }

    private static ReportAbuseActivity openReport(FileDetailsActivity details) {
        pick(details, R.id.menu_toolbar_report_abuse);
        Intent intent = started(details);
        // Fails here if the report item opened anything other than the report screen.
        assertEquals(ReportAbuseActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReportAbuseActivity.class, intent).setup().get();
    }

    /** The activity started last, leaving aside the permission requests of the screens. */
    private static Intent started(Activity activity) {
        // getNextStartedActivity takes intents from a queue, so each call consumes one and a
        // second call on the same activity returns the next one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Permission requests the screens make on their own are skipped; null means nothing else
        // was started.
        while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    private static ShadowDownloadManager downloads(Context context) {
        return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** Taps Download and returns the id the DownloadManager gave the app's request. */
    private static long tapDownload(FileDetailsActivity details) {
        // The id is derived from the request count, which counts on the emulated manager giving
        // ids in order from zero and on the click enqueuing at once.
        details.findViewById(R.id.btn_download).performClick();
        return downloads(details).getRequestCount() - 1;
    }

    /** Does what the DownloadManager does: stores the file from the request's URL where asked, and announces it. */
    private static void complete(Context context, long id) throws Exception {
        DownloadManager.Request request = downloads(context).getRequest(id);
        // The destination the app chose for the request becomes the file's path.
        File file = new File(shadowOf(request).getDestination().getPath());
        // The Download folder may not exist yet in the emulated storage.
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            // REPLACE_EXISTING keeps a repeated completion of the same name from failing.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The status is set before the broadcast, because the screen tells success from failure by
        // it (a FAILED status yields Try again in the guest test).
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // Idling the main looper delivers the broadcast before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int rows(String table) {
        // Counts the rows of one table in the backend's live data.
        return backend.data().optJSONArray(table).length();
    }

    private int fileNumber(String id, String key) {
        JSONArray files = backend.data().optJSONArray("files");
        // Linear scan by id string; a missing key gives 0 through optInt, and an unknown id gives
        // -1.
        for (int i = 0; i < files.length(); i++) {
            if (files.optJSONObject(i).optString("id").equals(id)) {
                return files.optJSONObject(i).optInt(key);
            }
        }
        return -1;
    }

    private static MenuItem menuItem(FileDetailsActivity details, int id) {
        // The items live in the screen's own Toolbar menu, not the activity's options menu.
        return ((Toolbar) details.findViewById(R.id.toolbar_file_details)).getMenu().findItem(id);
    }

    /** Picks a toolbar menu item as the user does: only a shown one. */
    private static void pick(FileDetailsActivity details, int id) {
        // Asserting visibility first makes a hidden item fail the test instead of being run
        // anyway.
        assertTrue(menuItem(details, id).isVisible());
        ((Toolbar) details.findViewById(R.id.toolbar_file_details)).getMenu().performIdentifierAction(id, 0);
    }

    /** A row of the list after a layout pass, once it is there. */
    private static View rowOf(RecyclerView list, int index) throws InterruptedException {
        return waitFor(() -> {
            // Forces a measure and layout at a fixed 1000 by 2000 so the adapter binds rows;
            // waitFor repeats this until the row at index exists once the list's data has arrived.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 2000);
            return list.getChildAt(index);
        });
    }

    private static String text(AlertDialog dialog) {
        // android.R.id.message is the dialog's message view.
        return text(dialog, android.R.id.message);
    }

    private static String text(AlertDialog dialog, int id) {
        // Reads any TextView of the dialog by id, such as its alertTitle.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
