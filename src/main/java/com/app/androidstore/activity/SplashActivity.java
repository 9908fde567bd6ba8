/*
 * Runs the app's startup screen: it reads the installed version, animates the logos, starts ad
 * initialization, restores the saved user id and language from the "USER_SHARED" preferences,
 * applies the locale, then queues up to four POST requests on the shared Volley queue held by
 * AppController. The currency, ad configuration and user detail responses only store values on the
 * AppController application object, and nothing waits for them. Only the settings response moves
 * on: it stores the settings and then runs either the version check or maintenanceModeCheck.
 * maintenanceModeCheck either blocks with a dialog or opens MainActivity. Most failures show a
 * retry button that recreates the activity and reruns the whole sequence; a malformed currency or
 * ad configuration reply is only logged.
 */
package com.app.androidstore.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.androidstore.R;
import com.app.androidstore.app.AppController;
import com.app.androidstore.app.Config;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are shared between onCreate and the Volley and dialog callbacks, which run later on the
 * main thread after the method that queued them has returned.
 */
public class SplashActivity extends AppCompatActivity {
    private ProgressBar progressBar;
    private TextView textViewTitle, textViewAppDescription;
    private MaterialButton btn_try_again_splash_activity;
    /**
     * Set from the version response; "1" selects the dialog whose only choices are download or
     * close, so the app cannot be entered.
     */
    private String upgrade_alarm;

