/*
 * Holds constants and stateless static helpers. Every endpoint, upload path and link is built by
 * concatenating onto BASE_URL, so changing that one value moves all of them together. changeLocale
 * alters the process-wide default locale that humanDate later reads, so dates formatted after a
 * language change follow the new locale. timeAgo and humanDate parse the same backend timestamp
 * format, and both return their input unchanged when it cannot be read.
 */
package com.app.androidstore.app;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Patterns;

import com.app.androidstore.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The backend's addresses and the app's defaults, with the small text helpers that the screens
 * share.
 */
public class Config {

    /**
     * The backend every request goes to; it points at the backend stand-in (stubs/backend) on this
     * machine.
     */
    public static final String BASE_URL = "http://localhost:8765/";
    /**
     * BASE_URL ends in a slash, so each endpoint below is BASE_URL, then "api/", then its bare
     * name, e.g. GET_LANGUAGES is BASE_URL + "api/get_languages"; dropping that slash would break
     * every path.
     */
    public static final String API_URL = BASE_URL + "api/";

    // settings and startup
    public static final String GET_ALL_SETTINGS = API_URL + "get_all_settings";
    public static final String GET_DEFAULT_CURRENCY_UNIT = API_URL + "get_default_currency_unit";
    public static final String GET_ADMOB_CONFIGURATION = API_URL + "get_admob_configuration";
    public static final String GET_LATEST_VERSION = API_URL + "get_latest_version";
    public static final String GET_LANGUAGES = API_URL + "get_languages";

    // home sections, lists and search
    public static final String GET_IMAGES_SLIDER = API_URL + "get_images_slider";
    public static final String GET_CATEGORIES = API_URL + "get_categories";
    public static final String GET_ADS = API_URL + "get_ads";
    public static final String GET_SPECIAL_FILES = API_URL + "get_special_files";
    public static final String GET_FEATURED_FILES = API_URL + "get_featured_files";
    public static final String GET_LATEST_FILES = API_URL + "get_latest_files";
    public static final String GET_FILES_BY_CATEGORY = API_URL + "get_files_by_category";
    public static final String GET_FILES_BY_SEARCH = API_URL + "get_files_by_search";
    public static final String GET_BOOKMARKS = API_URL + "get_bookmarks";

    // files
    public static final String GET_ONE_FILE = API_URL + "get_one_file";
    public static final String VIEWS_PLUS_ONE = API_URL + "views_plus_one";
    public static final String DOWNLOADS_PLUS_ONE = API_URL + "downloads_plus_one";
    public static final String INSERT_OR_UPDATE_CONTENTS_DOWNLOADED = API_URL + "insert_or_update_contents_downloaded";
    public static final String GET_IMAGE_GALLERY = API_URL + "get_image_gallery";
    public static final String ADD_REVIEW = API_URL + "add_review";
    public static final String GET_REVIEWS = API_URL + "get_reviews";
    public static final String BOOKMARK_STATUS = API_URL + "bookmark_status";
    public static final String ADD_TO_BOOKMARK = API_URL + "add_to_bookmark";
    public static final String REMOVE_FROM_BOOKMARK = API_URL + "remove_from_bookmark";
    public static final String SEND_REPORT_ABUSE = API_URL + "send_report_abuse";

    // blog and pages
    public static final String GET_POSTS = API_URL + "get_posts";
    public static final String GET_POSTS_BY_CATEGORY = API_URL + "get_posts_by_category";
    public static final String GET_POST_DETAILS = API_URL + "get_post_details";
    public static final String GET_COMMENTS = API_URL + "get_comments";
    public static final String ADD_COMMENT = API_URL + "add_comment";
    public static final String GET_PAGES = API_URL + "get_pages";

    // user account
    public static final String PERFORM_LOGIN = API_URL + "perform_login";
    public static final String PERFORM_REGISTER = API_URL + "perform_register";
    public static final String GET_USER_DETAILS = API_URL + "get_user_details";
    public static final String PERFORM_EDIT_PROFILE_INFORMATION = API_URL + "perform_edit_profile_information";
    public static final String PERFORM_EDIT_PROFILE_IMAGE = API_URL + "perform_edit_profile_image";
    public static final String PERFORM_CHANGE_PASSWORD = API_URL + "perform_change_password";
    public static final String PERFORM_DELETE_USER = API_URL + "perform_delete_user";

    // images, each prefix followed by the file name that the backend sends
    public static final String FILE_IMAGE_URL = BASE_URL + "uploads/files/";
    public static final String CATEGORY_IMAGE_URL = BASE_URL + "uploads/categories/";
    public static final String POST_IMAGE_URL = BASE_URL + "uploads/posts/";
    public static final String SLIDER_IMAGE_URL = BASE_URL + "uploads/sliders/";
    public static final String AD_IMAGE_URL = BASE_URL + "uploads/ads/";
    public static final String PROFILE_IMAGE_URL = BASE_URL + "uploads/profiles/";
    public static final String IMAGE_GALLERY_THUMB_URL = BASE_URL + "uploads/gallery/thumbs/";
    public static final String IMAGE_GALLERY_URL = BASE_URL + "uploads/gallery/";

