/*
 * Shows the details of one downloadable app file and drives a single button that downloads,
 * installs, updates or opens it. onCreate reads the file id from a deep-link query parameter or
 * the "fileId" extra. It then sends separate Volley POSTs for the details, a view count and the
 * image gallery, plus ads and bookmark status when enabled. The details response fills the String
 * fields that later handlers read, such as title, install_after_downloading, file_role_id,
 * version_code and dl_after_rewarded_ad, and it is what first enables the button. A click flows
 * beforeDownloading → installUnknownApps (only when installing) → checkPermission →
 * startDownloading, which enqueues the file with DownloadManager and starts a polling thread.
 * downloadCompleteReceiver, registered in onResume and unregistered in onPause, finishes the flow;
 * bookmark state in isBookmarked reaches the toolbar through invalidateOptionsMenu and
 * onPrepareOptionsMenu.
 */
package com.app.androidstore.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.androidstore.R;
import com.app.androidstore.adapter.AdAdapter;
import com.app.androidstore.adapter.ImageGalleryAdapter;
import com.app.androidstore.app.AppController;
import com.app.androidstore.app.Config;
import com.app.androidstore.fragment.SearchFragment;
import com.app.androidstore.model.AdModel;
import com.app.androidstore.model.ImageGalleryModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most String fields are null until the details response arrives. The download button is disabled
 * in onCreate and first enabled by that response, so the click handlers it installs can rely on
 * title, file_role_id, version_code and install_after_downloading being set.
 */
public class FileDetailsActivity extends AppCompatActivity {

    // CHECK PERMISSION
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 10;

    // ID TO GET ONE FILE DETAILS
    private String id;

    // FILE DETAILS REVIEWS & RATING
    private String total_reviews, stars_average, allow_reviews;
    /**
     * Every server value is kept as a String. Role ids such as "0", "10" and "11" are compared
     * with equals for display and with Integer.parseInt in checkPermission, so they must be
     * decimal integer text.
     */
    private String user_id, structure_id, category_id, category_title, category_type_title, file_role_id, images_gallery_id, title, title_slug;
    /**
     * install_after_downloading is "0" for download-only; any other value routes the button
     * through the unknown-sources check and then installs the APK once the download completes.
     */
    private String image, download_url, about_content, allow_comments, package_name, install_after_downloading;
    /**
     * version_code is parsed with Long.parseLong and compared with the installed version code;
     * dl_after_rewarded_ad equal to "1" makes checkPermission hold the download instead of
     * starting it.
     */
    private String views, downloads, special, featured, dl_after_rewarded_ad, volume, version_code, version_name, system_requirements;
    private String access_permissions, latest_changelog, publisher_name, publisher_url, download_type;
    /**
     * content_id is always assigned the same value as id in onCreate; it is used for the
     * downloaded-contents record and the report-abuse screen.
     */
    private String content_id, created_at, updated_at, status, dl_clicked;

    // TO GET USER ID
    private String user_login_id, user_role_id;

    // VOLLEY ANIMATION
    private ProgressBar progressBar, progressBarDownload;

    // FILE DETAILS
    private TextView tv_title, tv_publisher_name, tv_downloads, tv_volume, tv_category, tv_category_type_title;
    private TextView tv_about_content, tv_latest_changelog, tv_version_name, tv_download_type, tv_user_role, tv_users_reviews;
    private TextView tv_created_at, tv_updated_at;
    private WebView webViewAboutContent;

    // FILE DETAILS REVIEWS & RATING
    private TextView tv_total_users_reviews, tv_show_reviews, tv_stars_average, tv_stars_average2;

    // FILE DETAILS IMAGE
    private ImageView file_image;

    // FILE DETAILS DOWNLOAD
    private MaterialButton btn_download;

    // DEEP LINK
    private String file_deep_link;

    // NATIVE ADVANCED CARD VIEW ('SOON' ADS)
    private MaterialCardView cardViewAd;
    private AdAdapter adAdapter;
    private RecyclerView recyclerViewAd;
    private View downSpace;
    // CHECK SHOW ADVERTISING
    private String show_advertising;
    /**
     * The same list instance is handed to AdAdapter, so entries appended by volleyGetAds become
     * visible after notifyDataSetChanged.
     */
    private List<AdModel> adModelList = new ArrayList<>();

    // ADD REVIEW CARD VIEW
    private MaterialCardView cardViewAddReview;
    private TextInputEditText tf_review_title, tf_review_description;
    private MaterialButton btn_add_review;
    private RatingBar ratingBar;

    // IMAGES GALLERY CARD VIEW
    private MaterialCardView cardViewImageGallery;
    private ImageGalleryAdapter imageGalleryAdapter;
    private RecyclerView recyclerViewImageGallery;
    private ImageView imgGallery;
    /**
     * Shared by reference with ImageGalleryAdapter and filled by volleyGetImagesGallery.
     */
    private List<ImageGalleryModel> imageGalleryModelList = new ArrayList<>();

    private SearchFragment searchFragment = new SearchFragment();
    private Fragment fragment;
    // Called one time only to get the fragmentManager
    final FragmentManager fragmentManager = getSupportFragmentManager();

    // IMAGES GALLERY
    private String image_id, text_size;

    // TOOLBAR
    MaterialToolbar toolbarFileDetails;
    /**
     * Holds "yes" or "no". It starts at "no" until the bookmark-status response or a successful
     * add/remove changes it, and onPrepareOptionsMenu reads it to pick which bookmark item to
     * show.
     */
    private String isBookmarked = "no";
    /**
     * Captured in onCreateOptionsMenu only for logged-in users, which is the only case in which
     * onPrepareOptionsMenu and the bookmark requests touch them.
     */
    private MenuItem menuToolbarAddToBookmark, menuToolbarRemoveFromBookmark;

    /**
     * Obtained in onCreate; both the completion receiver and the polling thread query it by
     * downloadId.
     */
    private DownloadManager downloadManager;
    /**
     * Id returned by the latest enqueue in startDownloading. Broadcasts and queries are filtered
     * by it, so a completion for any other download is ignored.
     */
    private long downloadId;
    private BroadcastReceiver downloadReceiver;
    /**
     * Receives ACTION_DOWNLOAD_COMPLETE for every download while the activity is resumed. It acts
     * only on this screen's download, reports failure or success on the button, and either shows a
     * dialog or launches the installer depending on install_after_downloading.
     */
    private BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra yields -1, which never equals an id returned by
            // enqueue.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId == id) {
                Log.d("MyTag", "Download completed !");

                // The broadcast also comes for a failed download: that one can be tried again
                Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
                // moveToFirst is false when the download has been removed from the manager; that
                // case is handled as a failure, just like a status other than STATUS_SUCCESSFUL.
                boolean successful = cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
                cursor.close();
                // On failure only the text and enablement change; the click listener set by the
                // details response stays, so the next click runs beforeDownloading again and
                // retries the whole flow.
                if (!successful) {
                    btn_download.setEnabled(true);
                    btn_download.setText(R.string.txt_try_again);
                    progressBarDownload.setVisibility(View.INVISIBLE);
                    return;
                }

                // Update the UI to show that the download has completed
                btn_download.setEnabled(true);
                // Success: the button is re-enabled with "completed" text, and its listener is
                // replaced just below.
                btn_download.setText(R.string.txt_download_completed);
                progressBarDownload.setVisibility(View.INVISIBLE);