    /**
     * The version fields hold the server's latest release. download_url has to be a field because
     * the dialog click listeners read it after onResponse has finished.
     */
    private String version_title;
    private String version_code;
    private String version_name;
    private String release_date;
    private String download_url;
    /**
     * Stays -1 when the package lookup fails, so any non-negative server version code counts as
     * newer; for example, a server value of "5" gives -1 < 5 and shows the update dialog.
     */
    int installedAppVersionCode;
    String installedAppVersionName;
    /**
     * Null when no user id is stored, and then the user detail request is skipped.
     */
    private String userId;
    private SharedPreferences prefs;
    /**
     * Public and static, so other classes can read the chosen language as
     * SplashActivity.lang_locale once onCreate has set it.
     */
    public static String lang_locale;
    public static String lang_direction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, or those lookups find nothing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Reads this app's own version code and name; the catch falls back to -1 and "unknown" so
        // the version comparison still has a number to use.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            installedAppVersionCode = pInfo.versionCode;
            installedAppVersionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            installedAppVersionCode = -1;
            installedAppVersionName = "unknown";
        }

        // The logo animations start at once and play while the network requests are in flight.
        Animation logoAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_down_in);
        findViewById(R.id.logo).startAnimation(logoAnimation);

        Animation logoBigAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in);
        findViewById(R.id.logo_big).startAnimation(logoBigAnimation);

        // Ad initialization completes on its own; its callback only logs, and no later step waits
        // for it.
        admobInitialize();

        textViewTitle = findViewById(R.id.textViewTitle);
        textViewAppDescription = findViewById(R.id.textViewAppDescription);

        progressBar = findViewById(R.id.progressBar);
        btn_try_again_splash_activity = findViewById(R.id.btn_try_again_splash_activity);
        // The retry button stays hidden until some request or parse step fails.
        btn_try_again_splash_activity.setVisibility(View.GONE);

        prefs = getSharedPreferences("USER_SHARED", Context.MODE_PRIVATE);
        this.userId = prefs.getString("user_id", null);

        // User details are fetched only for a stored id; the response replaces the user object on
        // AppController.
        if (this.userId != null) {
            volleyGetUserDetails(this.userId);
        }

        // The language must be read before volleyGetAllSettings, because that request sends
        // lang_locale in its body; Config.LOCALE and Config.DIRECTION are the defaults when
        // nothing was saved.
        lang_locale = prefs.getString("lang_locale", Config.LOCALE);
        lang_direction = prefs.getString("lang_direction", Config.DIRECTION);

        // Builds a Locale from the stored language code and applies it to this activity through
        // Config.changeLocale before any text is loaded from the server.
        Locale locale = new Locale(lang_locale);
        Config.changeLocale(SplashActivity.this, locale);

        // These three requests are queued back to back and can finish in any order; only the
        // settings response goes on to the version or maintenance step.
        volleyGetDefaultCurrencyUnit();
        volleyGetAdMobConfiguration();
        volleyGetAllSettings();

    }

    /**
     * Fetches the app-wide settings, copies each field onto AppController, fills the title and
     * description views and then picks the next startup step.
     */
    private void volleyGetAllSettings() {
        progressBar.setVisibility(View.VISIBLE);

        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("locale", lang_locale);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // A late reply to an activity that is already gone, for example one replaced by
                // recreate() after a tap on retry, is dropped here, so it cannot show dialogs or
                // start MainActivity a second time.
                if (isDestroyed()) {
                    return;
                }
                try {
                    // The expected shape is data.settings[0]. A missing key, a missing array or an
                    // empty array throws JSONException and goes to the catch below.
                    JSONObject responseData = response.getJSONObject("data");
                    JSONArray dataArray = responseData.getJSONArray("settings");

                    // Only the first settings entry is used; any further entries are ignored.
                    JSONObject dataObject = dataArray.getJSONObject(0);

                    ((AppController) getApplication()).setApp_name(dataObject.getString("app_name"));
                    ((AppController) getApplication()).setApp_description(dataObject.getString("app_description"));
                    ((AppController) getApplication()).setWebsite_url(dataObject.getString("website_url"));
                    ((AppController) getApplication()).setInstallation_url(dataObject.getString("installation_url"));
                    ((AppController) getApplication()).setTerms_url(dataObject.getString("terms_url"));
                    ((AppController) getApplication()).setEmail_address(dataObject.getString("email_address"));
                    ((AppController) getApplication()).setPhone1(dataObject.getString("phone1"));
                    ((AppController) getApplication()).setPhone2(dataObject.getString("phone2"));
                    ((AppController) getApplication()).setAddress(dataObject.getString("address"));
                    ((AppController) getApplication()).setLatitude(dataObject.getString("latitude"));
                    ((AppController) getApplication()).setLongitude(dataObject.getString("longitude"));
                    ((AppController) getApplication()).setCalendar_type(dataObject.getString("calendar_type"));
                    ((AppController) getApplication()).setTimezone(dataObject.getString("timezone"));
                    ((AppController) getApplication()).setLight_logo_mobile(dataObject.getString("light_logo_mobile"));
                    ((AppController) getApplication()).setDark_logo_mobile(dataObject.getString("dark_logo_mobile"));
                    ((AppController) getApplication()).setBreadcrumbs_image(dataObject.getString("breadcrumbs_image"));
                    ((AppController) getApplication()).setLight_ic_launcher(dataObject.getString("light_ic_launcher"));
                    ((AppController) getApplication()).setDark_ic_launcher(dataObject.getString("dark_ic_launcher"));
                    ((AppController) getApplication()).setFacebook(dataObject.getString("facebook"));
                    ((AppController) getApplication()).setInstagram(dataObject.getString("instagram"));
                    ((AppController) getApplication()).setWhatsapp(dataObject.getString("whatsapp"));
                    ((AppController) getApplication()).setTelegram(dataObject.getString("telegram"));
                    ((AppController) getApplication()).setSkype(dataObject.getString("skype"));
                    ((AppController) getApplication()).setTwitter(dataObject.getString("twitter"));
                    ((AppController) getApplication()).setLinkedin(dataObject.getString("linkedin"));
                    ((AppController) getApplication()).setCustom(dataObject.getString("custom"));
                    ((AppController) getApplication()).setOnesignal_app_id(dataObject.getString("onesignal_app_id"));
                    ((AppController) getApplication()).setOnesignal_rest_api_key(dataObject.getString("onesignal_rest_api_key"));
                    ((AppController) getApplication()).setYoutube_api_key(dataObject.getString("youtube_api_key"));
                    ((AppController) getApplication()).setGoogle_map_api_key(dataObject.getString("google_map_api_key"));
                    ((AppController) getApplication()).setPage_terms(dataObject.getString("page_terms"));
                    ((AppController) getApplication()).setPage_privacy(dataObject.getString("page_privacy"));
                    ((AppController) getApplication()).setPage_about(dataObject.getString("page_about"));
                    ((AppController) getApplication()).setPage_advertisement(dataObject.getString("page_advertisement"));
                    ((AppController) getApplication()).setMaintenance_text(dataObject.getString("maintenance_text"));
                    ((AppController) getApplication()).setMaintenance_android(dataObject.getString("maintenance_android"));
                    ((AppController) getApplication()).setRegistration(dataObject.getString("registration"));
                    ((AppController) getApplication()).setEmail_verification(dataObject.getString("email_verification"));
                    ((AppController) getApplication()).setMobile_verification(dataObject.getString("mobile_verification"));
                    ((AppController) getApplication()).setShow_advertising(dataObject.getString("show_advertising"));
                    ((AppController) getApplication()).setSwitch_language(dataObject.getString("switch_language"));
                    ((AppController) getApplication()).setLocale(dataObject.getString("locale"));

                    // The values just stored are also shown on the splash screen.
                    textViewTitle.setText(dataObject.getString("app_name"));
                    textViewAppDescription.setText(dataObject.getString("app_description"));

                    // Config.CHECK_VERSION picks the path: the version request runs first when it
                    // is set, otherwise the flow goes straight to the maintenance check.
                    if (Config.CHECK_VERSION) {
                        volleyGetLatestVersion();
                    } else {
                        maintenanceModeCheck();
                    }

                } catch (JSONException e) {
                    // Each getString throws when its key is absent, so the setters before the
                    // failing key have already run and AppController can hold a partly updated set
                    // of settings when the retry button appears.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getString(R.string.txt_network_connection_error), Toast.LENGTH_LONG).show();
                    btn_try_again_splash_activity.setVisibility(View.VISIBLE);
                    btn_try_again_splash_activity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // recreate() destroys and rebuilds the activity, so onCreate runs
                            // again and every request is sent anew.
                            recreate();
                        }
                    });
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Log.d("MyTag", "Volley Catch Error: " + response);
                }
            }
        };

        // Volley calls this on a network failure, an HTTP error status or a timeout after the
        // retries run out.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getString(R.string.txt_network_connection_error), Toast.LENGTH_LONG).show();
                btn_try_again_splash_activity.setVisibility(View.VISIBLE);
                btn_try_again_splash_activity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        recreate();
                    }
                });
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());
            }
        };

        // The settings request alone gets a 60000 ms timeout. With Volley's default retry count
        // and a backoff multiplier of 1, the retry waits twice as long (120000 ms) before the
        // error listener runs.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Config.GET_ALL_SETTINGS, my_object, responseListener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes on the queue held by the AppController singleton, and its listeners are
        // delivered on the main thread.
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Asks for the currency marked as default ("default": 1) and stores its code, locale,
     * decimals, prefix, suffix and rate on AppController.
     */
    private void volleyGetDefaultCurrencyUnit() {

        progressBar.setVisibility(View.VISIBLE);

        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("default", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Unlike the other responses, this one checks status, error and messages first.
                // All three keys must be present, or the JSONException is only logged.
                try {
                    int responseDataStatus = response.getInt("status");
                    boolean responseDataError = response.getBoolean("error");
                    String responseDataMessages = response.getString("messages");

                    // Values are stored only when status is 200 and error is false; for example,
                    // status 200 with error true goes to the toast below.
                    if (responseDataStatus == 200 && !responseDataError) {
                        JSONObject dataObject = response.getJSONObject("data");
                        String currency_code = dataObject.getString("currency_code");
                        String currency_locale = dataObject.getString("locale");
                        String currency_decimals = dataObject.getString("decimals");
                        String currency_prefix = dataObject.getString("prefix");
                        String currency_suffix = dataObject.getString("suffix");
                        String currency_rate = dataObject.getString("rate");

                        ((AppController) getApplication()).setCurrency_code(currency_code);
                        ((AppController) getApplication()).setCurrency_locale(currency_locale);
                        ((AppController) getApplication()).setCurrency_decimals(currency_decimals);
                        ((AppController) getApplication()).setCurrency_prefix(currency_prefix);
                        ((AppController) getApplication()).setCurrency_suffix(currency_suffix);
                        ((AppController) getApplication()).setCurrency_rate(currency_rate);
                    } else {
                        // The server's own messages text is shown, and no retry button is offered
                        // on this path.
                        Toast.makeText(getApplicationContext(), "Error: " + responseDataMessages, Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    // A malformed currency reply is only logged; it neither shows the retry button
                    // nor stops the settings flow.
                    e.printStackTrace();
                    Log.d("MyTag", "Parsing error: " + e.getMessage());
                }
            }
        };

        // A failure here shows the retry button, but the settings request runs on its own and can
        // still move the app on to MainActivity.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getString(R.string.txt_network_connection_error), Toast.LENGTH_LONG).show();
                btn_try_again_splash_activity.setVisibility(View.VISIBLE);
                btn_try_again_splash_activity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        recreate();
                    }
                });
                Log.d("MyTag", "Volley Error: " + error);
                if (error.getMessage() != null) {
                    Log.d("MyTag", "Volley Error Message: " + error.getMessage());
                }
            }
        };

        // Unlike the settings request, this one uses the request's default retry policy.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Config.GET_DEFAULT_CURRENCY_UNIT, my_object, responseListener, errorListener);
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Fetches the ad unit ids, sizes, statuses and the interstitial click count for the entry with
     * id 1 and stores them on AppController.
     */
    private void volleyGetAdMobConfiguration() {
        progressBar.setVisibility(View.VISIBLE);

        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("id", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The expected shape is data.adMob[0]; any missing key ends parsing at that
                    // key, and the setters already run keep their values.
                    JSONObject responseData = response.getJSONObject("data");
                    JSONArray dataArray = responseData.getJSONArray("adMob");

                    JSONObject dataObject = dataArray.getJSONObject(0);

                    ((AppController) getApplication()).setApplication_id(dataObject.getString("application_id"));
                    ((AppController) getApplication()).setApp_open_ad_unit_id(dataObject.getString("app_open_ad_unit_id"));
                    ((AppController) getApplication()).setApp_open_ad_status(dataObject.getString("app_open_ad_status"));
                    ((AppController) getApplication()).setBanner_ad_unit_id(dataObject.getString("banner_ad_unit_id"));
                    ((AppController) getApplication()).setBanner_ad_size(dataObject.getString("banner_ad_size"));
                    ((AppController) getApplication()).setBanner_ad_status(dataObject.getString("banner_ad_status"));
                    ((AppController) getApplication()).setInterstitial_ad_unit_id(dataObject.getString("interstitial_ad_unit_id"));
                    ((AppController) getApplication()).setInterstitial_ad_clicks(dataObject.getString("interstitial_ad_clicks"));
                    ((AppController) getApplication()).setInterstitial_ad_status(dataObject.getString("interstitial_ad_status"));

                } catch (JSONException e) {
                    // Parse errors here are only logged, so a bad ad configuration does not block
                    // startup.
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Log.d("MyTag", "Volley Catch Error: " + response);
                }
            }
        };

        // A network error shows the same retry button as the other requests.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getString(R.string.txt_network_connection_error), Toast.LENGTH_LONG).show();
                btn_try_again_splash_activity.setVisibility(View.VISIBLE);
                btn_try_again_splash_activity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        recreate();
                    }
                });
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());
            }
        };

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Config.GET_ADMOB_CONFIGURATION, my_object, responseListener, errorListener);
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Loads the stored user's record by id; it is called from onCreate only when an id was saved.
     */
    private void volleyGetUserDetails(String userId) {
        progressBar.setVisibility(View.VISIBLE);

        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The whole data object is handed to AppController as is, without checking
                    // individual fields.
                    JSONObject dataObject = response.getJSONObject("data");

                    ((AppController) getApplication()).setUser(dataObject);

                } catch (JSONException e) {
                    // A reply without a data object shows the retry button, the same as a network
                    // failure.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getString(R.string.txt_network_connection_error), Toast.LENGTH_LONG).show();
                    btn_try_again_splash_activity.setVisibility(View.VISIBLE);
                    btn_try_again_splash_activity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            recreate();
                        }
                    });
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Log.d("MyTag", "Volley Catch Error: " + response);
                }
            }
        };

        // A network error shows the retry button, but the settings flow continues without waiting
        // for the user details.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getString(R.string.txt_network_connection_error), Toast.LENGTH_LONG).show();
                btn_try_again_splash_activity.setVisibility(View.VISIBLE);
                btn_try_again_splash_activity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        recreate();
                    }
                });
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());
            }
        };

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Config.GET_USER_DETAILS, my_object, responseListener, errorListener);
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Fetches the latest published version and compares its code with the installed one to decide
     * between an update dialog and the maintenance check.
     */
    private void volleyGetLatestVersion() {
        progressBar.setVisibility(View.VISIBLE);
        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Same guard as in the settings response: a destroyed activity must not build
                // dialogs.
                if (isDestroyed()) {
                    return;
                }
                try {
                    // Here version is a single object under data, not an array.
                    JSONObject responseData = response.getJSONObject("data");
                    JSONObject dataObject = responseData.getJSONObject("version");

                    version_title = dataObject.getString("title");

                    // version_code arrives as a string and must parse as an int below. A
                    // non-numeric value throws NumberFormatException, which the catch below
                    // handles like a missing key.
                    version_code = dataObject.getString("version_code");
                    version_name = dataObject.getString("version_name");
                    // upgrade_alarm is compared as the string "1"; any other value, including "0",
                    // gives the dialog that lets the user continue.
                    upgrade_alarm = dataObject.getString("upgrade_alarm");
                    download_url = dataObject.getString("download_url");
                    release_date = dataObject.getString("release_date");

                    // Only a strictly greater server code prompts an update; for example,
                    // installed 12 against "13" shows a dialog, while "12" or "11" goes straight
                    // to the maintenance check.
                    if (installedAppVersionCode < Integer.parseInt(version_code)) {
                        if (upgrade_alarm.equals("1")) {
                            // In this dialog both buttons end the activity, so the user cannot
                            // enter the app without updating.
                            new MaterialAlertDialogBuilder(SplashActivity.this, R.style.AlertDialogTheme)
                                    .setTitle(version_title)
                                    .setMessage(getString(R.string.txt_a_new_version_of_the_application_is_available))
                                    .setPositiveButton(R.string.txt_download, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Opens download_url with ACTION_VIEW in whatever app
                                            // handles that URI, then closes the splash screen.
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(download_url)));
                                            finish();
                                        }
                                    })
                                    .setNeutralButton(R.string.txt_close, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Close only finishes the activity; MainActivity is
                                            // never started on this path.
                                            finish();
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        } else {
                            // Optional update: Download leaves the app the same way, while Later
                            // carries on with startup.
                            new MaterialAlertDialogBuilder(SplashActivity.this, R.style.AlertDialogTheme)
                                    .setTitle(version_title)
                                    .setMessage(R.string.txt_a_new_version_of_the_application_is_available)
                                    .setPositiveButton(R.string.txt_download, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(download_url)));
                                            finish();
                                        }
                                    })
                                    .setNeutralButton(R.string.txt_later, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Choosing later goes on as if the app were current.
                                            maintenanceModeCheck();
                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        }
                    } else {
                        // An installed app that is current or newer skips the dialog.
                        maintenanceModeCheck();
                    }

                } catch (JSONException | NumberFormatException e) {
                    // A missing key or a wrong type stops the start here, as a failed request
                    // does, until the user taps retry.
                    e.printStackTrace();
                    // Unlike the settings parse failure, this path also hides the progress bar
                    // before offering retry.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getString(R.string.txt_network_connection_error), Toast.LENGTH_LONG).show();
                    btn_try_again_splash_activity.setVisibility(View.VISIBLE);
                    btn_try_again_splash_activity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            recreate();
                        }
                    });
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Log.d("MyTag", "Volley Catch Error: " + response);
                }
            }
        };

        // The same retry handling as the other requests: only recreate() restarts the sequence.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), getString(R.string.txt_network_connection_error), Toast.LENGTH_LONG).show();
                btn_try_again_splash_activity.setVisibility(View.VISIBLE);
                btn_try_again_splash_activity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        recreate();
                    }
                });
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());
            }
        };

        // This request uses the default retry policy, not the 60-second one given to the settings
        // request.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Config.GET_LATEST_VERSION, my_object, responseListener, errorListener);
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Reads the maintenance flag and text that the settings response stored on AppController; in
     * the flow shown it is reached only after those setters have run.
     */
    public void maintenanceModeCheck() {
        String maintenance_android = ((AppController) this.getApplication()).getMaintenance_android();
        String maintenance_text = ((AppController) this.getApplication()).getMaintenance_text();

        // "1" blocks the app: the dialog has a single OK button that finishes the activity, and it
        // cannot be dismissed any other way.
        if (maintenance_android.equals("1")) {
            new MaterialAlertDialogBuilder(SplashActivity.this, R.style.AlertDialogTheme)
                    .setTitle(R.string.txt_maintenance_title)
                    .setMessage(maintenance_text)
                    .setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    })
                    .setCancelable(false)
                    .show();
        } else {
            // A zero-delay post still defers the start of MainActivity to a later turn of the main
            // looper, after the current callback or dialog click has returned.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    Intent i = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(i);
                    // Finishing the splash keeps it off the back stack, so Back from MainActivity
                    // does not return here.
                    finish();
                }
            }, 0);
        }
    }

    /**
     * Starts the Mobile Ads SDK with this activity as its context; the completion callback only
     * writes a log line.
     */
    public void admobInitialize() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d("MyTag", "AdMob Initialize Complete.");
            }
        });
    }
}
