/*
 * Drives the app's blog, post details, comments, pages and settings screens through Robolectric
 * against the backend that AppTestCase starts for each test, and checks both what the screens show
 * and what rows or preferences the app wrote. Tests under Jobs follow a full user task from
 * launch; those under Branches cover validation, server failures, disabled settings and screens
 * torn down before their answers arrive. Helpers at the end work on shared state: the recorded
 * start queues, the latest dialog and toast, and the app's "USER_SHARED" preferences. So the order
 * of clicks, waits and queue drains inside a test matters.
 */
package com.app.androidstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.androidstore.activity.CommentActivity;
import com.app.androidstore.activity.MainActivity;
import com.app.androidstore.activity.PostDetailsActivity;
import com.app.androidstore.activity.SplashActivity;
import com.app.androidstore.app.Config;
import com.app.androidstore.fragment.HomeFragment;
import com.app.androidstore.fragment.LanguageFragment;
import com.app.androidstore.fragment.NoItemFragment;
import com.app.androidstore.fragment.PageFragment;
import com.app.androidstore.fragment.SettingFragment;
import com.app.androidstore.fragment.StaticPageFragment;
import com.bumptech.glide.request.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Each test gets the backend freshly seeded by AppTestCase, so rows that one test adds to or edits
 * in backend.data() do not carry into the next test.
 */
public class BlogAndSettingsTest extends AppTestCase {

    // ---------------------------------------------------------------------------------------------
    // Jobs