                Toast.makeText(getApplicationContext(), getString(R.string.txt_downloaded_xxx_successfully, title), Toast.LENGTH_LONG).show();

                // CLICK AFTER DOWNLOADING
                btn_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Log.d("MyTag", "On click after Download completed !");

                        // Get the file path
                        String downloadFileName = title + ".apk";
                        // The path is rebuilt from title + ".apk" in the public Downloads folder.
                        // It must match the name startDownloading passed to
                        // setDestinationInExternalPublicDir, or exists() below returns false and
                        // the click only logs.
                        File downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                        File apkFile = new File(downloadsDirectory, downloadFileName);
                        String filePath = apkFile.getAbsolutePath();

                        // Check if the file exists
                        File file = new File(filePath);
                        // With a title of "Notes", the file checked is Downloads/Notes.apk; its
                        // MIME type comes from the "apk" extension through MimeTypeMap.
                        if (file.exists()) {
                            // File exists, open it through the app's file provider
                            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(filePath));

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // FileProvider.getUriForFile needs the authority
                            // "<package>.fileprovider" to match a provider declared for this app
                            // and the file to lie in one of its configured paths; otherwise it
                            // throws IllegalArgumentException.
                            intent.setDataAndType(FileProvider.getUriForFile(FileDetailsActivity.this, getApplicationContext().getPackageName() + ".fileprovider", file), mimeType);
                            // setFlags replaces every flag, so it has to come before the addFlags
                            // call below; in the reverse order the read grant would be wiped out.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Optional: Clear the activity stack before starting the new activity
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // Let the viewer read the content URI
                            startActivity(intent);

                        } else {
                            // Handle the case where the file does not exist
                            Log.d("MyTag", "Handle the case where the file does not exist !" + filePath);
                        }

                    }
                });

                // "0" means download-only, so the user just gets a dialog about where the file is;
                // any other value goes on to install.
                if (install_after_downloading.equals("0")) {
                    downloadCompletedAlert();

                }else{

                    // Check the version of the Android OS
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Code specific to Android 13+
                        Log.d("MyTag", "Code specific to Android 13+");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // Code specific to API level 33+
                            installApkNew();
                        } else {
                            // Code for older API levels
                            installApkOld();
                        }
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2) {
                        // Code specific to Android 12L (API level 32)
                        Log.d("MyTag", "Code specific to Android 12L (API 32)");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                            // Code specific to API level 32+
                            installApkNew();
                        } else {
                            // Code for older API levels
                            installApkOld();
                        }
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
                        // Code specific to Android 12 (API level 31)
                        Log.d("MyTag", "Code specific to Android 12 (API 31)");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            // Code specific to API level 31+
                            installApkNew();
                        } else {
                            // Code for older API levels
                            installApkOld();
                        }
                    } else {
                        // Code specific to Android 11 and below
                        Log.d("MyTag", "Code specific to Android 11-");
                        // Below API 31 installApkNew is used as well, so each branch of this
                        // version ladder ends in the FileProvider-based installer.
                        installApkNew();
                    }

                }

            }
        }
    };

    /**
     * Order matters here. setContentView must run before any findViewById, and progressBar, the
     * text views and the buttons are bound before the Volley requests are queued, because their
     * listeners write to those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_details);

        // GET PASSED LANGUAGE VALUES FROM SPLASH ACTIVITY
        if (SplashActivity.lang_locale != null){
            // A Locale is built from the splash screen's static language code when it is non-null,
            // otherwise from Config.LOCALE, and passed to Config.changeLocale.
            Locale locale = new Locale(SplashActivity.lang_locale);
            Config.changeLocale(FileDetailsActivity.this, locale);
        }else{
            Locale locale = new Locale(Config.LOCALE);
            Config.changeLocale(FileDetailsActivity.this, locale);
        }

        // The outcome of this check is only logged; downloads and installs later in the class do
        // not consult it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Permission is granted, perform file operations here
            Log.d("MyTag", "Permission is granted.");
        } else {
            // Permission is not granted, request it
            Log.d("MyTag", "Permission is not granted.");
            // The request is asynchronous; the user's answer arrives in onRequestPermissionsResult
            // with request code 10.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_EXTERNAL_STORAGE);
        }

        // LOAD USER DETAILS FROM SHARED PREFERENCES
        SharedPreferences userSharedPreferences = getSharedPreferences("USER_SHARED", Context.MODE_PRIVATE);

        // Stored as a string; "16" is used when the preference was never written.
        text_size = userSharedPreferences.getString("text_size", String.valueOf(16));

        progressBar = findViewById(R.id.progressBar);
        progressBarDownload = findViewById(R.id.progressBarDownload);

        // FILE DETAILS
        tv_title = findViewById(R.id.tv_title);
        tv_publisher_name = findViewById(R.id.tv_publisher_name);
        tv_downloads = findViewById(R.id.tv_downloads);
        tv_volume = findViewById(R.id.tv_volume);

        tv_category = findViewById(R.id.tv_category);
        tv_category_type_title = findViewById(R.id.tv_category_type_title);
        tv_about_content = findViewById(R.id.tv_about_content);
        tv_latest_changelog = findViewById(R.id.tv_latest_changelog);

        tv_version_name = findViewById(R.id.tv_version_name);
        tv_download_type = findViewById(R.id.tv_download_type);
        tv_user_role = findViewById(R.id.tv_user_role);
        tv_users_reviews = findViewById(R.id.tv_users_reviews);

        tv_created_at = findViewById(R.id.tv_created_at);
        tv_updated_at = findViewById(R.id.tv_updated_at);

        // FILE DETAILS IMAGE
        file_image = findViewById(R.id.file_image);

        cardViewAd = findViewById(R.id.cardViewAd);
        downSpace = findViewById(R.id.downSpace);
        // CHECK SHOW ADVERTISING
        show_advertising = ((AppController) this.getApplication()).getShow_advertising();


        // ADD REVIEW
        cardViewAddReview = findViewById(R.id.cardViewAddReview);
        tf_review_title = findViewById(R.id.tf_review_title);
        tf_review_description = findViewById(R.id.tf_review_description);

        // FILE DETAILS REVIEWS & RATING
        tv_show_reviews = findViewById(R.id.tv_show_reviews);
        tv_total_users_reviews = findViewById(R.id.tv_total_users_reviews);
        tv_stars_average = findViewById(R.id.tv_stars_average);
        tv_stars_average2 = findViewById(R.id.tv_stars_average2);
        btn_add_review = findViewById(R.id.btn_add_review);
        ratingBar = findViewById(R.id.ratingBar);

        // IMAGES GALLERY
        cardViewImageGallery = findViewById(R.id.cardViewImageGallery);
        // Hidden until the gallery response contains at least one image; an empty or failed
        // response leaves it hidden.
        cardViewImageGallery.setVisibility(View.GONE);


        imgGallery = findViewById(R.id.imgGallery);

        btn_download = findViewById(R.id.btn_download);
        // Stays disabled until the details response picks download, open or update; a failed
        // details request leaves it disabled.
        btn_download.setEnabled(false);
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        // CHECK USER ID AND USER ROLE ID
        user_login_id = userSharedPreferences.getString("user_id", null);
        // user_role_id is read only here, so for guests it is null and checkPermission parses it
        // only in the logged-in branch.
        if (user_login_id != null) {
            user_role_id = userSharedPreferences.getString("user_role_id", null);
        }

        // NATIVE ADVANCED ADS (SOON ADS)
        if ("1".equals(show_advertising)) {
            // Writing "1".equals(...) makes a null show_advertising evaluate to false instead of
            // throwing.
            getRandomAd();
        }

        // ADMOB BANNER AD & ENABLE BANNER AD
        if (((AppController) this.getApplication()).getBanner_ad_unit_id() != null) {
            // The banner is set up whenever an ad unit id exists; whether its container becomes
            // visible depends on the banner status checked inside showBannerAd.
            showBannerAd();
        }

        // RECEIVE FILE ID FROM A DEEP LINK OR FROM THE INTENT EXTRAS
        Intent intent = getIntent();
        // A non-null data URI means the screen was opened by a deep link; otherwise the id is
        // expected in the extras.
        Uri data = intent.getData();
        // DEEP LINK
        if (data != null) {
            // For a link ending in "?id=42", id and content_id become "42" and the share link
            // becomes Config.FILE_DEEP_LINK_URL + "42"; with no id parameter nothing is requested
            // and the button stays disabled.
            id = data.getQueryParameter("id");
            content_id = data.getQueryParameter("id");
            file_deep_link = Config.FILE_DEEP_LINK_URL + id;
            if (id != null) {
                // The three requests run independently, and their responses may arrive in any
                // order.
                volleyGetOneFile(id);
                volleyViewsPlusOne(id);
                getImagesGallery(id);
            }
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Without a "fileId" key no request is made and the screen keeps its layout
                // defaults.
                if (bundle.containsKey("fileId")) {
                    id = bundle.getString("fileId");
                    content_id = bundle.getString("fileId");
                    file_deep_link = Config.FILE_DEEP_LINK_URL + id;
                    // RUN VOLLEY CONNECTION OR RUN THESE METHODS
                    volleyGetOneFile(id);
                    volleyViewsPlusOne(id);
                    // IMAGES GALLERY
                    getImagesGallery(id);
                }
            }
        }

        // Login is checked through AppController's id rather than user_login_id; a missing id only
        // shows a toast.
        btn_add_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // volleyAddReview sends user_login_id, which comes from the preferences, even
                // though the gate here uses the application-level id.
                if (((AppController) FileDetailsActivity.this.getApplication()).getId() != null) {
                    startAddReview();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.txt_please_login_to_your_account), Toast.LENGTH_LONG).show();
                }
            }
        });

        // title is normally still null at this point; the details response calls setTitle(title)
        // again once the real title is known.
        initToolbar();

        // BOOKMARK STATUS, ASKED ONCE: ITS ANSWER REBUILDS THE MENU
        if (user_login_id != null) {
            // The answer sets isBookmarked and calls invalidateOptionsMenu, which reruns
            // onPrepareOptionsMenu.
            volleyCheckBookmarkStatus();
        }
    }

    /**
     * Fetches one file's details, fills the fields and views, and decides the download button's
     * text and action; a malformed response closes the screen.
     */
    private void volleyGetOneFile(final String id) {

        progressBar.setVisibility(View.VISIBLE);

        // CREATE JSON OBJECT
        JSONObject my_object = new JSONObject();
        try {
            // Every request body in this class starts with the same api_id and api_key pair,
            // followed by the fields that endpoint reads.
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // REQUEST
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response can arrive after the user has left; returning early avoids touching
                // views and starting work on a destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                try {
                    // The response is expected as data.fileDetails[0]; an empty array or a missing
                    // key throws JSONException, which finishes the activity.
                    JSONObject dataObject = response.getJSONObject("data");
                    JSONArray fileDetails = dataObject.getJSONArray("fileDetails");
                    JSONObject c = fileDetails.getJSONObject(0);

                    total_reviews = dataObject.getString("totalReviews");
                    stars_average = dataObject.getString("starsAverage");

                    // FILE DETAILS REVIEWS & RATING
                    tv_show_reviews.setText(getBaseContext().getResources().getString(R.string.txt_show_reviews, total_reviews));
                    // Each tap goes through showReviews, which shows a toast instead of opening
                    // reviews when total_reviews is "0".
                    tv_show_reviews.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showReviews();
                        }
                    });

                    tv_total_users_reviews.setText(getBaseContext().getResources().getString(R.string.txt_users_reviews_x, total_reviews));
                    tv_stars_average2.setText(getBaseContext().getResources().getString(R.string.txt_x_from_5, stars_average));

                    user_id = c.getString("user_id");
                    structure_id = c.getString("structure_id");
                    category_id = c.getString("category_id");
                    category_title = c.getString("category_title");
                    category_type_title = c.getString("category_type_title");
                    // Only exact "Apps" and "Games" are translated; any other value leaves the
                    // layout's default text.
                    if (category_type_title.equals("Apps")) {
                        tv_category_type_title.setText(getResources().getString(R.string.txt_app));
                    }
                    if (category_type_title.equals("Games")) {
                        tv_category_type_title.setText(getResources().getString(R.string.txt_game));
                    }
                    file_role_id = c.getString("role_id");
                    images_gallery_id = c.getString("images_gallery_id");
                    title = c.getString("title");
                    title_slug = c.getString("title_slug");
                    image = c.getString("image");
                    download_url = c.getString("download_url");
                    about_content = c.getString("about_content");
                    allow_comments = c.getString("allow_comments");
                    package_name = c.getString("package_name");
                    install_after_downloading = c.getString("install_after_downloading");

                    allow_reviews = c.getString("allow_reviews");
                    // Any value other than "1" hides the add-review card.
                    if (allow_reviews.equals("1")) {
                        cardViewAddReview.setVisibility(View.VISIBLE);
                    } else {
                        cardViewAddReview.setVisibility(View.GONE);
                    }
                    views = c.getString("views");
                    downloads = c.getString("downloads");
                    special = c.getString("special");
                    featured = c.getString("featured");
                    dl_after_rewarded_ad = c.getString("dl_after_rewarded_ad");
                    volume = c.getString("volume");
                    version_code = c.getString("version_code");
                    version_name = c.getString("version_name");
                    system_requirements = c.getString("system_requirements");
                    access_permissions = c.getString("access_permissions");
                    latest_changelog = c.getString("latest_changelog");
                    publisher_name = c.getString("publisher_name");
                    publisher_url = c.getString("publisher_url");
                    download_type = c.getString("download_type");
                    created_at = c.getString("created_at");
                    updated_at = c.getString("updated_at");

                    // checkIfAppIsInstalled returns the installed version code, or 0 when the
                    // package is absent; it is queried again for each comparison below.
                    Log.d("MyTag", "check: " + checkIfAppIsInstalled(package_name));
                    // With nothing installed the button downloads. If the installed code is 15 and
                    // version_code is "15", then 15 ≥ 15 and the button opens the app; with 12
                    // installed, 12 < 15 and the button updates through beforeDownloading.
                    // version_code must be decimal integer text for Long.parseLong.
                    if (checkIfAppIsInstalled(package_name) == 0) {
                        if (install_after_downloading.equals("0")) {
                            btn_download.setText(R.string.txt_download);
                        }else{
                            btn_download.setText(R.string.txt_download_and_install);
                        }
                        btn_download.setEnabled(true);
                        btn_download.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                beforeDownloading();
                            }
                        });
                    } else if (checkIfAppIsInstalled(package_name) >= Long.parseLong(version_code)) {
                        btn_download.setText(R.string.txt_open);
                        btn_download.setEnabled(true);
                        btn_download.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openApp(package_name);
                            }
                        });
                    } else if (checkIfAppIsInstalled(package_name) < Long.parseLong(version_code)) {
                        btn_download.setText(R.string.txt_update);
                        btn_download.setEnabled(true);
                        btn_download.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                beforeDownloading();
                            }
                        });
                    }

                    // FILE DETAILS
                    setTitle(title);
                    tv_title.setText(title);
                    tv_publisher_name.setText(publisher_name);
                    tv_downloads.setText(downloads);

                    tv_category.setText(category_title);

                    tv_volume.setText(volume);
                    tv_version_name.setText(version_name);
                    // Download types "1", "2" and "3" map to free, paid and in-app purchase; other
                    // values leave the text unchanged.
                    if (download_type.equals("1")) {
                        tv_download_type.setText(getResources().getString(R.string.txt_free));
                    }
                    if (download_type.equals("2")) {
                        tv_download_type.setText(getResources().getString(R.string.txt_paid));
                    }
                    if (download_type.equals("3")) {
                        tv_download_type.setText(getResources().getString(R.string.txt_in_app_purchase));
                    }
                    // Role "0" is labelled guests, "10" all users and "11" VIP; only "11" also
                    // adds an icon to the download button.
                    if (file_role_id.equals("0")) {
                        tv_user_role.setText(getResources().getString(R.string.txt_guests));
                    }
                    if (file_role_id.equals("10")) {
                        tv_user_role.setText(getResources().getString(R.string.txt_all_users));
                    }
                    if (file_role_id.equals("11")) {
                        tv_user_role.setText(getResources().getString(R.string.txt_vip_users));
                        Drawable iconAfter = ContextCompat.getDrawable(FileDetailsActivity.this, R.drawable.ic_money_1);
                        // Set the icon on the button
                        btn_download.setIcon(iconAfter);
                    }
                    // stars_average is shown verbatim, for example "4.5" becomes "4.5 / 5".
                    tv_users_reviews.setText(total_reviews + " " + getResources().getString(R.string.txt_users));
                    tv_stars_average.setText(stars_average + " / 5");
                    // Config.humanDate is called only on API 24 and above; older devices keep the
                    // layout's default date text.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tv_created_at.setText(Config.humanDate(created_at));
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        tv_updated_at.setText(Config.humanDate(updated_at));
                    }

                    // ABOUT CONTENT - REMOVE THE HTML TAGS
                    String about_content_other = Html.fromHtml(about_content).toString();
                    // The first fromHtml turns the HTML into plain text with entities decoded, and
                    // the second parses that text again. For example "&lt;b&gt;Hi&lt;/b&gt;"
                    // becomes "<b>Hi</b>" and is then shown as bold "Hi".
                    tv_about_content.setText(Html.fromHtml(about_content_other));

                    // LATEST CHANGELOG - REMOVE THE HTML TAGS
                    String latest_changelog_other = Html.fromHtml(latest_changelog).toString();
                    tv_latest_changelog.setText(Html.fromHtml(latest_changelog_other));

                    // Loads Config.FILE_IMAGE_URL + image with a placeholder, a center crop and
                    // 32-pixel rounded corners, caching on disk.
                    Glide.with(FileDetailsActivity.this)
                            .load(Config.FILE_IMAGE_URL + image)
                            .apply(new RequestOptions().placeholder(R.drawable.ic_thumbnail).fitCenter().transform(new CenterCrop(), new RoundedCorners(32)).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate())
                            .into(file_image);

                } catch (JSONException e) {
                    // Any missing or mistyped key ends up here and closes the screen, so the
                    // detail fields are never left half-filled on screen.
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Log.d("MyTag", "Volley Catch Error: " + response);

                    finish();

                }

                // Runs after success and after the catch block alike, so the spinner is hidden in
                // both cases.
                progressBar.setVisibility(View.INVISIBLE);

            }
        };

        // A network or HTTP error keeps the screen open with the download button still disabled.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Volley Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());

                progressBar.setVisibility(View.INVISIBLE);

            }
        };

        JsonObjectRequest requestPost = new JsonObjectRequest(Request.Method.POST,
                Config.GET_ONE_FILE,
                my_object,
                listener,
                errorListener);

        // TIMEOUT
        requestPost.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Each request to this endpoint allows 60 seconds per attempt, with Volley's default retry
        // count and backoff multiplier.
        AppController.getInstance().addToRequestQueue(requestPost);
    }

    // CHECK IF APP IS INSTALLED OR NOT AND GET VERSION CODE
    private long checkIfAppIsInstalled(String packageName) {
        // Returns the installed version code, or 0 when PackageManager throws
        // NameNotFoundException. Callers treat 0 as not installed, so an installed app whose code
        // is 0 looks the same as a missing one.
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            String versionName = packageInfo.versionName;
            long versionCode = getVersionCode(packageInfo);

            Log.d("MyTag", "App is installed. Version: " + versionName + " (Code: " + versionCode + ")");

            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("MyTag", "App is not installed." + packageName);

            return 0;
        }
    }

    // Helper method to get the version code of an application
    private long getVersionCode(PackageInfo packageInfo) {
        // From API 28 getLongVersionCode also carries versionCodeMajor in its upper 32 bits; older
        // APIs only have the int versionCode, which widens to long.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // For Android P (API level 28) and above
            return packageInfo.getLongVersionCode();
        } else {
            // For Android versions below P
            return packageInfo.versionCode;
        }
    }

    private void openApp(String packageName) {
        PackageManager packageManager = getPackageManager();
        // getLaunchIntentForPackage returns null when the package has no launcher activity or
        // cannot be seen; then the click only logs.
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(launchIntent);

            Log.d("MyTag", "Open clicked." + packageName);
        } else {
            Log.d("MyTag", "App is not installed.");
        }
    }

    /**
     * Download-only files skip the unknown-sources check and go straight to the role checks; files
     * meant to be installed first verify that this app may install packages.
     */
    private void beforeDownloading() {
        if (install_after_downloading.equals("0")) {
            checkPermission();
        }else{
            installUnknownApps();
        }
    }

    private void installUnknownApps() {

        Log.d("MyTag", "Install Unknown Apps !");

        // Stays false if the pre-API-26 setting is missing, which leads to the settings dialog.
        boolean installUnknownApps = false;
        // The method used to check if unauthorized installation of apps is allowed varies between Android 8.0 and before
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 the permission belongs to each app, so canRequestPackageInstalls answers
            // for this app only.
            installUnknownApps = getPackageManager().canRequestPackageInstalls();
        } else {
            try {
                // Before API 26 a single device-wide setting controlled installs from unknown
                // sources; 1 means allowed.
                installUnknownApps = Settings.Secure.getInt(getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS) == 1;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Exactly one of the next two blocks runs. When installs are not allowed no download
        // starts, and the user has to tap the button again after changing the setting.
        if (!installUnknownApps) {
            Log.d("MyTag", "Install Unknown Apps: Not Allow");

            // Prompt message
            installUnknownAppsAlert();
        }
        if (installUnknownApps) {
            Log.d("MyTag", "Install Unknown Apps: Allow");
            checkPermission();
        }
    }

    /**
     * Offers to open the install-permission settings; nothing is resumed afterwards, so the user
     * restarts the download by tapping again.
     */
    private void installUnknownAppsAlert() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(FileDetailsActivity.this, R.style.AlertDialogTheme);
        builder.setTitle(R.string.txt_install_unknown_apps);
        builder.setMessage(getString(R.string.txt_to_install_apps_from, getString(R.string.app_name)));
        builder.setPositiveButton(R.string.txt_open_settings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Open device settings to allow the user to enable unauthorized app installation
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // API 26+ opens the unknown-app-sources screen without a package URI; older
                    // versions open the general security settings.
                    startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES));
                } else {
                    startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                }
            }
        });
        builder.setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }

    /**
     * Decides whether the current user may download this file. Guests may download only role "0"
     * files. Logged-in roles up to 9 may download any file, higher roles may download role "0" and
     * "10" files, and role "11" files only when their own role is also 11. With
     * dl_after_rewarded_ad "1" no download starts here.
     */
    private void checkPermission() {
        if (user_login_id == null) {
            // Integer.parseInt needs file_role_id to be decimal integer text, so this runs only
            // after the details response.
            if (Integer.parseInt(file_role_id) == 0) {
                // A guest on a file gated by a rewarded ad gets the no-permission dialog; the
                // button is disabled and relabelled, and no download starts.
                if ("1".equals(dl_after_rewarded_ad)) {
                    btn_download.setEnabled(false);
                    btn_download.setText(R.string.app_name);
                    showMessageDialog(R.string.txt_you_have_no_permission_to_download_this_file);
                } else {
                    startDownloading();
                }
            } else {
                showMessageDialog(R.string.txt_please_login_to_your_account_or_register);
            }
        } else {
            // Example: a user with role 5 can download a role "11" file here, because roles 0 to 9
            // bypass the file role check.
            if (Integer.parseInt(user_role_id) <= 9) {
                // The button waits with a toast; this method does not start the download in that
                // case.
                if ("1".equals(dl_after_rewarded_ad)) {
                    btn_download.setEnabled(false);
                    btn_download.setText(R.string.txt_waiting_to_see_the_ad);
                    Toast.makeText(getApplicationContext(), getString(R.string.txt_after_viewing_the_ad_the_download_will_begin), Toast.LENGTH_LONG).show();
                } else {
                    startDownloading();
                }
            } else if (Integer.parseInt(user_role_id) >= 10) {
                if (Integer.parseInt(file_role_id) == 0 || Integer.parseInt(file_role_id) == 10) {
                    if ("1".equals(dl_after_rewarded_ad)) {
                        btn_download.setEnabled(false);
                        btn_download.setText(R.string.txt_waiting_to_see_the_ad);
                        Toast.makeText(getApplicationContext(), getString(R.string.txt_after_viewing_the_ad_the_download_will_begin), Toast.LENGTH_LONG).show();
                    } else {
                        startDownloading();
                    }
                } else if (Integer.parseInt(file_role_id) == 11 && Integer.parseInt(user_role_id) == 11) {
                    if ("1".equals(dl_after_rewarded_ad)) {
                        btn_download.setEnabled(false);
                        btn_download.setText(R.string.txt_waiting_to_see_the_ad);
                        Toast.makeText(getApplicationContext(), getString(R.string.txt_after_viewing_the_ad_the_download_will_begin), Toast.LENGTH_LONG).show();
                    } else {
                        startDownloading();
                    }
                } else {
                    showMessageDialog(R.string.txt_you_have_no_permission_to_download_this_file);
                }
            }
        }

    }

    /**
     * Shows a string resource as a one-button dialog; closing it has no other effect.
     */
    private void showMessageDialog(int msg) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(FileDetailsActivity.this, R.style.AlertDialogTheme);
        builder.setTitle(R.string.txt_message);
        builder.setMessage(msg);
        builder.setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }

    /**
     * The view counters are reported before the download is enqueued, so they are sent even if the
     * download later fails.
     */
    private void startDownloading() {
        Log.d("MyTag", "Download starting...");

        btn_download.setEnabled(false);
        btn_download.setText(R.string.txt_downloading);

        // Volley download plus one
        volleyDownloadsPlusOne(id);

        // Volley Insert or update contents downloaded
        volleyInsertUpdateContentsDownloaded(user_login_id == null ? "0" : user_login_id, content_id);

        progressBarDownload.setVisibility(View.VISIBLE);

        // DownloadManager.Request accepts only http and https URIs and throws
        // IllegalArgumentException for other schemes.
        Uri uri = Uri.parse(download_url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Saved as Downloads/<title>.apk; the completion receiver and both installers rebuild this
        // exact path from title.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title + ".apk");

        Intent completeIntent = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        PendingIntent onCompleteIntent = PendingIntent.getBroadcast(this, 0, completeIntent, PendingIntent.FLAG_IMMUTABLE);
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title + ".apk");

        // Start the download
        downloadId = downloadManager.enqueue(request);

        // Must run after enqueue has stored downloadId, because the polling thread queries by that
        // id.
        updateDownloadProgress();

    }

    /**
     * Informational only; its single button just dismisses the dialog.
     */
    private void downloadCompletedAlert() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(FileDetailsActivity.this, R.style.AlertDialogTheme);
        builder.setTitle(R.string.txt_download_completed);
        // The two strings are concatenated directly, so any spacing between them has to come from
        // the string resources.
        builder.setMessage(getString(R.string.txt_downloaded_xxx_successfully, title) + getString(R.string.txt_to_find_the_downloaded_file));
        builder.setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }

    /**
     * Installs the downloaded APK through a content URI from the app's FileProvider. A missing
     * file only logs, and any exception while building the URI or starting the installer is caught
     * and logged.
     */
    private void installApkNew() {
        Log.d("MyTag", "Start installing APK!");

        String downloadFileName = title + ".apk";
        File downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File apkFile = new File(downloadsDirectory, downloadFileName);
        String filePath = apkFile.getAbsolutePath();

        File file = new File(filePath);
        // The file can be missing if it was deleted or saved under another name, such as when the
        // title changed since the download.
        if (file.exists()) {
            Log.d("MyTag", "File exists!");

            try {
                Uri apkUri = FileProvider.getUriForFile(
                        FileDetailsActivity.this,
                        getApplicationContext().getPackageName() + ".fileprovider",
                        file);

                Log.d("MyTag", "APK URI: " + apkUri.toString());

                Intent intent = new Intent(Intent.ACTION_VIEW);

                // Both flags are added with addFlags, so the read grant and CLEAR_TOP are kept
                // together.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // Let the installer read the content URI
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Optional: Clear the activity stack before starting the new activity

                intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true); // Ask the installer to treat the source as known
                // The package-archive MIME type routes the intent to the system package installer.
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                startActivity(intent);
            } catch (Exception e) {
                Log.e("MyTag", "Error installing APK: " + e.getMessage());
            }
        } else {
            Log.d("MyTag", "Handle the case where the file does not exist: " + filePath);
        }
    }

    private void installApkOld() {
        Log.d("MyTag", "Start installing APK !");

        // Get the file name
        String downloadFileName = title + ".apk";

        // Get the file path
        File downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File apkFile = new File(downloadsDirectory, downloadFileName);
        String filePath = apkFile.getAbsolutePath();

        // Check if the file exists
        File file = new File(filePath);
        if (file.exists()) {
            Log.d("MyTag", "File exists !");

            // File exists, open the file
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Optional: Clear the activity stack before starting the new activity
            try {
                startActivity(install);
            } catch (ActivityNotFoundException e) {
                // Handle the case where no suitable app is installed to open the file
                Log.d("MyTag", "Handle the case where no suitable app is installed to open the file !");
            }
        } else {
            // Handle the case where the file does not exist
            Log.d("MyTag", "Handle the case where the file does not exist !" + filePath);
        }
    }

    // PLUS ONE DOWNLOADS
    private void volleyDownloadsPlusOne(String id) {

        // CREATE JSON OBJECT
        JSONObject my_object = new JSONObject();
        // Reports one download for the file; the response is only logged, and an error shows a
        // toast without affecting the download itself.
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // REQUEST
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.d("MyTag", "Download Plus On: " + response);

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getApplicationContext(), "Volley Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());

            }
        };

        JsonObjectRequest requestPost = new JsonObjectRequest(Request.Method.POST,
                Config.DOWNLOADS_PLUS_ONE,
                my_object,
                listener,
                errorListener);

        // TIMEOUT
        requestPost.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(requestPost);
    }

    // CONTENTS DOWNLOADED
    private void volleyInsertUpdateContentsDownloaded(final String user_id, final String content_id) {

        // CREATE JSON OBJECT
        JSONObject my_object = new JSONObject();
        // Records that this user, or "0" for a guest, downloaded the content; device_type_id is
        // sent as the fixed value 4.
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("user_id", user_id);
            my_object.put("content_id", content_id);
            my_object.put("device_type_id", 4);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // REQUEST
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.d("MyTag", "Insert or Update contents downloaded: " + response);

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getApplicationContext(), "Volley Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());

            }
        };

        JsonObjectRequest requestPost = new JsonObjectRequest(Request.Method.POST,
                Config.INSERT_OR_UPDATE_CONTENTS_DOWNLOADED,
                my_object,
                listener,
                errorListener);

        // TIMEOUT
        requestPost.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(requestPost);
    }

    // VIEWS PLUS ONE
    private void volleyViewsPlusOne(String id) {

        // CREATE JSON OBJECT
        JSONObject my_object = new JSONObject();
        // Reports one view each time onCreate runs with an id, so a recreated activity, such as
        // after a configuration change, reports another.
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // REQUEST
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.d("MyTag", "Download Plus On: " + response);

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getApplicationContext(), "Volley Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());

            }
        };

        JsonObjectRequest requestPost = new JsonObjectRequest(Request.Method.POST,
                Config.VIEWS_PLUS_ONE,
                my_object,
                listener,
                errorListener);

        // TIMEOUT
        requestPost.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(requestPost);
    }

    /**
     * Prepares a horizontal list whose adapter holds imageGalleryModelList, then requests the
     * images. The list is cleared after the adapter is built, which works because the adapter
     * keeps the same list object.
     */
    private void getImagesGallery(String id) {

        // IMAGE LIST
        recyclerViewImageGallery = findViewById(R.id.recyclerViewImageGallery);
        recyclerViewImageGallery.setHasFixedSize(true);

        imageGalleryAdapter = new ImageGalleryAdapter(FileDetailsActivity.this, imageGalleryModelList);
        imageGalleryModelList.clear();

        recyclerViewImageGallery.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // IMAGE CARD
        recyclerViewImageGallery.setAdapter(imageGalleryAdapter);
        volleyGetImagesGallery(id);
    }

    // GET IMAGES GALLERY
    private void volleyGetImagesGallery(String id) {

        // The spinner is shared with the details request; whichever response arrives first hides
        // it while the other may still be running.
        progressBar.setVisibility(View.VISIBLE);

        // CREATE JSON OBJECT
        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // REQUEST
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONObject dataObject = response.getJSONObject("data");
                    JSONArray images = dataObject.getJSONArray("images");

                    // The adapter is notified after each append, and the card becomes visible with
                    // the first image; an empty array leaves the card hidden.
                    for (int i = 0; i < images.length(); i++) {

                        // CREATE OBJECT
                        ImageGalleryModel imageGalleryModel = new ImageGalleryModel();

                        JSONObject c = images.getJSONObject(i);

                        imageGalleryModel.setId(c.getString("id"));
                        imageGalleryModel.setImage(c.getString("image"));

                        imageGalleryModelList.add(imageGalleryModel);
                        imageGalleryAdapter.notifyDataSetChanged();

                        cardViewImageGallery.setVisibility(View.VISIBLE);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Image Gallery Catch Error: " + e);
                }

                progressBar.setVisibility(View.INVISIBLE);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d("MyTag", "Volley Image Gallery Error 1: " + error);
                Log.d("MyTag", "Volley Image Gallery Error 2: " + error.getMessage());

                progressBar.setVisibility(View.INVISIBLE);
            }
        };

        // No retry policy is set here, so Volley's default timeout and retries apply.
        JsonObjectRequest requestPost = new JsonObjectRequest(Request.Method.POST,
                Config.GET_IMAGE_GALLERY,
                my_object,
                listener,
                errorListener);

        AppController.getInstance().addToRequestQueue(requestPost);
    }

    // GET ALL ADS
    private void getRandomAd() {

        // AD LIST
        recyclerViewAd = findViewById(R.id.recyclerViewAd);
        recyclerViewAd.setHasFixedSize(true);

        // Same pattern as the gallery: the adapter wraps adModelList, the list is cleared, then
        // volleyGetAds fills it.
        adAdapter = new AdAdapter(FileDetailsActivity.this, adModelList);
        adModelList.clear();

        recyclerViewAd.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // AD CARD
        recyclerViewAd.setAdapter(adAdapter);
        volleyGetAds();
    }

    private void volleyGetAds() {
        progressBar.setVisibility(View.VISIBLE);

        JSONObject my_object = new JSONObject();
        try {

            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            // ad_type_id 3 and ad_place_id 13 are fixed values sent with every ad request, along
            // with a limit of 8.
            my_object.put("ad_type_id", 3);
            my_object.put("ad_place_id", 13);
            my_object.put("limit", 8);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONObject dataObject = response.getJSONObject("data");
                    JSONArray ads = dataObject.getJSONArray("ads");

                    for (int i = 0; i < ads.length(); i++) {

                        // CREATE OBJECT
                        AdModel adModel = new AdModel();

                        JSONObject c = ads.getJSONObject(i);

                        adModel.setId(c.getString("id"));
                        adModel.setTitle(c.getString("title"));
                        adModel.setDescription(c.getString("description"));
                        adModel.setImage(c.getString("image"));
                        adModel.setUrl(c.getString("url"));

                        adModelList.add(adModel);
                        adAdapter.notifyDataSetChanged();

                        // The ad card is shown once the first ad is parsed; if none arrive, its
                        // visibility is left as the layout defines it.
                        cardViewAd.setVisibility(View.VISIBLE);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    // Unlike the other requests, a parse failure here is also shown to the user as
                    // a toast.
                    Toast.makeText(FileDetailsActivity.this, "Volley Catch Error: " + e, Toast.LENGTH_LONG).show();
                }
                progressBar.setVisibility(View.INVISIBLE);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());

                progressBar.setVisibility(View.INVISIBLE);
            }
        };

        JsonObjectRequest requestPost = new JsonObjectRequest(Request.Method.POST,
                Config.GET_ADS,
                my_object,
                listener,
                errorListener);

        AppController.getInstance().addToRequestQueue(requestPost);
    }

    /**
     * Creates a banner AdView in code with the configured unit id. The containers become visible
     * only when the banner status is "1", the ad is requested four seconds later, and a load
     * failure hides all three views again.
     */
    public void showBannerAd() {
        FrameLayout frmContainer = findViewById(R.id.frmContainer);
        // bannerAdView is cast to RelativeLayout below, so the layout must declare it as one, or a
        // ClassCastException is thrown.
        View adContainer = findViewById(R.id.bannerAdView);

        final AdView mAdView;
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(((AppController) this.getApplication()).getBanner_ad_unit_id());

        ((RelativeLayout) adContainer).addView(mAdView);

        // CHECK SHOW ADVERTISING
        if ("1".equals(((AppController) this.getApplication()).getBanner_ad_status())) {
            frmContainer.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.VISIBLE);
            downSpace.setVisibility(View.VISIBLE);
        }

        // The Handler is created on the main thread in onCreate, so the delayed runnable runs
        // there too; it adds 140 pixels of bottom padding to the frame before loading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Leave room for the banner at the bottom
                frmContainer.setPadding(0, 0, 0, 140);

                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        }, 4000); // 4000 milliseconds delay

        // The listener is attached right away while loadAd runs only after the four-second delay,
        // so it is in place before any load callback can fire.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                Log.d("MyTag", "AdMob BannerAd Clicked.");
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("MyTag", "AdMob BannerAd Failed To Load: " + adError);

                // On failure the frame, the banner container and the spacer are hidden together,
                // so no empty gap is left at the bottom.
                frmContainer.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                downSpace.setVisibility(View.GONE);
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdLoaded() {
                Log.d("MyTag", "AdMob BannerAd Finishes Loading.");
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    // ADD REVIEW
    public void startAddReview() {

        // The title is checked first and then the description, each rejected only when empty; the
        // rating is sent as the RatingBar reports it.
        String review_title = tf_review_title.getText().toString();
        String review_description = tf_review_description.getText().toString();
        float rating = ratingBar.getRating();

        if (review_title.equals("")) {
            Toast.makeText(this, getString(R.string.txt_please_enter_title), Toast.LENGTH_SHORT).show();
        } else if (review_description.equals("")) {
            Toast.makeText(this, getString(R.string.txt_please_enter_description), Toast.LENGTH_SHORT).show();
        } else {
            // Hide keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only while it is accepting text, using the focused view's
            // window token.
            if (imm.isAcceptingText()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            // The button is disabled and relabelled to block double submission; both the success
            // and error listeners restore it.
            btn_add_review.setEnabled(false);
            btn_add_review.setText(R.string.txt_please_wait);
            progressBar.setVisibility(View.VISIBLE);

            volleyAddReview(review_title, review_description, rating);
        }
    }

    // POST METHOD - ADD REVIEW
    public void volleyAddReview(final String title, final String description, float rating) {
        progressBar.setVisibility(View.VISIBLE);

        // The review is tied to user_login_id and the file id, with reply_content_id fixed at 0.
        JSONObject my_object = new JSONObject();
        try {

            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("user_id", user_login_id);
            my_object.put("content_id", id);
            my_object.put("reply_content_id", 0);
            my_object.put("title", title);
            my_object.put("description", description);
            my_object.put("rating", rating);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response can arrive after the activity is gone; returning early avoids
                // building a dialog on a destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                try {

                    // A response without "data" counts as failure: the fields are not cleared, and
                    // the raw response is shown in a toast.
                    JSONObject dataObject = response.getJSONObject("data");

                    // CLEAR
                    tf_review_title.setText("");
                    tf_review_description.setText("");

                    // DIALOG MESSAGE
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(FileDetailsActivity.this, R.style.AlertDialogTheme);
                    builder.setTitle(R.string.txt_add_review);
                    builder.setMessage(R.string.txt_your_review_has_been_submitted_and_will_be_displayed_after_admin_approval);
                    // The button label uses total_reviews from the details response, which is not
                    // refreshed after submitting.
                    builder.setPositiveButton(getBaseContext().getResources().getString(R.string.txt_show_reviews, total_reviews), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            showReviews();
                        }
                    });
                    builder.setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    // Not cancelable, so the user has to choose between showing reviews and
                    // closing.
                    builder.setCancelable(false);
                    builder.show();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(FileDetailsActivity.this, "" + response, Toast.LENGTH_LONG).show();
                    Log.d("MyTag", "Volley Catch Error 1: " + e);
                    Log.d("MyTag", "Volley Catch Error 2: " + response);

                }

                // Runs after success and after a parse failure, so the button always comes back
                // after a response.
                btn_add_review.setEnabled(true);
                btn_add_review.setText(R.string.txt_add_review);
                progressBar.setVisibility(View.INVISIBLE);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d("MyTag", "VolleyError 1: " + error);
                Log.d("MyTag", "VolleyError 2: " + error.getMessage());

                btn_add_review.setEnabled(true);
                btn_add_review.setText(R.string.txt_add_review);
                progressBar.setVisibility(View.INVISIBLE);
            }
        };

        // POST - ADD REVIEW
        JsonObjectRequest requestAddReview = new JsonObjectRequest(Request.Method.POST,
                Config.ADD_REVIEW,
                my_object,
                listener,
                errorListener);

        // TIMEOUT
        requestAddReview.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(requestAddReview);
    }

    private void showReviews() {
        // total_reviews comes from the details response; "0" gives a toast instead of opening
        // ReviewActivity with the id and title.
        if (total_reviews.equals("0")) {
            Toast.makeText(getApplicationContext(), getString(R.string.txt_no_review_found), Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(this, ReviewActivity.class);
            intent.putExtra("contentId", id);
            intent.putExtra("theTitle", title);
            startActivity(intent);
        }
    }

    // INIT TOOLBAR
    private void initToolbar() {

        // TOOLBAR
        toolbarFileDetails = findViewById(R.id.toolbar_file_details);
        // setSupportActionBar must run before getSupportActionBar, which returns the bar that was
        // just installed.
        setSupportActionBar(toolbarFileDetails);
        toolbarFileDetails.setTitleTextColor(Color.WHITE);

        // TITLE
        setTitle(title);

        // BACK BUTTON
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Inflates the toolbar menu, paints every item title black with a span covering the whole
     * title, and keeps the bookmark items for logged-in users so onPrepareOptionsMenu can toggle
     * them.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_toolbar_file_details, menu);

        // CHANGE MENUS BLACK COLOR
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            SpannableString mNewTitle = new SpannableString(item.getTitle());
            mNewTitle.setSpan(new ForegroundColorSpan(Color.BLACK), 0, mNewTitle.length(), 0);
            item.setTitle(mNewTitle);
        }

        if (user_login_id != null) {
            menuToolbarAddToBookmark = menu.findItem(R.id.menu_toolbar_add_to_bookmark);
            menuToolbarRemoveFromBookmark = menu.findItem(R.id.menu_toolbar_remove_from_bookmark);
        }

        return true;
    }

    // GET BOOKMARK STATUS
    private void volleyCheckBookmarkStatus() {

        // CREATE JSON OBJECT
        JSONObject my_object = new JSONObject();
        // Asks whether the logged-in user has bookmarked this content, identified by the id read
        // in onCreate.
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("user_id", user_login_id);
            my_object.put("content_id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // REQUEST
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONObject dataObject = response.getJSONObject("data");
                    // is_bookmarked is expected to be "yes" or "no"; invalidateOptionsMenu makes
                    // onPrepareOptionsMenu show the matching item.
                    isBookmarked = dataObject.getString("is_bookmarked");

                    invalidateOptionsMenu();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                }

            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getApplicationContext(), "Volley Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());

            }
        };

        JsonObjectRequest requestPost = new JsonObjectRequest(Request.Method.POST,
                Config.BOOKMARK_STATUS,
                my_object,
                listener,
                errorListener);

        // TIMEOUT
        requestPost.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // VOLLEY
        AppController.getInstance().addToRequestQueue(requestPost);
    }

    // ADD TO BOOKMARK
    private void volleyAddToBookmark() {

        progressBar.setVisibility(View.VISIBLE);
        // Disabled while the request runs to block repeated taps; it is re-enabled on success and
        // on a network error.
        menuToolbarAddToBookmark.setEnabled(false);

        // CREATE JSON OBJECT
        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");

            my_object.put("user_id", user_login_id);
            my_object.put("content_id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONObject dataObject = response.getJSONObject("data");

                    menuToolbarAddToBookmark.setEnabled(true);
                    // The local state flips without asking the server again, and the menu is
                    // redrawn from it.
                    isBookmarked = "yes";
                    invalidateOptionsMenu();
                    Toast.makeText(getApplicationContext(), getString(R.string.txt_successfully_added_to_the_bookmarked), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                }

                progressBar.setVisibility(View.INVISIBLE);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());

                menuToolbarAddToBookmark.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
            }
        };

        // JSON REQUEST
        JsonObjectRequest requestPost = new JsonObjectRequest(Request.Method.POST,
                Config.ADD_TO_BOOKMARK,
                my_object,
                listener,
                errorListener);

        // TIMEOUT
        requestPost.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // VOLLEY
        AppController.getInstance().addToRequestQueue(requestPost);
    }

    // REMOVE FROM BOOKMARK
    private void volleyRemoveFromBookmark() {

        progressBar.setVisibility(View.VISIBLE);
        // Same guard as adding: the remove item is disabled until a response or a network error.
        menuToolbarRemoveFromBookmark.setEnabled(false);

        // CREATE JSON OBJECT
        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");

            my_object.put("user_id", user_login_id);
            my_object.put("content_id", id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONObject dataObject = response.getJSONObject("data");

                    menuToolbarRemoveFromBookmark.setEnabled(true);
                    // Flips back to "no", so onPrepareOptionsMenu shows the add item again.
                    isBookmarked = "no";
                    invalidateOptionsMenu();
                    Toast.makeText(getApplicationContext(), getString(R.string.txt_successfully_removed_from_the_bookmarked), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                }

                progressBar.setVisibility(View.INVISIBLE);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());

                menuToolbarRemoveFromBookmark.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
            }
        };

        // JSON REQUEST
        JsonObjectRequest requestPost = new JsonObjectRequest(Request.Method.POST,
                Config.REMOVE_FROM_BOOKMARK,
                my_object,
                listener,
                errorListener);

        // TIMEOUT
        requestPost.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // VOLLEY
        AppController.getInstance().addToRequestQueue(requestPost);
    }

    /**
     * Runs after onCreateOptionsMenu and after each invalidateOptionsMenu. A value other than
     * "yes" or "no" leaves both items as inflated, and guests keep the menu's defaults.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (user_login_id != null) {

            // HIDE OR SHOW ITEMS
            if (isBookmarked.equals("no")) {
                menuToolbarAddToBookmark.setVisible(true);
                menuToolbarRemoveFromBookmark.setVisible(false);
            }
            if (isBookmarked.equals("yes")) {
                menuToolbarAddToBookmark.setVisible(false);
                menuToolbarRemoveFromBookmark.setVisible(true);
            }
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // This local int shadows the id field only inside this method; the bookmark methods called
        // below read the field.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up button closes the screen instead of navigating to a parent activity.
            finish();
        } else if (id == R.id.menu_toolbar_add_to_bookmark) {
            volleyAddToBookmark();

        } else if (id == R.id.menu_toolbar_remove_from_bookmark) {
            volleyRemoveFromBookmark();

        } else if (id == R.id.menu_toolbar_share) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // The text is the formatted description followed directly by the deep link, for
            // example Config.FILE_DEEP_LINK_URL + "42".
            String shareBody = getString(R.string.txt_share_file_description, title) + file_deep_link;
            String shareSubject = getString(R.string.app_name);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(shareIntent, "Share via"));

        } else if (id == R.id.menu_toolbar_reviews) {
            showReviews();

        } else if (id == R.id.menu_toolbar_report_abuse) {
            Intent intent = new Intent(this, ReportAbuseActivity.class);
            // content_id holds the same value as id, so the report targets the file shown.
            intent.putExtra("contentId", content_id);
            intent.putExtra("theTitle", title);
            startActivity(intent);

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The receiver is registered on each resume and removed on each pause, so completions that
     * happen while the screen is paused are not delivered to it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Register the download complete receiver
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Log.d("MyTag", "onResume: registerReceiver < 34 !");
            registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } else {
            Log.d("MyTag", "onResume: registerReceiver > 34 !");
            // The three-argument form with Context.RECEIVER_EXPORTED is used from API 34, letting
            // broadcasts from other apps, such as the download manager, reach the receiver.
            registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregister the download complete receiver, on every version as onResume registers it
        Log.d("MyTag", "onPause: unregisterReceiver !");
        // Unregistering a receiver that is not registered throws IllegalArgumentException; the
        // pairing holds because every onPause follows an onResume that registered it.
        unregisterReceiver(downloadCompleteReceiver);
    }

    /**
     * Starts a background thread that polls the download once per second and posts its percentage
     * to the button and progress bar. It stops on success or failure, when the download
     * disappears, or when the activity is destroyed; the completion handling itself is left to the
     * receiver.
     */
    private void updateDownloadProgress() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isDownloadFinished = false;

                // Polls until the download ends or the screen is gone
                while (!isDownloadFinished && !isDestroyed()) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor cursor = downloadManager.query(query);

                    // An empty cursor means the download manager no longer knows this id, for
                    // example after it was removed, so polling stops.
                    if (cursor.moveToFirst()) {
                        int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                        if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL || downloadStatus == DownloadManager.STATUS_FAILED) {
                            // Download completed or failed
                            isDownloadFinished = true;
                            cursor.close();
                            break;
                        }

                        int bytesDownloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        int bytesTotal = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        // Multiplying by 100L first keeps the product in long: 30,000,000 × 100
                        // would overflow an int. For example 3,145,728 of 10,485,760 bytes gives
                        // 314,572,800 / 10,485,760 = 30, shown as "30%".
                        final int progress = (int) ((bytesDownloaded * 100L) / bytesTotal);

                        // Views may only be touched on the main thread, so the update is posted
                        // with runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Show the download progress percentage on the button and the progress bar
                                btn_download.setText(getString(R.string.txt_downloading) + " " + progress + "%");

                                progressBarDownload.setProgress(progress);
                            }
                        });
                    } else {
                        // The download is no longer known to the download manager
                        cursor.close();
                        break;
                    }

                    // Reached only on the path that continues polling; the branches that break
                    // close the cursor themselves.
                    cursor.close();

                    // Sleep for a short duration to avoid excessive querying
                    try {
                        // A one-second pause between queries; an interrupt is only logged, and the
                        // loop keeps polling.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_READ_EXTERNAL_STORAGE:
                // grantResults is empty when the request was interrupted; the result is only
                // logged in either case, and downloads do not depend on it.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted, perform file operations here
                    Log.d("MyTag", "Read & Write External Storage permission granted!");
                } else {
                    // Permission denied
                    Log.d("MyTag", "Read & Write External Storage permission denied!");
                }
                break;
        }
    }

}
