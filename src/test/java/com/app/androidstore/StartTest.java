package com.app.androidstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.androidstore.activity.MainActivity;
import com.app.androidstore.activity.SplashActivity;
import com.app.androidstore.app.AppController;
import com.app.androidstore.fragment.AppFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestCase {

    @Test
    public void startLoadsTheBackendsSettingsAndOpensTheAppsTab() throws Exception {
        MainActivity main = startApp();
        AppController app = AppController.getInstance();
        assertEquals(backend.data().getJSONObject("settings").getString("app_name"), app.getApp_name());
        assertEquals("USD", app.getCurrency_code());
        assertEquals("1", app.getInterstitial_ad_status());
        assertTrue(waitFor(() -> main.getSupportFragmentManager()
                .findFragmentById(R.id.mainActivityRelativeLayoutContainer)) instanceof AppFragment);
    }

    @Test
    public void withNoBackendTheSplashOffersItsRetryButton() throws Exception {
        backend.stop();
        backend = null;
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View retry = activity.findViewById(R.id.btn_try_again_splash_activity);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
    }
}
