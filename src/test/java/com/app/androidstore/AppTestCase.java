package com.app.androidstore;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.androidstore.activity.MainActivity;
import com.app.androidstore.activity.SplashActivity;
import com.app.backend.BackendServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;
import java.time.Duration;
import java.util.function.Supplier;

/**
 * Runs each test against a fresh backend stand-in on the port that Config names (or, with
 * -Dbackend.running=true, against one already running there), and drives the main looper while
 * it waits for the backend's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // Setting -Dbackend.running=true skips starting a server here, so `backend` stays null for
        // the whole test.
        if (!Boolean.getBoolean("backend.running")) {
            // A fresh server seeded from the same file for every test, so rows one test adds or
            // changes never reach the next.
            backend = BackendServer.start(8765, "stubs/backend/seed.json");
        }
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
        // forbidExit's manager is removed here too, so a test that fails before removing it does
        // not leave System.exit blocked for later tests.
        System.setSecurityManager(null);
    }

    /** Runs the main looper, 100 ms of its clock at a time, until the value is there (not null, not false). */
    protected static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        // The 20 s limit is wall-clock time, separate from the looper clock that advances 100 ms
        // per round.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Advances the paused looper clock and runs every task due within it, including
            // answers the backend threads have posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T result = value.get();
            // A Boolean false counts as not there yet, so a supplier can be a plain condition.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            // Real time for the backend threads to answer, since advancing the looper clock does
            // not wait for them.
            Thread.sleep(20);
        }
        throw new AssertionError("Timed out waiting");
    }

    /** Gives the requests sent so far time to come back, whatever they then show. */
    protected static void settle() throws InterruptedException {
        // 25 rounds: 2.5 s of looper clock and at least 1 s of real time.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(40);
        }
    }

    /** A row of the backend's live data, found by its id. */
    protected JSONObject row(String table, String id) throws Exception {
        JSONArray rows = backend.data().getJSONArray(table);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("id").equals(id)) {
                return rows.getJSONObject(i);
            }
        }
        throw new AssertionError("No " + table + " row " + id);
    }

    /** Starts the app as its launcher does and returns the MainActivity that the splash screen opens. */
    protected MainActivity startApp() throws InterruptedException {
        // Each call removes one recorded start, so the waitFor below sees the splash screen's
        // start and not an earlier one.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // an earlier screen's start, not the splash screen's
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Null until the splash screen has started its next screen, which waitFor keeps polling
        // for.
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        assertNotNull(next.getComponent());
        // Built from the splash screen's own intent, so its extras reach MainActivity.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Waits until MainActivity shows a screen of the type, with its view made, and returns it. */
    protected static <T extends Fragment> T waitForScreen(MainActivity main, Class<T> type) throws InterruptedException {
        return waitFor(() -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.mainActivityRelativeLayoutContainer);
            // A fragment just committed can be found before onCreateView has run; a view is also
            // required.
            return type.isInstance(shown) && shown.getView() != null ? type.cast(shown) : null;
        });
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Makes System.exit throw a SecurityException, so a test can see that the app ends its process. */
    protected static void forbidExit() {
        // Stays installed until setSecurityManager(null) is called, either by the test or in
        // stopBackend.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Allows every other check, including the setSecurityManager(null) that later removes
            // this manager.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
    }
}
