/*
 * Gives the whole process one shared object: onCreate stores the instance in a static field, and
 * every screen reaches it through getInstance to queue Volley requests and to read back values
 * that earlier requests fetched. Those values are plain Strings kept only in memory. They are
 * written one by one through setters or, for the user and wallet, in one pass by setUser from a
 * JSON answer. Android runs Application.onCreate before any activity starts, so getInstance
 * returns null only to code that runs earlier. The request queue is built on the first
 * addToRequestQueue call and shared by all later ones.
 */
package com.app.androidstore.app;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The application object named in the manifest. It owns the one Volley queue every request goes
 * through, and keeps what the splash and login screens fetch: settings, currency, AdMob
 * configuration, the signed-in user and the wallet. Each value is a String and stays null until
 * its setter runs.
 */
public class AppController extends Application {

    /**
     * Static so that code without a Context can still reach the application; it is written once in
     * onCreate and never cleared.
     */
    private static AppController mInstance;
    /**
     * Null until the first request is queued; after that every request from every screen goes
     * through this same queue.
     */
    private RequestQueue mRequestQueue;

    // settings, from the splash screen's settings request
    private String app_name, app_description, website_url, installation_url, terms_url,
            email_address, phone1, phone2, address, latitude, longitude, calendar_type,
            timezone, light_logo_mobile, dark_logo_mobile, breadcrumbs_image, light_ic_launcher,
            dark_ic_launcher, facebook, instagram, whatsapp, telegram, skype, twitter, linkedin,
            custom, onesignal_app_id, onesignal_rest_api_key, youtube_api_key, google_map_api_key,
            page_terms, page_privacy, page_about, page_advertisement, maintenance_text, maintenance_android,
            registration, email_verification, mobile_verification, show_advertising,
            switch_language, locale;

    // default currency
    private String currency_code, currency_locale, currency_decimals, currency_prefix,
            currency_suffix, currency_rate;

    // AdMob configuration
    private String application_id, app_open_ad_unit_id, app_open_ad_status, banner_ad_unit_id,
            banner_ad_size, banner_ad_status, interstitial_ad_unit_id, interstitial_ad_clicks,
            interstitial_ad_status;

    // signed-in user, null while nobody is signed in
    private String id, email, first_name, last_name, mobile, image, onesignal_player_id,
            role_id, status_id, last_login, created_at;

    // signed-in user's wallet
    private String wallet_currency_id, wallet_title, wallet_credit;

    @Override
    public void onCreate() {
        super.onCreate();
        // From here on getInstance returns this object for as long as the process lives; a new
        // process starts with every String field back at null.
        mInstance = this;
    }

