/*
 * Drives the store app's account flows end to end under Robolectric: register, login, the account
 * screen, logout, account deletion, profile edits, profile image upload and password change. Each
 * test starts the app through the base class and works on the fragment in the main container.
 * Small helpers type into fields, click views and return the toast shown at once by a click. The
 * tests then check the screen and the backend's JSON data, which is read through backend.data()
 * and row. The later tests cover answers that arrive after the user went back, switched tab or
 * sent the app to the background, and a stopped backend.
 */
package com.app.androidstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.app.androidstore.activity.EditProfileImageActivity;
import com.app.androidstore.activity.MainActivity;
import com.app.androidstore.app.AppController;
import com.app.androidstore.app.Config;
import com.app.androidstore.fragment.AccountFragment;
import com.app.androidstore.fragment.ChangePasswordFragment;
import com.app.androidstore.fragment.EditProfileImageFragment;
import com.app.androidstore.fragment.EditProfileInformationFragment;
import com.app.androidstore.fragment.GameFragment;
import com.app.androidstore.fragment.LoginFragment;
import com.app.androidstore.fragment.NoItemFragment;
import com.app.androidstore.fragment.RegisterFragment;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

/** Real graphics, so the tests can see which picture an image view shows. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest extends AppTestCase {

    @Test
    public void registerCreatesTheAccountAndOpensTheLogin() throws Exception {
        MainActivity main = startApp();
        RegisterFragment form = openRegister(main);
        ((CompoundButton) form.requireView().findViewById(R.id.cb_newsletter)).setChecked(true);
        register(form, "Ann", "Lee", "ann@example.com", "pass1234", true);
        waitForScreen(main, LoginFragment.class);
        assertEquals(string(R.string.txt_you_have_successfully_register), ShadowToast.getTextOfLatestToast());
        // Index 1 is the new account: the backend starts with one user at index 0, as the refused
        // registration test below shows by still counting one.
        JSONObject user = backend.data().getJSONArray("users").getJSONObject(1);
        assertEquals("ann@example.com", user.getString("email"));
        // The ticked newsletter box reaches the backend as the string "1".
        assertEquals("1", user.getString("subscribe_to_newsletter"));
        // Signing in with the new credentials proves the stored password works. The profile name
        // is first and last name followed by the role label in brackets.
        assertEquals("Ann Lee (Regular user)", text(login(main, "ann@example.com", "pass1234"), R.id.tv_profile_name));
    }

    @Test
    public void registerRefusesEachBadFieldTheUntickedTermsAndATakenEmail() throws Exception {
        MainActivity main = startApp();
        RegisterFragment form = openRegister(main);
        // Each call breaks exactly one field, so its toast names that field. These refusals come
        // back at once from the click, before any answer from the server.
        assertEquals(string(R.string.txt_please_enter_your_first_name), register(form, "", "Lee", "ann@example.com", "pass1234", true));
        assertEquals(string(R.string.txt_please_enter_your_last_name), register(form, "Ann", "", "ann@example.com", "pass1234", true));
        assertEquals(string(R.string.txt_please_enter_your_email_address), register(form, "Ann", "Lee", "", "pass1234", true));
        assertEquals(string(R.string.txt_please_enter_a_valid_email_address), register(form, "Ann", "Lee", "ann@", "pass1234", true));
        assertEquals(string(R.string.txt_please_enter_your_password), register(form, "Ann", "Lee", "ann@example.com", "", true));
        // "pass1" has five characters and is refused, while the eight of "pass1234" pass.
        assertEquals(string(R.string.txt_your_password_should_be_at_least_6_characters), register(form, "Ann", "Lee", "ann@example.com", "pass1", true));
        assertEquals(string(R.string.txt_please_check_the_terms_of_service), register(form, "Ann", "Lee", "ann@example.com", "pass1234", false));

        // This is the existing account's email, so only the server can refuse it. Its toast comes
        // later, hence the wait instead of the returned text.
        register(form, "Ann", "Lee", "user@example.com", "pass1234", true);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("This email is already registered"));
        assertTrue(screen(main) instanceof RegisterFragment);
        // Still one user: none of the refused attempts added a row.
        assertEquals(1, backend.data().getJSONArray("users").length());
    }

    @Test
    public void loginShowsTheAccountAndTheNextStartFindsTheUserSignedIn() throws Exception {
        MainActivity main = startApp();
        // The menu starts out signed out and switches once the login answer arrives.
        assertSignedInMenu(main, false);
        signIn(main);
        assertEquals(string(R.string.txt_you_have_successfully_logged_in), ShadowToast.getTextOfLatestToast());
        assertSignedInMenu(main, true);

        // a new process holds nobody
        AppController.getInstance().setId(null);
        // The user is renamed at the backend after sign-in, so "Alex" can reach the second start's
        // account screen only by fetching the account again for the saved user.
        row("users", "1").put("first_name", "Alex");
        MainActivity again = startApp();
        assertSignedInMenu(again, true);
        shadowOf(again).clickMenuItem(R.id.menu_toolbar_account);
        assertEquals("Alex Taylor (Regular user)", text(waitForScreen(again, AccountFragment.class), R.id.tv_profile_name));
    }

    @Test
    public void loginRefusesEmptyOrMalformedFieldsAndAWrongPassword() throws Exception {
        MainActivity main = startApp();
        LoginFragment form = openLogin(main);
        assertEquals(string(R.string.txt_please_enter_your_email_address), submitLogin(form, "", "secret123"));
        assertEquals(string(R.string.txt_please_enter_a_valid_email_address), submitLogin(form, "user@", "secret123"));
        assertEquals(string(R.string.txt_please_enter_your_password), submitLogin(form, "user@example.com", ""));
        // "secr" has four characters, below the six-character minimum.
        assertEquals(string(R.string.txt_your_password_should_be_at_least_6_characters), submitLogin(form, "user@example.com", "secr"));

        // This password passes every local check, so only the server refuses it.
        submitLogin(form, "user@example.com", "wrong-password");
        waitFor(() -> "Incorrect email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen(main) instanceof LoginFragment);
        // A refused login leaves no trace: there is no id in the app singleton, no saved user_id,
        // and the menu stays signed out.
        assertNull(AppController.getInstance().getId());
        assertNull(prefs(main).getString("user_id", null));
        assertSignedInMenu(main, false);
    }

    @Test
    public void accountShowsTheUserAndOpensTheWebVersionLinks() throws Exception {
        MainActivity main = startApp();
        AccountFragment account = signIn(main);
        assertEquals("Sam Taylor (Regular user)", text(account, R.id.tv_profile_name));
        assertEquals("user@example.com", text(account, R.id.tv_profile_email));
        assertEquals("5550123", text(account, R.id.tv_profile_mobile));
        // The credit is shown as prefix, amount, a space and suffix, as the Rial case below shows.
        // Here the suffix is empty, hence the trailing space.
        assertEquals("$25.50 ", text(account, R.id.tv_wallet_credit));
        // The avatar loads asynchronously, so the test waits until the view's middle pixel is this
        // opaque colour of the existing account's picture.
        waitFor(() -> Integer.valueOf(0xFF4A3010).equals(centerPixel(account.requireView().findViewById(R.id.iv_profile_image))));

        // Each of the three links asks first and, after the positive answer, starts a VIEW intent
        // for the web version's login address.
        for (int link : new int[]{R.id.lnl_publish_app_or_game, R.id.lnl_upgrade_account, R.id.lnl_wallet_credit}) {
            assertTrue(account.requireView().findViewById(link).isShown());
            click(account, link);
            confirm(DialogInterface.BUTTON_POSITIVE);
            Intent browser = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(Config.LOGIN_TO_WEB_VERSION, browser.getDataString());
        }
    }

    @Test
    public void accountNamesTheRoleAndFormatsTheCreditInTheDefaultCurrency() throws Exception {
        JSONObject currency = backend.data().getJSONArray("currencies").getJSONObject(0);
        currency.put("currency_code", "IRR").put("prefix", "").put("suffix", "Rial");
        // Role 11 is shown as VIP user. The credit 1234567.5 becomes 1,234,568, so this currency
        // is shown rounded to whole units with grouping commas.
        row("users", "1").put("role_id", "11").getJSONObject("wallet").put("credit", "1234567.5");
        MainActivity main = startApp();
        AccountFragment account = signIn(main);
        assertEquals("Sam Taylor (VIP user)", text(account, R.id.tv_profile_name));
        assertEquals("1,234,568 Rial", text(account, R.id.tv_wallet_credit));
        // The upgrade link is hidden for a VIP user.
        assertEquals(View.GONE, account.requireView().findViewById(R.id.lnl_upgrade_account).getVisibility());

        // Role 1 is set only in the app singleton while the backend still says 11, so showing
        // Staff proves that the label is read from the singleton when the screen opens again.
        AppController.getInstance().setRole_id("1");
        shadowOf(main).clickMenuItem(R.id.menu_toolbar_account);
        // A new AccountFragment instance with a created view is needed, because the old one stays
        // the screen until the menu's transaction runs.
        AccountFragment staff = waitFor(() -> screen(main) != account && screen(main) instanceof AccountFragment
                && screen(main).getView() != null ? (AccountFragment) screen(main) : null);
        assertEquals("Sam Taylor (Staff)", text(staff, R.id.tv_profile_name));
        assertEquals(View.GONE, staff.requireView().findViewById(R.id.lnl_upgrade_account).getVisibility());
    }

    @Test
    public void logoutAfterItsConfirmationForgetsTheUser() throws Exception {
        MainActivity main = startApp();
        AccountFragment account = signIn(main);
        click(account, R.id.lnl_logout);
        // After the negative answer the session stays: the saved user id is still 1.
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1", prefs(main).getString("user_id", null));

        // The positive answer makes the app end its process. After forbidExit the test expects
        // that attempt to throw SecurityException, and it fails if confirm returns normally.
        forbidExit();
        click(account, R.id.lnl_logout);
        try {
            confirm(DialogInterface.BUTTON_POSITIVE);
            fail("The app should end its process");
        } catch (SecurityException expected) {
        }
        // The saved user is cleared and the activity finishes before the exit attempt.
        assertNull(prefs(main).getString("user_id", null));
        assertTrue(main.isFinishing());
    }

    @Test
    public void deleteAccountAfterItsConfirmationRemovesItAtTheBackendAndHere() throws Exception {
        MainActivity main = startApp();
        AccountFragment account = signIn(main);
        click(account, R.id.lnl_delete_my_account);
        confirm(DialogInterface.BUTTON_NEGATIVE);
        // After the negative answer the progress bar stays invisible, so no delete request
        // started.
        assertEquals(View.INVISIBLE, account.requireView().findViewById(R.id.progressBar).getVisibility());

        forbidExit();
        click(account, R.id.lnl_delete_my_account);
        try {
            confirm(DialogInterface.BUTTON_POSITIVE);
            // The condition never holds, so the wait goes on while the delete answer arrives,
            // until the exit that answer triggers throws SecurityException out of it.
            waitFor(() -> null);
        } catch (SecurityException expected) {
        }
        // The one existing user is gone at the backend.
        assertEquals(0, backend.data().getJSONArray("users").length());
        assertEquals(string(R.string.txt_your_account_deleted_successfully), ShadowToast.getTextOfLatestToast());
        assertNull(prefs(main).getString("user_id", null));
        assertTrue(main.isFinishing());
    }

    @Test
    public void editProfileInformationSavesAndShowsTheNewNameAndMobile() throws Exception {
        MainActivity main = startApp();
        click(signIn(main), R.id.lnl_edit_profile_information);
        EditProfileInformationFragment form = waitForScreen(main, EditProfileInformationFragment.class);
        assertEquals("user@example.com", text(form, R.id.tf_email));
        assertEquals("Sam", text(form, R.id.tf_first_name));
        type(form, R.id.tf_first_name, "Alex");
        type(form, R.id.tf_last_name, "Morgan");
        // The mobile is typed in Extended Arabic-Indic and Arabic-Indic digits, and the screen and
        // the backend must both end up with the ASCII 5550199.
        type(form, R.id.tf_mobile, "\u06F5\u06F5\u06F5\u0660\u0661\u0669\u0669");
        click(form, R.id.btn_edit);

        AccountFragment account = waitForScreen(main, AccountFragment.class);
        assertEquals("Alex Morgan (Regular user)", text(account, R.id.tv_profile_name));
        assertEquals("5550199", text(account, R.id.tv_profile_mobile));
        JSONObject user = row("users", "1");
        assertEquals("Alex Morgan 5550199", user.getString("first_name") + " " + user.getString("last_name") + " " + user.getString("mobile"));
    }

    @Test
    public void editProfileInformationRefusesAnEmptyField() throws Exception {
        MainActivity main = startApp();
        click(signIn(main), R.id.lnl_edit_profile_information);
        EditProfileInformationFragment form = waitForScreen(main, EditProfileInformationFragment.class);
        // Each pass empties one field, expects a "Please enter your" toast, then refills the field
        // with X, so the next pass fails only on its own field.
        for (int field : new int[]{R.id.tf_first_name, R.id.tf_last_name, R.id.tf_mobile}) {
            type(form, field, "");
            ShadowToast.reset();
            click(form, R.id.btn_edit);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please enter your"));
            type(form, field, "X");
        }
        // The last pass emptied the mobile, so its toast is the latest.
        assertEquals("Please enter your mobile number.", ShadowToast.getTextOfLatestToast());
        // No refused edit reached the backend.
        assertEquals("Sam", row("users", "1").getString("first_name"));
    }

    @Test
    public void editProfileImageFromTheAccountPreviewsUploadsAndShowsThePickedImage() throws Exception {
        MainActivity main = startApp();
        click(signIn(main), R.id.lnl_edit_profile_image);
        EditProfileImageFragment form = waitForScreen(main, EditProfileImageFragment.class);
        pickImage(main);
        ImageView preview = form.requireView().findViewById(R.id.iv_profile_image);
        // The picked image decodes as a blank bitmap, so the preview's middle pixel is fully
        // transparent, 0.
        waitFor(() -> Integer.valueOf(0).equals(centerPixel(preview)));

        click(form, R.id.btn_edit);
        AccountFragment account = waitForScreen(main, AccountFragment.class);
        assertUploaded();
        // A JPEG has no alpha, so once the account shows the uploaded picture its middle reads
        // opaque black, 0xFF000000.
        waitFor(() -> Integer.valueOf(0xFF000000).equals(centerPixel(account.requireView().findViewById(R.id.iv_profile_image))));
    }

    @Test
    public void editProfileImageActivityPreviewsUploadsAndReturnsToTheStore() throws Exception {
        MainActivity main = startApp();
        signIn(main);
        // The activity is built directly rather than opened from the account screen, and it relies
        // on the sign-in done in main.
        EditProfileImageActivity activity = Robolectric.buildActivity(EditProfileImageActivity.class,
                new Intent(main, EditProfileImageActivity.class)).setup().get();
        pickImage(activity);
        waitFor(() -> Integer.valueOf(0).equals(centerPixel(activity.findViewById(R.id.iv_profile_image))));

        activity.findViewById(R.id.btn_edit).performClick();
        // Success here is the activity starting MainActivity, not a fragment change.
        waitFor(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
        assertUploaded();
    }

    @Test
    public void editProfileImageRefusesAnUploadWithoutAPickedImage() throws Exception {
        MainActivity main = startApp();
        click(signIn(main), R.id.lnl_edit_profile_image);
        EditProfileImageFragment form = waitForScreen(main, EditProfileImageFragment.class);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // A cancelled picker leaves no image selected, so the button must refuse.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        click(form, R.id.btn_edit);
        assertEquals(string(R.string.txt_please_select_an_image), ShadowToast.getTextOfLatestToast());
        // The stored picture is still the existing avatar.png.
        assertEquals("avatar.png", row("users", "1").getString("image"));
    }

    @Test
    public void changePasswordLetsTheUserSignInWithTheNewPasswordOnly() throws Exception {
        MainActivity main = startApp();
        click(signIn(main), R.id.lnl_change_password);
        ChangePasswordFragment form = waitForScreen(main, ChangePasswordFragment.class);
        changePassword(form, "secret123", "newpass456", "newpass456");
        waitForScreen(main, AccountFragment.class);
        assertEquals(string(R.string.txt_your_password_changed_successfully), ShadowToast.getTextOfLatestToast());

        // The old password now fails at the server, and only the new one signs in.
        submitLogin(openLogin(main), "user@example.com", "secret123");
        waitFor(() -> "Incorrect email or password".equals(ShadowToast.getTextOfLatestToast()));
        login(main, "user@example.com", "newpass456");
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordAndAnUnconfirmedNewOne() throws Exception {
        MainActivity main = startApp();
        click(signIn(main), R.id.lnl_change_password);
        ChangePasswordFragment form = waitForScreen(main, ChangePasswordFragment.class);
        // Kept so the refusals below can be shown to leave the stored password value untouched.
        String hash = row("users", "1").getString("password");
        // These three are refused at once by local checks. The wrong old password further down
        // passes them and only the server refuses it.
        assertEquals("Please enter old password.", changePassword(form, "", "newpass456", "newpass456"));
        assertEquals("Your new password should be at least 6 characters.", changePassword(form, "secret123", "new", "new"));
        assertEquals("New password does not matches with confirm password.", changePassword(form, "secret123", "newpass456", "newpass457"));

        changePassword(form, "wrong-old", "newpass456", "newpass456");
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("The old password is incorrect"));
        assertTrue(screen(main) instanceof ChangePasswordFragment);
        assertEquals(hash, row("users", "1").getString("password"));
    }

    @Test
    public void answersThatArriveAfterTheUserWentBackKeepTheScreenShown() throws Exception {
        MainActivity main = startApp();
        AccountFragment account = signIn(main);
        click(account, R.id.lnl_edit_profile_information);
        type(waitForScreen(main, EditProfileInformationFragment.class), R.id.tf_first_name, "Alex");
        click(screen(main), R.id.btn_edit);
        // Going back before the edit's answer must not stop the change reaching the backend.
        backBeforeTheAnswer(main);
        assertEquals("Alex", row("users", "1").getString("first_name"));

        click(account, R.id.lnl_edit_profile_image);
        waitForScreen(main, EditProfileImageFragment.class);
        pickImage(main);
        click(screen(main), R.id.btn_edit);
        backBeforeTheAnswer(main);
        assertTrue(row("users", "1").getString("image").endsWith(".jpeg"));

        click(account, R.id.lnl_change_password);
        changePassword(waitForScreen(main, ChangePasswordFragment.class), "secret123", "newpass456", "newpass456");
        backBeforeTheAnswer(main);
        // The password answer must leave the account screen shown, with nothing put over it.
        assertSame(account, screen(main));

        // With the backend stopped the requests fail, and the failures must not replace the
        // account screen either.
        backend.stop();
        click(account, R.id.lnl_edit_profile_information);
        click(waitForScreen(main, EditProfileInformationFragment.class), R.id.btn_edit);
        backBeforeTheAnswer(main);
        click(account, R.id.lnl_change_password);
        changePassword(waitForScreen(main, ChangePasswordFragment.class), "newpass456", "other789", "other789");
        backBeforeTheAnswer(main);
        assertSame(account, screen(main));
    }

    @Test
    public void registerAnsweredAfterTheUserLeftKeepsTheScreenOpenedSince() throws Exception {
        MainActivity main = startApp();
        register(openRegister(main), "Ann", "Lee", "ann@example.com", "pass1234", true);
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigationView)).setSelectedItemId(R.id.navigation_games);
        main.getSupportFragmentManager().executePendingTransactions();
        settle();
        assertEquals(2, backend.data().getJSONArray("users").length());
        assertTrue(String.valueOf(screen(main)), screen(main) instanceof GameFragment);
    }

    @Test
    public void answersThatArriveWhileTheAppIsInTheBackgroundStillMoveOn() throws Exception {
        MainActivity main = startApp();
        register(openRegister(main), "Ann", "Lee", "ann@example.com", "pass1234", true);
        // A fragment transaction committed after onSaveInstanceState throws, yet each answer
        // received while stopped must still lead to its next screen once the activity is back.
        answerInTheBackground(main);
        waitForScreen(main, LoginFragment.class);

        click(signIn(main), R.id.lnl_edit_profile_information);
        click(waitForScreen(main, EditProfileInformationFragment.class), R.id.btn_edit);
        answerInTheBackground(main);
        click(waitForScreen(main, AccountFragment.class), R.id.lnl_edit_profile_image);
        waitForScreen(main, EditProfileImageFragment.class);
        pickImage(main);
        click(screen(main), R.id.btn_edit);
        answerInTheBackground(main);
        click(waitForScreen(main, AccountFragment.class), R.id.lnl_change_password);
        changePassword(waitForScreen(main, ChangePasswordFragment.class), "secret123", "newpass456", "newpass456");
        answerInTheBackground(main);
        waitForScreen(main, AccountFragment.class);
        assertEquals(string(R.string.txt_your_password_changed_successfully), ShadowToast.getTextOfLatestToast());

        // Stopped backend: this failed change, answered in the background, must end on the
        // no-network message screen.
        backend.stop();
        click(screen(main), R.id.lnl_change_password);
        changePassword(waitForScreen(main, ChangePasswordFragment.class), "newpass456", "other789", "other789");
        answerInTheBackground(main);
        assertEquals(string(R.string.txt_no_network), text(waitForScreen(main, NoItemFragment.class), R.id.tv_message_title_no_item_fragment));
    }

    private static Fragment screen(MainActivity main) {
        // The tests treat the fragment in this container as the screen the user sees.
        return main.getSupportFragmentManager().findFragmentById(R.id.mainActivityRelativeLayoutContainer);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    private static void type(Fragment fragment, int id, String text) {
        ((TextView) fragment.requireView().findViewById(id)).setText(text);
    }

    private static void click(Fragment fragment, int id) {
        fragment.requireView().findViewById(id).performClick();
    }

    /** Goes back while the form's request is pending, then lets its answer arrive. */
    private static void backBeforeTheAnswer(MainActivity main) throws InterruptedException {
        // Pops at once instead of queueing, so the form is gone before the pending answer is let
        // through.
        main.getSupportFragmentManager().popBackStackImmediate();
        settle();
    }

    /** The user presses Home while the request is pending, its answer arrives, and the user comes back. */
    private static void answerInTheBackground(MainActivity main) throws InterruptedException {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // The lifecycle is driven by hand so that the saved-state step falls between stop and
        // restart, as for a backgrounded activity.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        instrumentation.callActivityOnSaveInstanceState(main, new Bundle());
        // The answer is delivered while the activity is stopped and its state is saved.
        settle();
        instrumentation.callActivityOnRestart(main);
        instrumentation.callActivityOnStart(main);
        instrumentation.callActivityOnResume(main);
    }

    private static void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs what the click posted to the main thread before the caller checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static android.content.SharedPreferences prefs(Context context) {
        // The preferences file in which the app keeps the signed-in user_id.
        return context.getSharedPreferences("USER_SHARED", Context.MODE_PRIVATE);
    }

    private static void assertSignedInMenu(MainActivity main, boolean signedIn) throws InterruptedException {
        // The toolbar menu is inflated after start, so the check waits until the account item
        // exists.
        waitFor(() -> ((MaterialToolbar) main.findViewById(R.id.toolbar_main)).getMenu().findItem(R.id.menu_toolbar_account) != null);
        Menu menu = ((MaterialToolbar) main.findViewById(R.id.toolbar_main)).getMenu();
        // Signed in shows account and bookmarks; signed out shows login and register.
        assertEquals(signedIn, menu.findItem(R.id.menu_toolbar_account).isVisible());
        assertEquals(signedIn, menu.findItem(R.id.menu_toolbar_bookmarks).isVisible());
        assertEquals(!signedIn, menu.findItem(R.id.menu_toolbar_login).isVisible());
        assertEquals(!signedIn, menu.findItem(R.id.menu_toolbar_register).isVisible());
    }

    private static RegisterFragment openRegister(MainActivity main) throws InterruptedException {
        shadowOf(main).clickMenuItem(R.id.menu_toolbar_register);
        return waitForScreen(main, RegisterFragment.class);
    }

    /** Fills and sends the register form; returns the toast it shows at once. */
    private static String register(RegisterFragment form, String first, String last, String email, String password, boolean terms) {
        type(form, R.id.tf_first_name, first);
        type(form, R.id.tf_last_name, last);
        type(form, R.id.tf_email, email);
        type(form, R.id.tf_password, password);
        ((CompoundButton) form.requireView().findViewById(R.id.cb_terms)).setChecked(terms);
        // Cleared first, so when the click shows no toast the result is null rather than an older
        // toast.
        ShadowToast.reset();
        click(form, R.id.btn_register);
        // Only a toast shown synchronously by the click is caught here; the server's answers come
        // later.
        return ShadowToast.getTextOfLatestToast();
    }

    private static LoginFragment openLogin(MainActivity main) throws InterruptedException {
        shadowOf(main).clickMenuItem(R.id.menu_toolbar_login);
        return waitForScreen(main, LoginFragment.class);
    }

    /** Fills and sends the login form; returns the toast it shows at once. */
    private static String submitLogin(LoginFragment form, String email, String password) {
        type(form, R.id.tf_email, email);
        type(form, R.id.tf_password, password);
        ShadowToast.reset();
        click(form, R.id.btn_login);
        return ShadowToast.getTextOfLatestToast();
    }

    private static AccountFragment signIn(MainActivity main) throws InterruptedException {
        // The existing account's credentials.
        return login(main, "user@example.com", "secret123");
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static AccountFragment login(MainActivity main, String email, String password) throws InterruptedException {
        submitLogin(openLogin(main), email, password);
        return waitForScreen(main, AccountFragment.class);
    }

    /** Fills and sends the change password form; returns the toast it shows at once. */
    private static String changePassword(ChangePasswordFragment form, String old, String password, String confirm) {
        type(form, R.id.tf_old_password, old);
        type(form, R.id.tf_new_password, password);
        type(form, R.id.tf_confirm_new_password, confirm);
        // Cleared so that a valid form, which shows no toast at once, returns null.
        ShadowToast.reset();
        click(form, R.id.btn_change);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Answers the image picker that the screen opened. Robolectric decodes every picked image as a
     * blank (transparent) 100x100 bitmap, which is shown with a transparent middle and uploaded as a
     * black JPEG.
     */
    private static void pickImage(Activity activity) {
        // The screen must have started a GET_CONTENT picker for a result, which is then answered
        // with this content URI as the picked image.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    }

    /** The picked image was stored as the user's JPEG picture, which the backend now serves. */
    private void assertUploaded() throws Exception {
        String image = row("users", "1").getString("image");
        // The new name is "img_", digits ending in 1, then ".jpeg".
        assertTrue(image.matches("img_\\d+1\\.jpeg"));
        // The app singleton holds the same new name.
        assertEquals(image, AppController.getInstance().getImage());
        // The file is fetched from the backend's image address. 0xFF 0xD8 is the JPEG
        // start-of-image marker.
        try (InputStream in = new URL(Config.PROFILE_IMAGE_URL + image).openStream()) {
            byte[] jpeg = in.readAllBytes();
            assertEquals(0xFF, jpeg[0] & 0xFF);
            assertEquals(0xD8, jpeg[1] & 0xFF);
        }
    }

    /** The colour at the middle of what the view shows, or null while it shows nothing. */
    private static Integer centerPixel(ImageView view) {
        Drawable drawable = view.getDrawable();
        // No drawable, or one without an intrinsic size such as a plain colour, counts as nothing
        // shown yet.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            return null;
        }
        // Draws the drawable at its own size into an ARGB bitmap, so the pixel keeps its alpha and
        // a transparent middle reads 0.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