    @Test
    public void aTappedPostShowsItsDetailsSharesAndTakesAComment() throws Exception {
        // startApp empties the application's start queue, runs the splash screen and returns the
        // MainActivity that it asks to open.
        MainActivity main = startApp();
        main.findViewById(R.id.navigation_blog).performClick();
        HomeFragment blog = waitForScreen(main, HomeFragment.class);
        // Robolectric records the start instead of launching it, so the test builds
        // PostDetailsActivity itself from the intent taken off the main activity's queue.
        rowWith(blog.getView().findViewById(R.id.recyclerViewPost), "Welcome to the store").performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        PostDetailsActivity post = Robolectric.buildActivity(PostDetailsActivity.class, opened).setup().get();

        // The title is filled only once the backend has answered, so this wait comes before the
        // remaining checks, which read values from that same answer.
        waitFor(() -> text(post, R.id.textViewPostDetailsTitle).equals("Welcome to the store"));
        assertEquals("News", text(post, R.id.textViewPostDetailsCategory));
        // The expected date goes through Config.timeAgo with the post as context, so the check
        // holds at any current time and in any locale.
        assertEquals(Config.timeAgo("2024-01-05 08:00:00", post), text(post, R.id.textViewPostDetailsDate));
        assertEquals("41", text(post, R.id.textViewPostDetailsViews));
        assertEquals("Show comments (1)", text(post, R.id.tv_show_comments));
        post.findViewById(R.id.tv_show_comments).performClick();
        Intent comments = shadowOf(post).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("1", comments.getStringExtra("postId"));
        // Glide keeps the image view's Request under its custom target tag; once the request
        // completes, its text form names the model, which proves the URL was built from
        // Config.POST_IMAGE_URL plus the post's image file name.
        Request picture = (Request) post.findViewById(R.id.imageViewPostDetailsImage).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        waitFor(picture::isComplete);
        assertTrue(picture.toString().contains("model=" + Config.POST_IMAGE_URL + "welcome.png,"));
        WebView content = post.findViewById(R.id.webViewPostContents);
        // The post body reaches the WebView through loadDataWithBaseURL, whose last call the
        // shadow records.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("The store is open. Browse apps and games"));
        // 16 is the size used while no text size has been chosen; the pages test sees 18 after
        // Large.
        assertEquals(16, content.getSettings().getDefaultFontSize());

        shadowOf(post).clickMenuItem(R.id.action_post_share);
        // The share item wraps its send intent in a chooser, so the intent that carries the text
        // is read from EXTRA_INTENT.
        Intent share = shadowOf(post).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a blank line, then the deep link with the post id
        // appended, here the id "1".
        assertEquals("Welcome to the store\n\n" + Config.POST_DEEP_LINK_URL + "1", share.getStringExtra(Intent.EXTRA_TEXT));

        addComment(post, "Ann Lee", "ann@example.com", "Good to know.");
        // waitFor keeps idling the looper until the submit request's answer has made the app show
        // its dialog.
        AlertDialog done = waitFor(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals(post.getString(R.string.txt_your_comment_has_been_submitted_and_will_be_displayed_after_admin_approval),
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        // On success the comment box is emptied; the failure test below checks that it is kept
        // instead.
        assertEquals("", text(post, R.id.tf_comment));
        JSONObject stored = lastRow("comments");
        assertEquals("1", stored.getString("post_id"));
        assertEquals("Ann Lee", stored.getString("author_name"));
        assertEquals("ann@example.com", stored.getString("author_email"));
        assertEquals("Good to know.", stored.getString("comment"));
        // New comments are stored unapproved as "0", which matches the dialog's message about
        // admin approval.
        assertEquals("0", stored.getString("approved"));
    }

    @Test
    public void aPostsCommentsAreListedOnceApproved() throws Exception {
        startApp();
        PostDetailsActivity post = openPost("1");
        addComment(post, "Ann Lee", "ann@example.com", "Good to know.");
        AlertDialog done = waitFor(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        // The row is approved straight in the live data before OK is pressed, so the comment list
        // that opens next receives it among the approved comments.
        lastRow("comments").put("approved", "1");
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, so the start of the comment screen is recorded
        // before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(post).getNextStartedActivity();
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, opened).setup().get();

        RecyclerView list = comments.findViewById(R.id.recyclerViewComment);
        View ann = rowWith(list, "Ann Lee");
        assertEquals("Good to know.", text(ann, R.id.tv_comment));
        assertTrue(text(ann, R.id.tv_created_at).endsWith("ago"));
        // Alex's comment comes from the seed data and is listed next to the new one.
        assertEquals("Nice start!", text(rowWith(list, "Alex"), R.id.tv_comment));
        assertEquals("Comments", comments.getSupportActionBar().getTitle());
        // The comment screen shows the post's title as its action bar subtitle.
        assertEquals("Welcome to the store", comments.getSupportActionBar().getSubtitle());
    }

    @Test
    public void pagesAreListedAndOpenAtTheTextSizeChosenInSettings() throws Exception {
        MainActivity main = startApp();
        SettingFragment settings = open(main, R.id.menu_toolbar_settings, SettingFragment.class);
        settings.getView().findViewById(R.id.lnl_text_size).performClick();
        // The chosen size is saved to preferences, where the page screens opened afterwards read
        // it.
        choose("Large");

        PageFragment pages = open(main, R.id.menu_toolbar_pages, PageFragment.class);
        RecyclerView list = pages.getView().findViewById(R.id.recyclerViewPage);
        // rowWith fails through waitFor's timeout when no row matches, so these bare calls assert
        // that the rows are listed.
        rowWith(list, "Help");
        rowWith(list, "Publish your app");
        rowWith(list, "Contact").performClick();
        StaticPageFragment page = waitForScreen(main, StaticPageFragment.class);
        assertEquals("Contact", text(page.getView(), R.id.tvTheTitle));
        WebView content = page.getView().findViewById(R.id.staticPageWebView);
        String html = shadowOf(content).getLastLoadDataWithBaseURL().data;
        // The body tag directly before the content shows that the page wraps the stored HTML in a
        // document of its own.
        assertTrue(html.contains("<body>Write to support@example.com."));
        // 18 is the value that Large stores, as the text size test below confirms.
        assertEquals(18, content.getSettings().getDefaultFontSize());
    }

    @Test
    public void settingsShowTheAppAndOpenItsEmailWebsiteAndShare() throws Exception {
        MainActivity main = startApp();
        View settings = open(main, R.id.menu_toolbar_settings, SettingFragment.class).getView();
        assertEquals("Example Store", text(settings, R.id.tvAppName));
        assertEquals("Apps, games and news for your Android phone.", text(settings, R.id.tvAppDescription));
        assertEquals("Release 2.4.0", text(settings, R.id.tvVersion));
        assertEquals("support@example.com", text(settings, R.id.tvEmail));
        assertEquals("https://store.example.com", text(settings, R.id.tvWebsite));

        settings.findViewById(R.id.linearLayoutEmail).performClick();
        // The email link goes through a chooser; the wrapped intent is a SENDTO on "mailto:" with
        // the address in EXTRA_EMAIL.
        Intent email = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        assertEquals("support@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        settings.findViewById(R.id.linearLayoutWebsite).performClick();
        // The website link is started directly, without a chooser, so no unwrapping is needed.
        Intent website = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, website.getAction());
        assertEquals("https://store.example.com", website.getDataString());

        settings.findViewById(R.id.lnl_share_application).performClick();
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Get this app here: " + Config.SHARE_APPLICATION_URL, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void thePostListStyleChosenInSettingsIsWhatTheBlogListUses() throws Exception {
        MainActivity main = startApp();
        // The default row layout contains tv_user_role_title; its presence or absence shows which
        // layout the list uses.
        assertNotNull(blogRow(main).findViewById(R.id.tv_user_role_title));
        View settings = open(main, R.id.menu_toolbar_settings, SettingFragment.class).getView();
        assertEquals("Posts with small image", text(settings, R.id.tv_rv_type));

        settings.findViewById(R.id.lnl_rv_type).performClick();
        // Position 1 checked on opening means the default style is the second entry of the dialog.
        assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
        choose("Posts with big image");
        assertEquals("Posts with big image", text(settings, R.id.tv_rv_type));
        assertEquals("rv_post_big_image_card", prefs().getString("rv_type", null));

        // blogRow clicks the blog tab again, so the list is built anew with the stored style.
        View row = blogRow(main);
        assertNotNull(row.findViewById(R.id.lyt_parent));
        assertNull(row.findViewById(R.id.tv_user_role_title));
    }

    @Test
    public void choosingAnotherLanguageStoresItAndRestartsTheAppInIt() throws Exception {
        MainActivity main = startApp();
        open(main, R.id.menu_toolbar_settings, SettingFragment.class).getView().findViewById(R.id.lnl_language).performClick();
        RecyclerView list = waitForScreen(main, LanguageFragment.class).getView().findViewById(R.id.recyclerViewLanguage);
        View english = rowWith(list, "English");
        // The second row stands for the "fa" locale and later sets a right-to-left layout.
        View persian = rowWith(list, "فارسی");
        assertEquals("(en)", text(english, R.id.tv_language_locale));
        assertEquals(View.VISIBLE, english.findViewById(R.id.iv_ic_check).getVisibility());
        assertEquals(View.GONE, persian.findViewById(R.id.iv_ic_check).getVisibility());

        // forbidExit makes System.exit throw, so reaching the catch is the pass case and fail
        // marks a click that never ended the process.
        forbidExit();
        try {
            persian.performClick();
            fail("The app should end its process");
        } catch (SecurityException expected) {
        }
        // The exit guard is dropped at once so the rest of the test runs without it; AppTestCase
        // also drops it after each test.
        System.setSecurityManager(null);
        assertEquals("فارسی selected successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("fa", prefs().getString("lang_locale", null));
        assertEquals("rtl", prefs().getString("lang_direction", null));
        // Before exiting, the app starts SplashActivity with CLEAR_TASK so that the restart begins
        // a new task.
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // A new splash screen reads the stored locale, which the checks below see on
        // SplashActivity's static field and on the resources' configuration.
        MainActivity again = startApp();
        assertEquals("fa", SplashActivity.lang_locale);
        assertEquals("fa", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The stored "rtl" direction reaches the layout, as the bottom navigation shows.
        assertEquals(View.LAYOUT_DIRECTION_RTL, again.findViewById(R.id.bottomNavigationView).getLayoutDirection());
        View settings = open(again, R.id.menu_toolbar_settings, SettingFragment.class).getView();
        assertEquals("فارسی", text(settings, R.id.tv_language_title));
        settings.findViewById(R.id.lnl_language).performClick();
        list = waitForScreen(again, LanguageFragment.class).getView().findViewById(R.id.recyclerViewLanguage);
        assertEquals(View.VISIBLE, rowWith(list, "فارسی").findViewById(R.id.iv_ic_check).getVisibility());
    }

    // ---------------------------------------------------------------------------------------------
    // Branches

    @Test
    public void theCommentFormRefusesMissingOrBadFieldsAndPrefillsAUser() throws Exception {
        startApp();
        PostDetailsActivity post = openPost("1");
        // The table length before the refused attempts; none of them may add a row.
        int before = backend.data().getJSONArray("comments").length();
        // Each row is name, email, comment and the expected toast: empty name, empty email, an
        // address with no dot after the at sign, empty comment, and a comment of two characters,
        // one short of the minimum of three.
        String[][] refused = {
                {"", "ann@example.com", "Good", "Please enter your full name."},
                {"Ann", "", "Good", "Please enter your email address."},
                {"Ann", "ann@example", "Good", "Please enter a valid email address."},
                {"Ann", "ann@example.com", "", "Please enter your comment."},
                {"Ann", "ann@example.com", "ab", "Your comment should be at least 3 characters."}};
        for (String[] form : refused) {
            addComment(post, form[0], form[1], form[2]);
            assertEquals(form[3], ShadowToast.getTextOfLatestToast());
        }
        // Idling runs any posted work before the table is counted again, so a request sent by a
        // refused form would have had a chance to land.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, backend.data().getJSONArray("comments").length());

        // "abc" has exactly three characters, the shortest comment accepted, so this submission
        // reaches the backend.
        addComment(post, "Ann", "ann@example.com", "abc");
        waitFor(() -> backend.data().optJSONArray("comments").length() == before + 1);

        // commit writes synchronously, so the stored user id is there before the post is opened
        // again and the form can be prefilled from that user's row.
        prefs().edit().putString("user_id", "1").commit();
        startApp();
        PostDetailsActivity signedIn = openPost("1");
        assertEquals("Sam Taylor", text(signedIn, R.id.tf_author_name));
        assertEquals("user@example.com", text(signedIn, R.id.tf_author_email));
    }

    @Test
    public void aFailedCommentIsReportedAndTheFormKept() throws Exception {
        startApp();
        PostDetailsActivity post = openPost("3");
        // Emptying the posts table after post 3 has loaded makes the server reject the comment
        // with "Post not found".
        backend.data().put("posts", new JSONArray());
        addComment(post, "Ann", "ann@example.com", "Nice list.");
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Post not found"));
        // After the failure the typed comment stays and the button is enabled again for a retry.
        assertEquals("Nice list.", text(post, R.id.tf_comment));
        assertTrue(post.findViewById(R.id.btn_add_comment).isEnabled());
    }

    @Test
    public void postsClosedToCommentsOrWithoutCommentsSaySo() throws Exception {
        startApp();
        assertEquals(View.VISIBLE, openPost("1").findViewById(R.id.cardViewAddComment).getVisibility());
        // The seed data leaves post 1 open to comments and post 4 closed, which hides the
        // add-comment card.
        assertEquals(View.GONE, openPost("4").findViewById(R.id.cardViewAddComment).getVisibility());

        PostDetailsActivity post = openPost("3");
        // Draining the queue first means the null check below sees only what the menu item
        // started.
        drainStarted();
        assertEquals("Show comments (0)", text(post, R.id.tv_show_comments));
        post.findViewById(R.id.tv_show_comments).performClick();
        // With zero comments both the link and the menu item show a toast instead of starting
        // CommentActivity.
        assertEquals("No comment found.", ShadowToast.getTextOfLatestToast());
        shadowOf(post).clickMenuItem(R.id.action_show_comments);
        assertNull(shadowOf(post).getNextStartedActivity());
    }

    @Test
    public void aPostThatCannotBeLoadedClosesOrWarns() throws Exception {
        startApp();
        // Id 99 is not in the seed data, so the activity finishes itself once the answer arrives.
        PostDetailsActivity missing = Robolectric.buildActivity(PostDetailsActivity.class, postIntent("99")).setup().get();
        waitFor(missing::isFinishing);

        backend.stop();
        // Clearing the field keeps AppTestCase's @After from stopping the stopped server a second
        // time.
        backend = null;
        PostDetailsActivity offline = Robolectric.buildActivity(PostDetailsActivity.class, postIntent("1")).setup().get();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Volley Error"));
        // A network error is shown as a toast that starts with "Volley Error" while the screen
        // stays open, unlike the missing post.
        assertFalse(offline.isFinishing());
    }

    @Test
    public void aPostLeftBeforeItsAnswersComeKeepsTheCommentButShowsNothing() throws Exception {
        startApp();
        // not setup(), which would run the looper and with it the answers
        Robolectric.buildActivity(PostDetailsActivity.class, postIntent("1")).create().start().resume().pause().stop().destroy();
        // The first instance was destroyed with its requests still pending; while this one is
        // waited on, their late answers reach an activity that no longer exists.
        ActivityController<PostDetailsActivity> post = Robolectric.buildActivity(PostDetailsActivity.class, postIntent("1")).setup();
        waitFor(() -> !text(post.get(), R.id.textViewPostDetailsTitle).isEmpty());
        int comments = backend.data().getJSONArray("comments").length();
        addComment(post.get(), "Sam Taylor", "sam@example.com", "Nice post.");
        // The activity is destroyed after the submit but before its answer.
        post.pause().stop().destroy();
        // The backend still stores the comment even though nobody is left to show the result.
        waitFor(() -> backend.data().optJSONArray("comments").length() == comments + 1);
        shadowOf(Looper.getMainLooper()).idle();
        // No dialog appears, because the answer arrived after the activity was destroyed.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theFixedPagesShowTheSettingsTextsAtTheDefaultSize() throws Exception {
        MainActivity main = startApp();
        // rows, titles and keys are parallel arrays: entry i names the settings row, the page
        // title and the settings field holding its HTML.
        int[] rows = {R.id.lnl_terms, R.id.lnl_privacy, R.id.lnl_about, R.id.lnl_advertisement};
        String[] titles = {"Terms and conditions", "Privacy policy", "About us", "Advertisement"};
        String[] keys = {"page_terms", "page_privacy", "page_about", "page_advertisement"};
        for (int i = 0; i < rows.length; i++) {
            // The pages screen is opened again on each pass because tapping a row replaces it with
            // the static page.
            open(main, R.id.menu_toolbar_pages, PageFragment.class).getView().findViewById(rows[i]).performClick();
            StaticPageFragment page = waitForScreen(main, StaticPageFragment.class);
            assertEquals(titles[i], text(page.getView(), R.id.tvTheTitle));
            WebView content = page.getView().findViewById(R.id.staticPageWebView);
            // The expected HTML comes from the live settings row and must sit exactly between body
            // tags.
            String html = backend.data().getJSONObject("settings").getString(keys[i]);
            assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("<body>" + html + "</body>"));
            assertEquals(16, content.getSettings().getDefaultFontSize());
        }
    }

    @Test
    public void pagesWithoutTheBackendShowTheNoNetworkScreen() throws Exception {
        MainActivity main = startApp();
        backend.stop();
        backend = null;
        // With the server stopped, the pages list request fails and the app swaps in its
        // no-network screen.
        shadowOf(main).clickMenuItem(R.id.menu_toolbar_pages);
        NoItemFragment none = waitForScreen(main, NoItemFragment.class);
        assertEquals("No network", text(none.getView(), R.id.tv_message_title_no_item_fragment));
    }

    @Test
    public void pagesLeftBeforeTheirListFailsLeaveTheScreenShownAlone() throws Exception {
        MainActivity main = startApp();
        backend.stop();
        backend = null;
        shadowOf(main).clickMenuItem(R.id.menu_toolbar_pages);
        // Running pending transactions at once shows the pages screen before its failing answer
        // can come back, and settings then replaces it.
        main.getSupportFragmentManager().executePendingTransactions();
        shadowOf(main).clickMenuItem(R.id.menu_toolbar_settings);
        main.getSupportFragmentManager().executePendingTransactions();
        // settle idles long enough for the failed request to answer; the check proves that the
        // late failure did not replace the settings screen.
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.mainActivityRelativeLayoutContainer) instanceof SettingFragment);
    }

    @Test
    public void theTextSizeDialogStoresEachSize() throws Exception {
        MainActivity main = startApp();
        View settings = open(main, R.id.menu_toolbar_settings, SettingFragment.class).getView();
        assertEquals("Medium", text(settings, R.id.tv_text_size));
        String[] labels = {"Small", "Medium", "Large"};
        // The stored values are strings; Small, Medium and Large map to 15, 16 and 18.
        String[] sizes = {"15", "16", "18"};
        for (int i = 0; i < labels.length; i++) {
            settings.findViewById(R.id.lnl_text_size).performClick();
            choose(labels[i]);
            assertEquals(labels[i], text(settings, R.id.tv_text_size));
            assertEquals(sizes[i], prefs().getString("text_size", null));
        }
        // Reopening settings checks that the label is read back from preferences rather than only
        // updated in place.
        settings = open(main, R.id.menu_toolbar_settings, SettingFragment.class).getView();
        assertEquals("Large", text(settings, R.id.tv_text_size));
        settings.findViewById(R.id.lnl_text_size).performClick();
        // Position 2 is Large, the last choice saved by the loop.
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
    }

    @Test
    public void theLanguageRowOnlySaysSoWhenSwitchingIsOffAndTheCurrentChoiceStays() throws Exception {
        // Switching is turned off before startApp so that the app loads this value with the
        // settings.
        backend.data().getJSONObject("settings").put("switch_language", "0");
        MainActivity main = startApp();
        View settings = open(main, R.id.menu_toolbar_settings, SettingFragment.class).getView();
        assertEquals("English", text(settings, R.id.tv_language_title));
        settings.findViewById(R.id.lnl_language).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Changing the language is disabled.", ShadowToast.getTextOfLatestToast());
        // waitForScreen with Fragment.class returns whatever is shown, which must still be the
        // settings screen.
        assertTrue(waitForScreen(main, Fragment.class) instanceof SettingFragment);

        backend.data().getJSONObject("settings").put("switch_language", "1");
        drainStarted();
        main = startApp();
        open(main, R.id.menu_toolbar_settings, SettingFragment.class).getView().findViewById(R.id.lnl_language).performClick();
        RecyclerView list = waitForScreen(main, LanguageFragment.class).getView().findViewById(R.id.recyclerViewLanguage);
        forbidExit();
        // Starts are drained after the guard is set so the final null check sees only what the
        // click started; picking the current language stores it without restarting.
        drainStarted();
        rowWith(list, "English").performClick();
        assertEquals("en", prefs().getString("lang_locale", null));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    private static SharedPreferences prefs() {
        // The same preferences file the app reads and writes, so tests can read and seed its
        // values.
        return RuntimeEnvironment.getApplication().getSharedPreferences("USER_SHARED", Context.MODE_PRIVATE);
    }

    /** Forgets the activities started so far (startApp() waits for the next one). */
    private static void drainStarted() {
        // Each call removes one recorded intent, so the empty loop runs until the queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    private static Intent postIntent(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), PostDetailsActivity.class).putExtra("postId", id);
    }

    /** Opens a post as the blog list does and waits until it has loaded. */
    private static PostDetailsActivity openPost(String id) throws InterruptedException {
        PostDetailsActivity post = Robolectric.buildActivity(PostDetailsActivity.class, postIntent(id)).setup().get();
        // Loaded means frameLayout is no longer visible and the title has text; both must hold
        // before callers read the screen.
        waitFor(() -> post.findViewById(R.id.frameLayout).getVisibility() != View.VISIBLE
                && !text(post, R.id.textViewPostDetailsTitle).isEmpty());
        return post;
    }

    private static void addComment(Activity post, String name, String email, String comment) {
        ((TextView) post.findViewById(R.id.tf_author_name)).setText(name);
        ((TextView) post.findViewById(R.id.tf_author_email)).setText(email);
        ((TextView) post.findViewById(R.id.tf_comment)).setText(comment);
        // Nothing is awaited here; callers wait for the toast, dialog or table change that they
        // expect.
        post.findViewById(R.id.btn_add_comment).performClick();
    }

    private JSONObject lastRow(String table) throws Exception {
        JSONArray rows = backend.data().getJSONArray(table);
        // The newest row is taken to be the last one; on an empty table getJSONObject(-1) throws.
        return rows.getJSONObject(rows.length() - 1);
    }

    /** Picks a row of the latest single-choice dialog and presses its Save button. */
    private static void choose(String label) {
        // The cast expects the latest dialog to be the androidx AlertDialog that the settings rows
        // open.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            // Items are compared by their text form, and the loop has no break, so with duplicate
            // labels the last match stays checked.
            if (label.equals(String.valueOf(dialog.getListView().getItemAtPosition(i)))) {
                // A null view is enough to fire the item-click handling with position and id i,
                // which checks that row in single-choice mode.
                dialog.getListView().performItemClick(null, i, i);
            }
        }
        // The choice takes effect only when the positive button is pressed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens the toolbar item and waits for its screen. */
    private static <T extends Fragment> T open(MainActivity main, int item, Class<T> type) throws InterruptedException {
        shadowOf(main).clickMenuItem(item);
        return waitForScreen(main, type);
    }

    /** The first row of the blog tab's post list. */
    private static View blogRow(MainActivity main) throws InterruptedException {
        // Clicking the blog tab rebuilds its list, so the current list style is used.
        main.findViewById(R.id.navigation_blog).performClick();
        HomeFragment blog = waitForScreen(main, HomeFragment.class);
        return rowWith(blog.getView().findViewById(R.id.recyclerViewPost), "Welcome to the store");
    }

    /** Waits for the list to show a row with the text in one of its views, laying the list out in full. */
    private static View rowWith(RecyclerView list, String text) throws InterruptedException {
        return waitFor(() -> {
            // The list is measured 1080 pixels wide with no height limit and laid out at that
            // height, so it binds a child for every item and rows beyond one screen are found too.
            list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                ArrayList<View> found = new ArrayList<>();
                // The text match for TextViews ignores case and accepts containment, so a shorter
                // label also matches a longer text that includes it.
                row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty()) {
                    return row;
                }
            }
            // Returning null makes waitFor idle the looper and try again until rows arrive or it
            // times out.
            return null;
        });
    }
}