    /**
     * The lock covers only this read; the field itself is set without it in onCreate, which runs
     * before any screen can call this.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * The queue is made on the first request and reused for every later one.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        // Created lazily, so a run that queues no request never builds a queue.
        if (mRequestQueue == null) {
            // The application context is used so the long-lived queue keeps no reference to an
            // activity; newRequestQueue also starts the queue, so requests added next are
            // dispatched without a further start call.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // Returns at once; Volley runs the request in the background and delivers the answer to
        // the request's listeners on the main thread, which is why those listeners may touch
        // views.
        mRequestQueue.add(req);
    }

    // settings, from the splash screen's settings request
    public String getApp_name() {
        // Like every getter here, returns exactly what the setter stored, with no trimming or
        // parsing, and null if that setter has not run yet.
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_description() {
        return app_description;
    }

    public void setApp_description(String app_description) {
        this.app_description = app_description;
    }

    public String getWebsite_url() {
        return website_url;
    }

    public void setWebsite_url(String website_url) {
        this.website_url = website_url;
    }

    public void setInstallation_url(String installation_url) {
        this.installation_url = installation_url;
    }

    public void setTerms_url(String terms_url) {
        this.terms_url = terms_url;
    }

    public String getEmail_address() {
        return email_address;
    }

    public void setEmail_address(String email_address) {
        this.email_address = email_address;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setCalendar_type(String calendar_type) {
        this.calendar_type = calendar_type;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setLight_logo_mobile(String light_logo_mobile) {
        this.light_logo_mobile = light_logo_mobile;
    }

    public void setDark_logo_mobile(String dark_logo_mobile) {
        this.dark_logo_mobile = dark_logo_mobile;
    }

    public void setBreadcrumbs_image(String breadcrumbs_image) {
        this.breadcrumbs_image = breadcrumbs_image;
    }

    public void setLight_ic_launcher(String light_ic_launcher) {
        this.light_ic_launcher = light_ic_launcher;
    }

    public void setDark_ic_launcher(String dark_ic_launcher) {
        this.dark_ic_launcher = dark_ic_launcher;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }

    public void setTelegram(String telegram) {
        this.telegram = telegram;
    }

    public void setSkype(String skype) {
        this.skype = skype;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public void setOnesignal_app_id(String onesignal_app_id) {
        this.onesignal_app_id = onesignal_app_id;
    }

    public void setOnesignal_rest_api_key(String onesignal_rest_api_key) {
        this.onesignal_rest_api_key = onesignal_rest_api_key;
    }

    public void setYoutube_api_key(String youtube_api_key) {
        this.youtube_api_key = youtube_api_key;
    }

    public void setGoogle_map_api_key(String google_map_api_key) {
        this.google_map_api_key = google_map_api_key;
    }

    public String getPage_terms() {
        return page_terms;
    }

    public void setPage_terms(String page_terms) {
        this.page_terms = page_terms;
    }

    public String getPage_privacy() {
        return page_privacy;
    }

    public void setPage_privacy(String page_privacy) {
        this.page_privacy = page_privacy;
    }

    public String getPage_about() {
        return page_about;
    }

    public void setPage_about(String page_about) {
        this.page_about = page_about;
    }

    public String getPage_advertisement() {
        return page_advertisement;
    }

    public void setPage_advertisement(String page_advertisement) {
        this.page_advertisement = page_advertisement;
    }

    public String getMaintenance_text() {
        return maintenance_text;
    }

    public void setMaintenance_text(String maintenance_text) {
        this.maintenance_text = maintenance_text;
    }

    /**
     * Kept as received; deciding what value means maintenance is on is left to the caller.
     */
    public String getMaintenance_android() {
        return maintenance_android;
    }

    public void setMaintenance_android(String maintenance_android) {
        this.maintenance_android = maintenance_android;
    }

    public void setRegistration(String registration) {
        this.registration = registration;
    }

    public void setEmail_verification(String email_verification) {
        this.email_verification = email_verification;
    }

    public void setMobile_verification(String mobile_verification) {
        this.mobile_verification = mobile_verification;
    }

    /**
     * The flag is kept as text, so callers compare Strings rather than read a boolean; null here
     * means the settings have not been stored yet.
     */
    public String getShow_advertising() {
        return show_advertising;
    }

    public void setShow_advertising(String show_advertising) {
        this.show_advertising = show_advertising;
    }

    public String getSwitch_language() {
        return switch_language;
    }