    // links opened in the browser or shared, each followed by an id where the code appends one
    public static final String AD_CLICKED = BASE_URL + "ad_clicked?id=";
    public static final String FILE_DEEP_LINK_URL = BASE_URL + "file?id=";
    public static final String POST_DEEP_LINK_URL = BASE_URL + "post?id=";
    public static final String SHARE_APPLICATION_URL = BASE_URL + "app";
    public static final String LOGIN_TO_WEB_VERSION = BASE_URL + "login";

    // defaults used until the user picks a language
    public static final String LOCALE = "en";
    public static final String DIRECTION = "ltr";
    public static final String LANGUAGE = "English";

    /** Asks the backend for its latest release at startup and offers the update when it is newer. */
    public static final boolean CHECK_VERSION = true;

    /**
     * Both date helpers parse with Locale.US, so digits and fields read the same on every device;
     * the text is taken in the device's default time zone, as SimpleDateFormat does unless told
     * otherwise.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Applies the locale, and its layout direction, to the app's resources. */
    public static void changeLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        // The given context and the application context may hold different Resources objects, so
        // both are updated; otherwise text loaded through one of them could stay in the old
        // language.
        for (Resources resources : new Resources[]{context.getResources(),
                context.getApplicationContext().getResources()}) {
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            // The direction comes from the locale itself, so a right-to-left language such as
            // Arabic flips layouts without DIRECTION being read.
            configuration.setLayoutDirection(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /** Turns a backend date ("yyyy-MM-dd HH:mm:ss") into "5 minutes ago"; an unreadable one is returned as it came. */
    public static String timeAgo(String datetime, Context ctx) {
        Date date;
        try {
            // A new formatter on each call, as SimpleDateFormat is not thread-safe; parse reads
            // from the start of the text and throws ParseException when that start does not match
            // the pattern.
            date = new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(datetime);
        } catch (ParseException e) {
            return datetime;
        }
        // Whole seconds since the date; a date ahead of the device clock is clamped to 0.
        long seconds = Math.max(0, (System.currentTimeMillis() - date.getTime()) / 1000);
        // Largest span first, so the first unit with a non-zero count wins; a year is 365 days and
        // a month 30, with no calendar lookup.
        long[] spans = {365L * 24 * 3600, 30L * 24 * 3600, 24 * 3600, 3600, 60};
        // one and many run parallel to spans, so index i must name the same unit in all three
        // arrays.
        int[] one = {R.string.txt_1_year, R.string.txt_1_month, R.string.txt_1_day, R.string.txt_1_hour, R.string.txt_1_minute};
        int[] many = {R.string.txt_years, R.string.txt_months, R.string.txt_days, R.string.txt_hours, R.string.txt_minutes};
        for (int i = 0; i < spans.length; i++) {
            // Integer division truncates, e.g. 7,200 seconds gives 0 years, 0 months and 0 days,
            // then 2 hours, so the many-hours text is used; 119 seconds gives a count of 1 minute.
            long count = seconds / spans[i];
            if (count == 1) {
                return ctx.getString(one[i]) + " " + ctx.getString(R.string.txt_ago);
            } else if (count > 1) {
                return count + " " + ctx.getString(many[i]) + " " + ctx.getString(R.string.txt_ago);
            }
        }
        // Reached only when seconds is under 60, e.g. 45, or 0 for a future date, followed by the
        // seconds and ago texts.
        return seconds + " " + ctx.getString(R.string.txt_seconds) + " " + ctx.getString(R.string.txt_ago);
    }

    /** Turns a backend date ("yyyy-MM-dd HH:mm:ss") into the locale's medium date; an unreadable one is returned as it came. */
    public static String humanDate(String datetime) {
        try {
            Date date = new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(datetime);
            // Uses the current default locale, so the same timestamp can format differently after
            // a language change.
            return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            return datetime;
        }
    }

    public static boolean isEmailValid(String email) {
        // matches() requires the whole text to fit the pattern, so an address with a leading or
        // trailing space is rejected; LoginFragment passes the field text untrimmed.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** Replaces Persian (۰-۹) and Arabic (٠-٩) digits with 0-9. */
    public static String convertToEnglishNumbers(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            // Each block's digits are consecutive code points, so subtracting the block's zero
            // gives the digit value, e.g. U+06F5 minus U+06F0 is 5, which becomes '5'; every other
            // character is copied unchanged.
            if (c >= '\u06F0' && c <= '\u06F9') {
                c = (char) ('0' + c - '\u06F0');
            } else if (c >= '\u0660' && c <= '\u0669') {
                c = (char) ('0' + c - '\u0660');
            }
            builder.append(c);
        }
        return builder.toString();
    }
}
