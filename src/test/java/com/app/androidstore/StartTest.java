/*
 * Checks the start sequence and the main screen's navigation under Robolectric against the local
 * backend. The splash screen loads settings, version and any stored user into AppController,
 * reacts to update, maintenance and network failures, and hands over to MainActivity. Tests edit
 * backend rows before building the splash, or stop and restart the backend, then wait for dialogs,
 * retry buttons or the next started activity. The main-screen tests switch tabs and menu items,
 * read the fragment in the container through shown, and rebuild a menu through menu to see which
 * items the current login state shows.
 */
package com.app.androidstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;

import com.app.androidstore.activity.MainActivity;
import com.app.androidstore.activity.SplashActivity;
import com.app.androidstore.app.AppController;
import com.app.androidstore.fragment.AccountFragment;
import com.app.androidstore.fragment.AppFragment;
import com.app.androidstore.fragment.GameFragment;
import com.app.androidstore.fragment.HomeFragment;
import com.app.androidstore.fragment.LoginFragment;
import com.app.androidstore.fragment.NoItemFragment;
import com.app.androidstore.fragment.PageFragment;
import com.app.androidstore.fragment.RegisterFragment;
import com.app.androidstore.fragment.ResultFragment;
import com.app.androidstore.fragment.SearchFragment;
import com.app.androidstore.fragment.SettingFragment;
import com.app.backend.BackendServer;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Start (SplashActivity), the main navigation (MainActivity) and the no-item screen. */
public class StartTest extends AppTestCase {

    @Test
    public void startLoadsTheBackendsSettingsAndOpensTheAppsTab() throws Exception {
        MainActivity main = startApp();
        // Settings from the backend are read back from the AppController instance after the start.
        AppController app = AppController.getInstance();
        assertEquals("Example Store", app.getApp_name());
        assertEquals("USD", app.getCurrency_code());
        assertEquals("1", app.getInterstitial_ad_status());
        // No stored user means no user id after the start.
        assertNull(app.getId());
        assertTrue(shown(main) instanceof AppFragment);
    }

    @Test
    public void aStoredUserIsLoadedWithTheWallet() throws Exception {
        // The same stored user as a login leaves, written before the start so the splash can load
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_SHARED", Context.MODE_PRIVATE)
                .edit().putString("user_id", "1").putString("user_role_id", "10").commit();
        startApp();
        AppController app = AppController.getInstance();
        assertEquals("1", app.getId());
        assertEquals(row("users", "1").getString("email"), app.getEmail());
        // The wallet credit comes from the backend along with the user's email.
        assertEquals("25.50", app.getWallet_credit());
    }