    public void setSwitch_language(String switch_language) {
        this.switch_language = switch_language;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    // default currency
    public String getCurrency_code() {
        // Null until the default currency answer has been stored; like the other currency values
        // it is kept as text.
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public void setCurrency_locale(String currency_locale) {
        this.currency_locale = currency_locale;
    }

    public void setCurrency_decimals(String currency_decimals) {
        this.currency_decimals = currency_decimals;
    }

    /**
     * The prefix and suffix are separate Strings; any formatting with them is done by the caller.
     */
    public String getCurrency_prefix() {
        return currency_prefix;
    }

    public void setCurrency_prefix(String currency_prefix) {
        this.currency_prefix = currency_prefix;
    }

    public String getCurrency_suffix() {
        return currency_suffix;
    }

    public void setCurrency_suffix(String currency_suffix) {
        this.currency_suffix = currency_suffix;
    }

    public void setCurrency_rate(String currency_rate) {
        this.currency_rate = currency_rate;
    }

    // AdMob configuration
    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public void setApp_open_ad_unit_id(String app_open_ad_unit_id) {
        this.app_open_ad_unit_id = app_open_ad_unit_id;
    }

    public void setApp_open_ad_status(String app_open_ad_status) {
        this.app_open_ad_status = app_open_ad_status;
    }

    /**
     * The ad values are null until the ad configuration answer is stored, so a caller reading them
     * earlier gets null rather than an empty unit id.
     */
    public String getBanner_ad_unit_id() {
        return banner_ad_unit_id;
    }

    public void setBanner_ad_unit_id(String banner_ad_unit_id) {
        this.banner_ad_unit_id = banner_ad_unit_id;
    }

    public void setBanner_ad_size(String banner_ad_size) {
        this.banner_ad_size = banner_ad_size;
    }

    public String getBanner_ad_status() {
        return banner_ad_status;
    }

    public void setBanner_ad_status(String banner_ad_status) {
        this.banner_ad_status = banner_ad_status;
    }

    public String getInterstitial_ad_unit_id() {
        return interstitial_ad_unit_id;
    }

    public void setInterstitial_ad_unit_id(String interstitial_ad_unit_id) {
        this.interstitial_ad_unit_id = interstitial_ad_unit_id;
    }

    public void setInterstitial_ad_clicks(String interstitial_ad_clicks) {
        this.interstitial_ad_clicks = interstitial_ad_clicks;
    }

    public String getInterstitial_ad_status() {
        return interstitial_ad_status;
    }

    public void setInterstitial_ad_status(String interstitial_ad_status) {
        this.interstitial_ad_status = interstitial_ad_status;
    }

    /**
     * Keeps the signed-in user and wallet from the "data" of a user-details or login answer. The
     * user object and the wallet object are both required; the wallet is read only after every
     * user field parsed, so a failure leaves the wallet unset.
     */
    public void setUser(JSONObject data) throws JSONException {
        // Throws JSONException before changing anything when "user" is missing or is not an
        // object.
        JSONObject user_details = data.getJSONObject("user");
        // getString turns a number into text, so an id of 7 is stored as "7". It turns a JSON null
        // into the text "null" and throws on a missing key, which stops the method at that point.
        setId(user_details.getString("id"));
        setEmail(user_details.getString("email"));
        setFirst_name(user_details.getString("first_name"));
        setLast_name(user_details.getString("last_name"));
        setMobile(user_details.getString("mobile"));
        setImage(user_details.getString("image"));
        setOnesignal_player_id(user_details.getString("onesignal_player_id"));
        setRole_id(user_details.getString("role_id"));
        setStatus_id(user_details.getString("status_id"));
        setLast_login(user_details.getString("last_login"));
        // Fields are written in this order with no rollback: if, say, "role_id" is missing, id
        // through onesignal_player_id already hold the new values while role_id onwards keep
        // whatever they held before.
        setCreated_at(user_details.getString("created_at"));

        // A missing or non-object "wallet" throws here, after all eleven user fields have been
        // replaced, so the three wallet fields keep their earlier values.
        JSONObject wallet_details = data.getJSONObject("wallet");
        setWallet_currency_id(wallet_details.getString("currency_id"));
        setWallet_title(wallet_details.getString("title"));
        // The credit is stored as the text the backend sent; no number is parsed here.
        setWallet_credit(wallet_details.getString("credit"));
    }

    // signed-in user, null while nobody is signed in
    public String getId() {
        // Set by setUser together with the other user fields, or alone through setId; nothing in
        // this class sets it back to null.
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setOnesignal_player_id(String onesignal_player_id) {
        this.onesignal_player_id = onesignal_player_id;
    }

    /**
     * Returned as text; LoginFragment saves the same JSON value as user_role_id in shared
     * preferences.
     */
    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    // signed-in user's wallet
    public void setWallet_currency_id(String wallet_currency_id) {
        this.wallet_currency_id = wallet_currency_id;
    }

    public void setWallet_title(String wallet_title) {
        this.wallet_title = wallet_title;
    }

    /**
     * The credit as text from the wallet object; a caller doing arithmetic must parse it and
     * handle null before setUser has run.
     */
    public String getWallet_credit() {
        return wallet_credit;
    }

    public void setWallet_credit(String wallet_credit) {
        this.wallet_credit = wallet_credit;
    }
}
