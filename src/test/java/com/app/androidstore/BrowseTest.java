/*
 * Robolectric tests that drive MainActivity through its apps, games and blog tabs, the full lists
 * behind each "more" button, categories, search, settings and house ads, checking what each screen
 * lists and which screen or address a tap opens. Most tests edit the JSON held by the inherited
 * backend before calling startApp, so the app loads the changed data from its first request. Rows
 * are read in two ways: titles binds every position into a new holder so off-screen rows count,
 * while tap clicks the row actually laid out. Each opened screen is checked through the next
 * started Intent, which assertOpens consumes, so every tap that opens something is followed by one
 * such check. Later tests cover paging at 120 rows, empty and failing answers, and screens left
 * before their answers arrive.
 */
package com.app.androidstore;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.androidstore.activity.FileDetailsActivity;
import com.app.androidstore.activity.MainActivity;
import com.app.androidstore.activity.PostDetailsActivity;
import com.app.androidstore.app.Config;
import com.app.androidstore.fragment.AppFragment;
import com.app.androidstore.fragment.GameFragment;
import com.app.androidstore.fragment.HomeFragment;
import com.app.androidstore.fragment.NoItemFragment;
import com.app.androidstore.fragment.ResultFragment;
import com.app.androidstore.fragment.SearchFragment;
import com.app.androidstore.fragment.SettingFragment;
import com.app.androidstore.fragment.SubCategoryFragment;
import com.daimajia.slider.library.SliderLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class BrowseTest extends AppTestCase {

    // ---------------------------------------------------------------------------------------------
    // The jobs

    @Test
    public void appsTabShowsItsSectionsAndOpensFilesAndSlides() throws Exception {
        MainActivity main = startApp();
        View tab = waitForScreen(main, AppFragment.class).getView();
        // Each list is read only once it holds exactly the given number of rows, so these checks
        // also wait for the tab's requests to finish.
        assertEquals(asList("Tools", "Productivity"), titles(tab, R.id.recyclerViewCategory, 2, R.id.categoryTitle));
        assertEquals(asList("Cloud Backup"), titles(tab, R.id.recyclerViewAd, 1, R.id.adTitle));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.cardViewAd).getVisibility());
        assertEquals(asList("Note Pad", "Simple Calculator"), titles(tab, R.id.recyclerViewSpecialFiles, 2, R.id.fileTitle));
        assertEquals(asList("Note Pad", "Torch Light"), titles(tab, R.id.recyclerViewFeaturedFiles, 2, R.id.fileTitle));
        assertEquals(asList("Task List", "Note Pad", "Torch Light", "Simple Calculator"),
                titles(tab, R.id.recyclerViewLatestFiles, 4, R.id.fileTitle));

        // Row 0 of the latest list is "Task List", so its detail screen must receive fileId "4".
        tap(tab, R.id.recyclerViewLatestFiles, 0);
        assertOpens(main, FileDetailsActivity.class, "fileId", "4");
        slide(tab, "Note Pad");
        assertOpens(main, FileDetailsActivity.class, "fileId", "3");
        // The website slide starts an ACTION_VIEW browser Intent rather than a detail screen.
        slide(tab, "Visit our website");
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://store.example.com", browser.getDataString());
    }

    @Test
    public void eachRowsMoreOpensItsFullList() throws Exception {
        MainActivity main = startApp();
        int[] more = {R.id.specialFilesMore, R.id.featuredFilesMore, R.id.latestFilesMore};
        String[] title = {"Special apps", "Featured apps", "Latest apps"};
        List<List<String>> lists = asList(asList("Note Pad", "Simple Calculator"), asList("Note Pad", "Torch Light"),
                asList("Task List", "Note Pad", "Torch Light", "Simple Calculator"));
        // Each pass opens one "more" list, checks its toolbar title and rows, then goes back so
        // the next pass finds the apps tab again.
        for (int i = 0; i < more.length; i++) {
            View tab = waitForScreen(main, AppFragment.class).getView();
            tab.findViewById(more[i]).performClick();
            View list = waitForScreen(main, ResultFragment.class).getView();
            assertEquals(title[i], main.getTitle().toString());
            assertEquals(lists.get(i), titles(list, R.id.recyclerViewResult, lists.get(i).size(), R.id.fileTitle));
            main.onBackPressed();
        }
        // Row 3 of the full latest list is "Simple Calculator", which must open with fileId "1".
        View list = openMore(main, R.id.latestFilesMore);
        tap(list, R.id.recyclerViewResult, 3);
        assertOpens(main, FileDetailsActivity.class, "fileId", "1");
    }

    @Test
    public void gamesTabShowsTheGamesSections() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.navigation_games).performClick();
        View tab = waitForScreen(main, GameFragment.class).getView();
        assertEquals("Games", main.getTitle().toString());
        assertEquals(asList("Puzzle", "Action"), titles(tab, R.id.recyclerViewCategory, 2, R.id.categoryTitle));
        assertEquals(asList("Game Pad"), titles(tab, R.id.recyclerViewAd, 1, R.id.adTitle));
        assertEquals(asList("Space Runner", "Block Puzzle"), titles(tab, R.id.recyclerViewSpecialFiles, 2, R.id.fileTitle));
        assertEquals(asList("Space Runner", "Word Hunt"), titles(tab, R.id.recyclerViewFeaturedFiles, 2, R.id.fileTitle));
        assertEquals(asList("Sudoku Classic", "Space Runner", "Word Hunt", "Block Puzzle"),
                titles(tab, R.id.recyclerViewLatestFiles, 4, R.id.fileTitle));

        // Featured row 1 is "Word Hunt", expected to open with fileId "6".
        tap(tab, R.id.recyclerViewFeaturedFiles, 1);
        assertOpens(main, FileDetailsActivity.class, "fileId", "6");
        slide(tab, "Block Puzzle");
        assertOpens(main, FileDetailsActivity.class, "fileId", "5");
        tab.findViewById(R.id.specialFilesMore).performClick();
        View list = waitForScreen(main, ResultFragment.class).getView();
        assertEquals("Special games", main.getTitle().toString());
        assertEquals(asList("Space Runner", "Block Puzzle"), titles(list, R.id.recyclerViewResult, 2, R.id.fileTitle));
    }

    @Test
    public void blogTabShowsPostsInTheStyleChosenInSettings() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.navigation_blog).performClick();
        View tab = waitForScreen(main, HomeFragment.class).getView();
        assertEquals(asList("News", "Guides"), titles(tab, R.id.recyclerViewCategory, 2, R.id.categoryTitle));
        List<String> posts = asList("Keep your apps up to date", "New games this month", "How to install an APK",
                "Welcome to the store");
        assertEquals(posts, titles(tab, R.id.recyclerViewPost, 4, R.id.textViewTitle));
        assertEquals(R.id.cardView, holder(tab, R.id.recyclerViewPost, 0).getId());

        // the settings screen's "posts list" choice: posts with big image
        shadowOf(main).clickMenuItem(R.id.menu_toolbar_settings);
        waitForScreen(main, SettingFragment.class).getView().findViewById(R.id.lnl_rv_type).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking list item 0 picks the first style, and the positive button then saves it.
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The blog tab is opened again so that HomeFragment builds its rows in the newly chosen
        // style.
        main.findViewById(R.id.navigation_blog).performClick();
        tab = waitForScreen(main, HomeFragment.class).getView();
        assertEquals(posts, titles(tab, R.id.recyclerViewPost, 4, R.id.textViewTitle));
        assertEquals(R.id.lyt_parent, holder(tab, R.id.recyclerViewPost, 0).getId());

        // Post row 1 is "New games this month", expected with postId "3".
        tap(tab, R.id.recyclerViewPost, 1);
        assertOpens(main, PostDetailsActivity.class, "postId", "3");
        slide(tab, "How to install an APK");
        assertOpens(main, PostDetailsActivity.class, "postId", "2");
    }

    @Test
    public void aCategoryShowsItsSubCategoriesAndFilesOrItsPosts() throws Exception {
        MainActivity main = startApp();
        // Category row 0 is "Tools", which has one sub-category, so the sub-category card stays
        // visible.
        tap(waitForScreen(main, AppFragment.class).getView(), R.id.recyclerViewCategory, 0);
        View category = waitForScreen(main, SubCategoryFragment.class).getView();
        assertEquals("Tools", main.getTitle().toString());
        assertEquals(asList("Calculators"), titles(category, R.id.recyclerViewSubCategory, 1, R.id.categoryTitle));
        assertEquals(View.VISIBLE, category.findViewById(R.id.materialCardViewSubCategory).getVisibility());
        assertEquals(asList("Torch Light", "Simple Calculator"),
                titles(category, R.id.recyclerViewFileByCategory, 2, R.id.fileTitle));
        // File row 0 in Tools is "Torch Light", which must open with fileId "2".
        tap(category, R.id.recyclerViewFileByCategory, 0);
        assertOpens(main, FileDetailsActivity.class, "fileId", "2");

        main.findViewById(R.id.navigation_blog).performClick();
        tap(waitForScreen(main, HomeFragment.class).getView(), R.id.recyclerViewCategory, 0);
        category = waitForScreen(main, SubCategoryFragment.class).getView();
        assertEquals("News", main.getTitle().toString());
        assertEquals(asList("New games this month", "Welcome to the store"),
                titles(category, R.id.recyclerViewPostByCategory, 2, R.id.textViewTitle));
        // In News, row 1 is "Welcome to the store", expected with postId "1".
        tap(category, R.id.recyclerViewPostByCategory, 1);
        assertOpens(main, PostDetailsActivity.class, "postId", "1");
    }

    @Test
    public void searchOpensTheMatchingAppsOrGames() throws Exception {
        MainActivity main = startApp();
        // The r_btn_apps radio button limits the search to apps; "calc" matches only "Simple
        // Calculator".
        List<String> found = search(main, "calc", R.id.r_btn_apps);
        assertEquals("Search: calc", main.getTitle().toString());
        assertEquals(asList("Simple Calculator"), found);
        tap(waitForScreen(main, ResultFragment.class).getView(), R.id.recyclerViewResult, 0);
        assertOpens(main, FileDetailsActivity.class, "fileId", "1");
        // Going back returns to the search form's place, so the second search starts from the menu
        // again.
        main.onBackPressed();
        assertEquals(asList("Block Puzzle"), search(main, "Puzzle", R.id.r_btn_games));
    }

    @Test
    public void tappingAHouseAdOpensItsCountedClickAddress() throws Exception {
        MainActivity main = startApp();
        tap(waitForScreen(main, AppFragment.class).getView(), R.id.recyclerViewAd, 0);
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // A house ad opens the backend's click address with the ad's id appended, not the ad's
        // target link.
        assertEquals(Config.AD_CLICKED + "1", browser.getDataString());

        // what the browser then meets at that address
        HttpURLConnection click = (HttpURLConnection) new URL(browser.getDataString()).openConnection();
        // Redirects are turned off so the 302 and its Location header can be read directly, and
        // the backend row must then show exactly one click.
        click.setInstanceFollowRedirects(false);
        assertEquals(302, click.getResponseCode());
        assertEquals("https://backup.example.com", click.getHeaderField("Location"));
        assertEquals(1, row("ads", "1").getInt("clicks"));
    }

    // ---------------------------------------------------------------------------------------------
    // The rules and branches they rest on

    @Test
    public void fullListsPageAsTheyScrollAndStopAtTheEnd() throws Exception {
        // 125 extra files plus the 4 seed files make 129 rows in the latest list, more than the
        // first page of 120.
        addFiles(125, "2");
        MainActivity main = startApp();
        View list = openMore(main, R.id.latestFilesMore);
        assertEquals(120, titles(list, R.id.recyclerViewResult, 120, R.id.fileTitle).size());
        // Scrolling to the bottom triggers the next page, which brings the remaining 9 rows, all
        // distinct; "Extra 125" is newest and comes first, and the seed's "Simple Calculator"
        // comes last.
        scrollToEnd(list);
        List<String> all = titles(list, R.id.recyclerViewResult, 129, R.id.fileTitle);
        assertEquals(129, new HashSet<>(all).size());
        assertEquals("Extra 125", all.get(0));
        assertEquals("Simple Calculator", all.get(128));
        // A further scroll still requests another page and shows the progress bar, but once the
        // bar hides the count must stay at 129.
        scrollToEnd(list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.progressBarFragmentResult).getVisibility());
        waitFor(() -> list.findViewById(R.id.progressBarFragmentResult).getVisibility() != View.VISIBLE);
        assertEquals(129, ((RecyclerView) list.findViewById(R.id.recyclerViewResult)).getAdapter().getItemCount());
    }

    @Test
    public void aCategoryPagesAsItScrollsAndStopsAtTheEnd() throws Exception {
        // Category row 1 holds the 125 extras plus 2 seed files, so it has 127 rows, again past
        // one page of 120.
        addFiles(125, "2");
        MainActivity main = startApp();
        tap(waitForScreen(main, AppFragment.class).getView(), R.id.recyclerViewCategory, 1);
        View category = waitForScreen(main, SubCategoryFragment.class).getView();
        assertEquals(120, titles(category, R.id.recyclerViewFileByCategory, 120, R.id.fileTitle).size());
        scrollToEnd(category);
        List<String> all = titles(category, R.id.recyclerViewFileByCategory, 127, R.id.fileTitle);
        assertEquals(127, new HashSet<>(all).size());
        assertEquals("Note Pad", all.get(126));
        scrollToEnd(category);
        assertEquals(View.VISIBLE, category.findViewById(R.id.progressBarFragmentSubCategory).getVisibility());
        waitFor(() -> category.findViewById(R.id.progressBarFragmentSubCategory).getVisibility() != View.VISIBLE);
        assertEquals(127, ((RecyclerView) category.findViewById(R.id.recyclerViewFileByCategory)).getAdapter().getItemCount());
    }

    @Test
    public void aCategoryWithoutSubCategoriesShowsOnlyItsFilesAndAnEmptyOneShowsNoData() throws Exception {
        // A top-level apps category (parent_id "0", type_id "1") with no files or sub-categories;
        // it becomes the third row of the apps tab.
        backend.data().getJSONArray("categories").put(new JSONObject()
                .put("id", 9).put("parent_id", "0").put("type_id", "1").put("title", "Empty").put("image", "").put("color", ""));
        MainActivity main = startApp();
        tap(waitForScreen(main, AppFragment.class).getView(), R.id.recyclerViewCategory, 0);
        // Opening "Calculators" replaces the screen with another SubCategoryFragment, so the title
        // is awaited first to be sure the new screen is the one read.
        tap(waitForScreen(main, SubCategoryFragment.class).getView(), R.id.recyclerViewSubCategory, 0);
        waitFor(() -> "Calculators".equals(main.getTitle().toString()));
        View category = waitForScreen(main, SubCategoryFragment.class).getView();
        assertEquals(asList("Simple Calculator"), titles(category, R.id.recyclerViewFileByCategory, 1, R.id.fileTitle));
        assertEquals(View.GONE, category.findViewById(R.id.materialCardViewSubCategory).getVisibility());

        main.findViewById(R.id.navigation_apps).performClick();
        View tab = waitForScreen(main, AppFragment.class).getView();
        // The result is not needed; the call only waits until all three categories are bound
        // before row 2 is tapped.
        titles(tab, R.id.recyclerViewCategory, 3, R.id.categoryTitle);
        tap(tab, R.id.recyclerViewCategory, 2);
        assertNoData(main);
    }

    @Test
    public void anEmptyFullListShowsTheNoItemScreenWhichBackTakesAway() throws Exception {
        // Every file row from 1 to 8 loses its featured flag, so the featured full list comes back
        // empty.
        for (int i = 1; i <= 8; i++) {
            row("files", String.valueOf(i)).put("featured", "0");
        }
        MainActivity main = startApp();
        waitForScreen(main, AppFragment.class).getView().findViewById(R.id.featuredFilesMore).performClick();
        assertNoData(main);
        main.onBackPressed();
        // The main looper is idled so the back press's fragment change is applied before the
        // container's fragment is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(main) instanceof AppFragment);
        // Going back must remove the no-item screen itself, not just hide it.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof NoItemFragment));
    }

    @Test
    public void searchRefusesAKeywordShorterThanThreeCharacters() throws Exception {
        MainActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.menu_toolbar_search);
        View form = waitForScreen(main, SearchFragment.class).getView();
        form.findViewById(R.id.btn_search).performClick();
        assertEquals("Please enter a keyword.", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.tf_keyboard)).setText("ca");
        form.findViewById(R.id.btn_search).performClick();
        assertEquals("Keywords should be at least 3 characters.", ShadowToast.getTextOfLatestToast());
        // Looper idling lets any pending navigation run, so the check proves that the short
        // keyword opened no result screen.
        shadowOf(main.getMainLooper()).idle();
        assertTrue(current(main) instanceof SearchFragment);
        // Exactly three characters are accepted.
        assertEquals(asList("Simple Calculator"), search(main, "cal", R.id.r_btn_apps));
    }

    @Test
    public void withAdvertisingOffNoHouseAdIsShown() throws Exception {
        backend.data().getJSONObject("settings").put("show_advertising", "0");
        MainActivity main = startApp();
        View tab = waitForScreen(main, AppFragment.class).getView();
        // The result is unused; waiting for the latest files and then settling lets the tab finish
        // loading before the ad card's visibility is read.
        titles(tab, R.id.recyclerViewLatestFiles, 4, R.id.fileTitle);
        settle();
        assertEquals(View.GONE, tab.findViewById(R.id.cardViewAd).getVisibility());
    }

    @Test
    public void screensLeftBeforeTheirListsComeEmptyOrFailLeaveTheScreenShownAlone() throws Exception {
        MainActivity main = startApp();
        // The data is emptied after startApp, so the apps tab has already loaded and only the
        // later screens receive empty lists.
        backend.data().put("files", new JSONArray()).put("posts", new JSONArray());
        // Pass 0 gets empty lists; in pass 1 the backend is stopped after the category is tapped,
        // so every request from then on fails.
        for (int pass = 0; pass < 2; pass++) { // the lists come empty, then fail
            tap(waitForScreen(main, AppFragment.class).getView(), R.id.recyclerViewCategory, 1);
            if (pass == 1) {
                backend.stop();
                backend = null;
            }
            // The category screen, the latest list and the blog tab are each left before their
            // answers arrive, and none may then show the no-item screen.
            leaveAtOnce(main, () -> main.getSupportFragmentManager().popBackStackImmediate());
            waitForScreen(main, AppFragment.class).getView().findViewById(R.id.latestFilesMore).performClick();
            leaveAtOnce(main, () -> main.getSupportFragmentManager().popBackStackImmediate());
            main.findViewById(R.id.navigation_blog).performClick();
            leaveAtOnce(main, () -> main.findViewById(R.id.navigation_apps).performClick());
        }
    }

    @Test
    public void aFullListLeftBeforeItsNextPageFailsLeavesTheScreenShownAlone() throws Exception {
        addFiles(125, "2");
        MainActivity main = startApp();
        View list = openMore(main, R.id.latestFilesMore);
        // The result is unused; the call waits until the first 120 rows are loaded before the
        // backend stops, so only the next page fails.
        titles(list, R.id.recyclerViewResult, 120, R.id.fileTitle);
        backend.stop();
        backend = null;
        scrollToEnd(list);
        leaveAtOnce(main, () -> main.getSupportFragmentManager().popBackStackImmediate());
    }

    @Test
    public void aFullListWhoseFirstPageFailsWhileTheAppIsAwayShowsTheNoNetworkScreen() throws Exception {
        // startApp's activity is left unused; the test drives a second MainActivity it controls so
        // it can pause and stop it.
        startApp();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View tab = waitForScreen(controller.get(), AppFragment.class).getView();
        backend.stop();
        backend = null;
        tab.findViewById(R.id.latestFilesMore).performClick();
        // Pending transactions run so the ResultFragment is attached and has sent its failing
        // request before the activity is paused and stopped.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        controller.pause().stop();
        // Even though the failure arrives while the activity is stopped, the full list must end on
        // the "No network" screen.
        View none = waitForScreen(controller.get(), NoItemFragment.class).getView();
        assertEquals("No network", text(none, R.id.tv_message_title_no_item_fragment));
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    private static Fragment current(MainActivity main) {
        // The fragment now in the main container, which is the screen the user sees.
        return main.getSupportFragmentManager().findFragmentById(R.id.mainActivityRelativeLayoutContainer);
    }

    /** The texts of a list's rows once it holds count of them, each as its adapter binds it. */
    private static List<String> titles(View screen, int listId, int count, int textId) throws InterruptedException {
        RecyclerView list = screen.findViewById(listId);
        // Waiting for an exact count means a list that grows beyond the count never matches; for
        // example, 129 rows will not satisfy a wait for 120.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Binding through bound reads rows that are not laid out, such as row 128 of a 129-row
            // list.
            texts.add(((TextView) bound(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View bound(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder of the position's view type is created and bound, leaving the
        // RecyclerView's own holders untouched; raw types are used because the adapter's holder
        // type is not known here.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The row the list shows at the position, once laid out. */
    private static View holder(View screen, int listId, int position) throws InterruptedException {
        RecyclerView list = screen.findViewById(listId);
        // The lambda yields null until the row has been laid out at that adapter position, and the
        // method returns what waitFor gives back.
        return waitFor(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        });
    }

    private static void tap(View screen, int listId, int position) throws InterruptedException {
        // The laid-out row is clicked, so the listener the adapter set on the real holder runs.
        holder(screen, listId, position).performClick();
    }

    /** Taps the slide with the title. */
    private static void slide(View screen, String title) throws InterruptedException {
        SliderLayout slider = screen.findViewById(R.id.topSliderLayout);
        waitFor(() -> slider.getVisibility() == View.VISIBLE);
        // Six slider positions are tried in turn; the move skips animation and 100 ms of idling on
        // the main looper lets the page show before it is searched.
        for (int i = 0; i < 6; i++) {
            slider.setCurrentPosition(i, false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View view = find(slider, title);
            if (view != null) {
                // The title's TextView itself may not be clickable, so parents are climbed until
                // one has a click listener.
                while (!view.hasOnClickListeners()) {
                    view = (View) view.getParent();
                }
                view.performClick();
                return;
            }
        }
        // Fails the test when no position up to 5 shows the title.
        throw new AssertionError("No slide " + title);
    }

    private static View find(View view, String text) {
        // A depth-first search that returns the first TextView, in child order, whose text equals
        // the given text, or null.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void assertOpens(Activity from, Class<?> screen, String extra, String id) {
        // The next started Intent is consumed, so each assertOpens must follow the one tap that
        // started it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra(extra));
    }

    private static View openMore(MainActivity main, int moreId) throws InterruptedException {
        waitForScreen(main, AppFragment.class).getView().findViewById(moreId).performClick();
        return waitForScreen(main, ResultFragment.class).getView();
    }

    private static List<String> search(MainActivity main, String keyword, int typeId) throws InterruptedException {
        shadowOf(main).clickMenuItem(R.id.menu_toolbar_search);
        View form = waitForScreen(main, SearchFragment.class).getView();
        ((EditText) form.findViewById(R.id.tf_keyboard)).setText(keyword);
        // The type radio button is clicked before search so the search uses that type.
        form.findViewById(typeId).performClick();
        form.findViewById(R.id.btn_search).performClick();
        View list = waitForScreen(main, ResultFragment.class).getView();
        RecyclerView rv = list.findViewById(R.id.recyclerViewResult);
        // The count is awaited only to be above zero and then reused as the exact count; if a
        // search finds no rows, this wait can never succeed.
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        return titles(list, R.id.recyclerViewResult, rv.getAdapter().getItemCount(), R.id.fileTitle);
    }

    private static void assertNoData(MainActivity main) throws InterruptedException {
        View none = waitForScreen(main, NoItemFragment.class).getView();
        assertEquals("No data", ((TextView) none.findViewById(R.id.tv_message_title_no_item_fragment)).getText().toString());
    }

    private static void scrollToEnd(View screen) throws InterruptedException {
        NestedScrollView scroll = screen.findViewById(R.id.nestedScrollView);
        // Waits until the content is taller than the viewport by more than the current scroll, so
        // that the scroll below actually moves and can reach the bottom.
        waitFor(() -> scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight() > scroll.getScrollY());
        // Scrolling to the full content height puts the view at its end; a second call needs
        // content that has grown, as after a new page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
    }

    /** Opens the screen that the pending step shows and, before any answer comes, leaves it; then lets the answers come. */
    private static void leaveAtOnce(MainActivity main, Runnable leave) throws InterruptedException {
        // Running pending transactions first attaches the screen so that its request is sent
        // before the screen is left.
        main.getSupportFragmentManager().executePendingTransactions();
        leave.run();
        // The leave's own transactions are run before settle, so the screen is already gone when
        // its answers are delivered.
        main.getSupportFragmentManager().executePendingTransactions();
        settle();
        // An answer arriving for a screen that is gone must not bring up the no-item screen.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof NoItemFragment));
    }

    /** Files "Extra 1" to "Extra n" of the category, newer than the seed's. */
    private void addFiles(int n, String categoryId) throws Exception {
        for (int i = 1; i <= n; i++) {
            // Each new row starts as a copy of file row 3 made through its JSON text, so edits to
            // the copy leave row 3 as it was; ids run from 101 to 100 + n.
            backend.data().getJSONArray("files").put(new JSONObject(row("files", "3").toString())
                    .put("id", 100 + i).put("category_id", categoryId).put("title", "Extra " + i).put("special", "0")
                    .put("featured", "0"));
        }
    }
}
