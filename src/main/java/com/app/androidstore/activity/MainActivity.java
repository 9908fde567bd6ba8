/*
 * Hosts the store's main screen: a toolbar, a bottom navigation bar and one container that shows a
 * single fragment at a time. On create it may start loading an interstitial ad, applies the locale
 * chosen at splash or the default from Config, then wires the toolbar and bottom bar and starts
 * OneSignal notifications. The bottom bar and the toolbar menu follow the same path: pick one of
 * the preallocated fragment instances, give it a new argument bundle with a title, clear the back
 * stack, and replace the container's content. The toolbar menu switches between login/register and
 * account/bookmarks depending on whether the application object holds a user id.
 */
package com.app.androidstore.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.app.androidstore.R;
import com.app.androidstore.app.AppController;
import com.app.androidstore.app.Config;
import com.app.androidstore.fragment.AccountFragment;
import com.app.androidstore.fragment.AppFragment;
import com.app.androidstore.fragment.CategoryFragment;
import com.app.androidstore.fragment.GameFragment;
import com.app.androidstore.fragment.HomeFragment;
import com.app.androidstore.fragment.LoginFragment;
import com.app.androidstore.fragment.PageFragment;
import com.app.androidstore.fragment.RegisterFragment;
import com.app.androidstore.fragment.ResultFragment;
import com.app.androidstore.fragment.SearchFragment;
import com.app.androidstore.fragment.SettingFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationBarView;
import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;