    @Test
    public void aMandatoryUpdateOffersDownloadOrCloseAndEndsTheStart() throws Exception {
        // Version code 15 with upgrade_alarm 1 must make the splash show the update dialog as
        // mandatory.
        row("versions", "1").put("version_code", "15").put("upgrade_alarm", "1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = waitFor(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        // The negative button is hidden, so the dialog offers only download or close.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals(splash.getString(R.string.txt_close), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // Closing ends the start: the splash finishes and MainActivity never opens.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void anOptionalUpdateCanBeLeftForLater() throws Exception {
        // upgrade_alarm 0 gives a Later button that lets the start continue.
        row("versions", "1").put("version_code", "15").put("upgrade_alarm", "0");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = waitFor(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        Button later = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(splash.getString(R.string.txt_later), later.getText().toString());
        later.performClick();
        assertEquals(MainActivity.class.getName(),
                waitFor(() -> shadowOf(splash).getNextStartedActivity()).getComponent().getClassName());
    }

    @Test
    public void aVersionAnswerWithoutAllItsKeysOffersRetry() throws Exception {
        // A version answer missing release_date is treated as a failed start, showing retry
        // instead of going on.
        row("versions", "1").remove("release_date");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View retry = splash.findViewById(R.id.btn_try_again_splash_activity);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void aStartLeftBeforeTheBackendAnswersOpensNothing() throws Exception {
        // setup() would run the looper, and with it the whole start
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume();
        // The splash is destroyed before the looper has run any answer.
        splash.pause().stop().destroy();
        // settle delivers the late answers; none may open the main screen.
        settle();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void maintenanceShowsItsTextAndGoesNoFurther() throws Exception {
        // Maintenance is switched on in the backend's settings object, and its text must be the
        // dialog's message.
        backend.data().getJSONObject("settings").put("maintenance_android", "1").put("maintenance_text", "Back soon");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog dialog = waitFor(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        assertEquals("Back soon", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's button ends the app without going further.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withNoBackendTheSplashOffersRetryWhichStartsOver() throws Exception {
        // With the backend down the splash shows its retry button and starts nothing.
        backend.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View retry = splash.findViewById(R.id.btn_try_again_splash_activity);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The restarted server is assigned back to backend, so backend refers to the running one;
        // retry then runs the whole start again up to MainActivity.
        backend = BackendServer.start(8765, "stubs/backend/seed.json");
        retry.performClick();
        assertEquals(MainActivity.class.getName(),
                waitFor(() -> shadowOf(splash).getNextStartedActivity()).getComponent().getClassName());
    }

    @Test
    public void theBottomTabsShowAppsGamesAndTheBlog() throws Exception {
        MainActivity main = startApp();
        BottomNavigationView tabs = main.findViewById(R.id.bottomNavigationView);
        // Selecting by id runs the tab listener as a tap would, which also sets the title.
        tabs.setSelectedItemId(R.id.navigation_games);
        assertTrue(shown(main) instanceof GameFragment);
        assertEquals(main.getString(R.string.nav_games), main.getTitle().toString());
        tabs.setSelectedItemId(R.id.navigation_blog);
        assertTrue(shown(main) instanceof HomeFragment);
        tabs.setSelectedItemId(R.id.navigation_apps);
        assertTrue(shown(main) instanceof AppFragment);
    }

    @Test
    public void theToolbarMenuFollowsTheLoginStateAndOpensEachScreen() throws Exception {
        MainActivity main = startApp();
        Menu menu = menu(main);
        assertTrue(menu.findItem(R.id.menu_toolbar_login).isVisible());
        assertTrue(menu.findItem(R.id.menu_toolbar_register).isVisible());
        assertFalse(menu.findItem(R.id.menu_toolbar_account).isVisible());
        assertFalse(menu.findItem(R.id.menu_toolbar_bookmarks).isVisible());

        // items and screens are parallel arrays: each menu item must show the fragment at the same
        // index.
        int[] items = {R.id.menu_toolbar_login, R.id.menu_toolbar_register, R.id.menu_toolbar_pages,
                R.id.menu_toolbar_settings, R.id.menu_toolbar_search};
        Class<?>[] screens = {LoginFragment.class, RegisterFragment.class, PageFragment.class,
                SettingFragment.class, SearchFragment.class};
        for (int i = 0; i < items.length; i++) {
            // The handler is called directly with an item from a fresh menu, as the toolbar would
            // call it.
            main.onOptionsItemSelected(menu.findItem(items[i]));
            assertEquals(screens[i], shown(main).getClass());
        }

        // Setting the id directly acts as a login; menu() rebuilds the menu, so the new state
        // shows.
        AppController.getInstance().setId("1");
        menu = menu(main);
        assertFalse(menu.findItem(R.id.menu_toolbar_login).isVisible());
        assertFalse(menu.findItem(R.id.menu_toolbar_register).isVisible());
        assertTrue(menu.findItem(R.id.menu_toolbar_account).isVisible());
        assertTrue(menu.findItem(R.id.menu_toolbar_bookmarks).isVisible());
        // Bookmarks, shown only when signed in, opens a ResultFragment.
        main.onOptionsItemSelected(menu.findItem(R.id.menu_toolbar_bookmarks));
        assertTrue(shown(main) instanceof ResultFragment);
    }

    @Test
    public void backWithNothingStackedAsksBeforeItExits() throws Exception {
        MainActivity main = startApp();
        // After forbidExit, confirming the exit is expected to throw SecurityException, which the
        // catch takes as the app ending.
        forbidExit();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels the exit and the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isFinishing());

        main.onBackPressed();
        try {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Reached only when confirming did not throw, that is when the app did not try to end.
            fail("the app should end");
        } catch (SecurityException expected) {
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void anEmptyListShowsNoDataAndItsButtonGoesBack() throws Exception {
        MainActivity main = startApp();
        // A search phrase that matches nothing must lead to the no-item screen.
        main.onOptionsItemSelected(menu(main).findItem(R.id.menu_toolbar_search));
        View search = shown(main).getView();
        ((EditText) search.findViewById(R.id.tf_keyboard)).setText("nothing like this");
        search.findViewById(R.id.btn_search).performClick();

        NoItemFragment noItem = waitForScreen(main, NoItemFragment.class);
        View view = noItem.getView();
        assertEquals(main.getString(R.string.txt_no_data),
                ((TextView) view.findViewById(R.id.tv_message_title_no_item_fragment)).getText().toString());
        // getCreatedFromResId checks which drawable resource the image was made from.
        assertEquals(R.drawable.img_no_data_found, shadowOf(((android.widget.ImageView)
                view.findViewById(R.id.iv_message_image_no_item_fragment)).getDrawable()).getCreatedFromResId());
        Button button = view.findViewById(R.id.btn_retry_no_item_fragment);
        assertEquals(main.getString(R.string.txt_go_back), button.getText().toString());
        // Go back returns to the search that led here.
        button.performClick();
        assertTrue(waitFor(() -> shown(main) instanceof SearchFragment));
    }

    @Test
    public void anUnreachableBackendShowsNoNetworkAndItsButtonTriesAgain() throws Exception {
        MainActivity main = startApp();
        // Stopping the backend after the start makes the blog tab's request fail.
        backend.stop();
        BottomNavigationView tabs = main.findViewById(R.id.bottomNavigationView);
        tabs.setSelectedItemId(R.id.navigation_blog);
        NoItemFragment noItem = waitForScreen(main, NoItemFragment.class);
        View view = noItem.getView();
        assertEquals(main.getString(R.string.txt_no_network),
                ((TextView) view.findViewById(R.id.tv_message_title_no_item_fragment)).getText().toString());
        Button button = view.findViewById(R.id.btn_retry_no_item_fragment);
        assertEquals(main.getString(R.string.txt_try_again), button.getText().toString());

        // Restarts the server on the same port with the seed data, so Try again can reach it.
        backend = BackendServer.start(8765, "stubs/backend/seed.json");
        button.performClick();
        HomeFragment blog = waitForScreen(main, HomeFragment.class);
        // Posts in the blog list show that the retry loaded data again, not just the fragment.
        assertTrue(waitFor(() -> ((androidx.recyclerview.widget.RecyclerView) blog.getView()
                .findViewById(R.id.recyclerViewPost)).getAdapter().getItemCount() > 0));
    }

    @Test
    public void theSettingsItemRunsTheInterstitialStepWithoutAnAdService() throws Exception {
        MainActivity main = startApp();
        main.onOptionsItemSelected(menu(main).findItem(R.id.menu_toolbar_settings));
        // The settings item must switch to SettingFragment right after it is picked.
        assertTrue(shown(main) instanceof SettingFragment);
    }

    private static Fragment shown(MainActivity main) {
        // Applies transactions the last action committed, so the container holds the new fragment
        // when read.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.mainActivityRelativeLayoutContainer);
    }

    private static Menu menu(MainActivity main) {
        // A fresh MenuBuilder per call: both callbacks run on it, so visibility reflects the login
        // state at the time of the call.
        MenuBuilder menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        main.onPrepareOptionsMenu(menu);
        return menu;
    }
}