import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    /**
     * Created with the activity and shared by both navigation paths and onBackPressed, so every
     * screen change goes through this one manager.
     */
    final FragmentManager fragmentManager = getSupportFragmentManager();

    /**
     * The fragment most recently chosen for the container; both listeners set it just before the
     * replace transaction that reads it.
     */
    private Fragment fragment;
    /**
     * Each screen is one instance kept for the activity's lifetime; choosing it again sets new
     * arguments on the same object instead of building a new one.
     */
    private HomeFragment homeFragment = new HomeFragment();
    private AppFragment appFragment = new AppFragment();
    private GameFragment gameFragment = new GameFragment();
    private CategoryFragment categoryFragment = new CategoryFragment();
    private AccountFragment accountFragment = new AccountFragment();
    private LoginFragment loginFragment = new LoginFragment();
    private RegisterFragment registerFragment = new RegisterFragment();
    private PageFragment pageFragment = new PageFragment();
    private SettingFragment settingFragment = new SettingFragment();
    private SearchFragment searchFragment = new SearchFragment();
    private ResultFragment resultFragment = new ResultFragment();

    /**
     * theTitle holds the title of the last chosen screen and is passed to it under the "theTitle"
     * key.
     */
    private String theTitle, theSubTitle;

    /**
     * Null until the load callback succeeds and reset to null on failure; the settings item checks
     * it before showing.
     */
    private InterstitialAd mInterstitialAd;

    private BottomNavigationView bottomNavigationView;

    MaterialToolbar toolbarMain;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // With no ad unit id configured, loading is skipped and mInterstitialAd stays null, so the
        // settings item never shows an ad.
        if (((AppController) this.getApplication()).getInterstitial_ad_unit_id() != null) {

            loadInterstitialAd();
        }

        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE},
                1);

        // The locale picked on the splash screen wins; Config.LOCALE is the fallback when none was
        // stored there. Both branches run before the toolbar and bottom menu are set up.
        if (SplashActivity.lang_locale != null) {
            Locale locale = new Locale(SplashActivity.lang_locale);
            Config.changeLocale(this, locale);
        } else {
            Locale locale = new Locale(Config.LOCALE);
            Config.changeLocale(this, locale);

        }

        // initiate toolbar
        toolbarMain = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbarMain);
        toolbarMain.setTitleTextColor(Color.WHITE);

        // Ends by selecting the apps item, which fires the listener and puts the first screen into
        // the container.
        bottomNavigation(); // initiate bottom navigation menu

        // initiate OneSignal Notification
        oneSignalInitialize();
    }

    private void bottomNavigation() {

        bottomNavigationView = findViewById(R.id.bottomNavigationView);

        // change menu text
        Menu menu = bottomNavigationView.getMenu();
        // Titles are set by position, so the menu resource must hold at least three items in the
        // order apps, games, blog.
        menu.getItem(0).setTitle(getString(R.string.nav_apps));
        menu.getItem(1).setTitle(getString(R.string.nav_games));
        menu.getItem(2).setTitle(getString(R.string.nav_blog));

        bottomNavigationView.setOnItemSelectedListener(
                new NavigationBarView.OnItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {

                        // Any id other than games or blog, including navigation_apps, falls to the
                        // default branch and shows the apps screen.
                        switch (item.getItemId()) {
                            case R.id.navigation_games:

                                theTitle = "" + getString(R.string.nav_games);
                                fragment = gameFragment;
                                break;

                            case R.id.navigation_blog:

                                theTitle = "" + getString(R.string.nav_blog);
                                // The blog item is served by homeFragment.
                                fragment = homeFragment;
                                break;

                            default:
                                theTitle = "" + getString(R.string.nav_apps);
                                fragment = appFragment;
                                break;

                        }

                        // Every tab receives the same two keys: its title and an empty
                        // "theKeywords".
                        Bundle bundle = new Bundle();
                        bundle.putString("theTitle", theTitle);
                        bundle.putString("theKeywords", "");

                        fragment.setArguments(bundle);

                        // popBackStack till entry 0
                        int count = fragmentManager.getBackStackEntryCount();
                        for (int i = 0; i < count; ++i) {
                            fragmentManager.popBackStack();
                        }
                        // The replace is not added to the back stack, so Back on a tab screen goes
                        // straight to the exit dialog.
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.enter, R.anim.exit)
                                .replace(R.id.mainActivityRelativeLayoutContainer, fragment)
                                .commit();

                        // Returning true marks the tapped item as selected in the bar.
                        return true;
                    }

                });

        // set default selection
        bottomNavigationView.setSelectedItemId(R.id.navigation_apps);
    }

    /**
     * Loading is asynchronous; the ad becomes usable only once onAdLoaded stores it.
     */
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, ((AppController) this.getApplication()).
                getInterstitial_ad_unit_id(), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.d("MyTag", "AdMob InterstitialAd Initialization Completed.");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("MyTag", "loadAdError: " + loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // forward the result to every attached fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Pops one entry synchronously, returning to the screen below it.
        if (fragmentManager.getBackStackEntryCount() > 0) {

            Log.i("MyTag", "Popping backstack");
            fragmentManager.popBackStackImmediate();

        } else {

            Log.i("MyTag", "Nothing on backstack, calling super");

            // With an empty stack, Back asks for confirmation. Yes finishes every activity in the
            // task and ends the process; No only dismisses the dialog.
            new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                    .setTitle(R.string.txt_exit)
                    .setMessage(R.string.txt_confirm_exit)
                    .setPositiveButton(R.string.txt_yes, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialogInterface, int i) {

                            finishAffinity();  // finish all activity
                            System.exit(0);

                        }
                    })
                    .setNegativeButton(R.string.txt_no, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    }).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_toolbar_main, menu);

        return true;
    }

    /**
     * Runs each time the menu is about to show, so the items follow the current login state from
     * AppController.getId.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem menuToolbarLogin = menu.findItem(R.id.menu_toolbar_login);
        MenuItem menuToolbarRegister = menu.findItem(R.id.menu_toolbar_register);
        MenuItem menuToolbarAccount = menu.findItem(R.id.menu_toolbar_account);
        MenuItem menuToolbarBookmarks = menu.findItem(R.id.menu_toolbar_bookmarks);

        String userId = ((AppController) this.getApplication()).getId();

        // Logged in: account and bookmarks visible, login and register hidden. Logged out: the
        // reverse.
        if (userId != null) {

            menuToolbarAccount.setVisible(true);
            menuToolbarLogin.setVisible(false);
            menuToolbarRegister.setVisible(false);
            menuToolbarBookmarks.setVisible(true);
        } else {

            menuToolbarAccount.setVisible(false);
            menuToolbarLogin.setVisible(true);
            menuToolbarRegister.setVisible(true);
            menuToolbarBookmarks.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The home button finishes the activity.
        if (id == android.R.id.home) {

            finish();

        } else if (id == R.id.menu_toolbar_login) {
            theTitle = "" + getString(R.string.txt_login);
            fragment = loginFragment;

            Bundle bundle = new Bundle();
            bundle.putString("theTitle", theTitle);
            bundle.putString("theKeywords", "");

            fragment.setArguments(bundle);

        } else if (id == R.id.menu_toolbar_register) {
            theTitle = "" + getString(R.string.txt_register);
            fragment = registerFragment;

            Bundle bundle = new Bundle();
            bundle.putString("theTitle", theTitle);
            bundle.putString("theKeywords", "");

            fragment.setArguments(bundle);

        } else if (id == R.id.menu_toolbar_account) {
            theTitle = "" + getString(R.string.txt_my_account);
            fragment = accountFragment;

            Bundle bundle = new Bundle();
            bundle.putString("theTitle", theTitle);
            bundle.putString("theKeywords", "");

            fragment.setArguments(bundle);

        } else if (id == R.id.menu_toolbar_bookmarks) {

            // Bookmarks reuse the result screen with its own keys: file type "allFiles", type id
            // "0", the bookmarks URL and an empty "theKeyword" (singular, unlike the other
            // screens).
            theTitle = "" + getString(R.string.txt_bookmarks);

            String theFileType = "allFiles";
            String theURL = Config.GET_BOOKMARKS;
            String theKeyword = "";

            fragment = resultFragment;

            Bundle bundle = new Bundle();
            bundle.putString("theTitle", theTitle);
            bundle.putString("theFileType", theFileType);
            bundle.putString("theTypeId", "0");
            bundle.putString("theURL", theURL);
            bundle.putString("theKeyword", theKeyword);

            fragment.setArguments(bundle);

        } else if (id == R.id.menu_toolbar_pages) {
            theTitle = "" + getString(R.string.txt_pages);

            fragment = pageFragment;

            Bundle bundle = new Bundle();
            bundle.putString("theTitle", theTitle);
            bundle.putString("theKeywords", "");

            fragment.setArguments(bundle);

        } else if (id == R.id.menu_toolbar_settings) {
            theTitle = "" + getString(R.string.txt_settings);

            fragment = settingFragment;

            Bundle bundle = new Bundle();
            bundle.putString("theTitle", theTitle);
            bundle.putString("theKeywords", "");

            fragment.setArguments(bundle);

            // An ad is shown only when its status is "1", a unit id is set and an ad has already
            // loaded; otherwise only a log line is written.
            if (((AppController) this.getApplication()).getInterstitial_ad_status().equals("1") &&
                    ((AppController) this.getApplication()).getInterstitial_ad_unit_id() != null) {

                if (mInterstitialAd != null) {
                    mInterstitialAd.show(this);

                } else {
                    Log.d("MyTag", "The interstitial ad wasn't ready yet.");
                }
            }

        } else if (id == R.id.menu_toolbar_search) {

            theTitle = "" + getString(R.string.txt_search);
            fragment = searchFragment;

            Bundle bundle = new Bundle();
            bundle.putString("theTitle", theTitle);
            bundle.putString("theKeywords", "");

            fragment.setArguments(bundle);
        }

        // popBackStack till entry 0
        int count = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < count; ++i) {
            fragmentManager.popBackStack();
        }

        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit)
                .replace(R.id.mainActivityRelativeLayoutContainer, fragment)
                .commit();

        // Returns the superclass result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets verbose SDK logging, initializes OneSignal with the app id, then asks for notification
     * permission; Continue.none() ignores the prompt's outcome.
     */
    public void oneSignalInitialize() {
        // Verbose logging to help debug issues
        OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE);

        // OneSignal Initialization
        OneSignal.initWithContext(this, "xxx");
        Log.d("MyTag", "OneSignal Initialize Complete.");

        // requestPermission will show the native Android notification permission prompt.
        OneSignal.getNotifications().requestPermission(true, Continue.none());

    }
}
