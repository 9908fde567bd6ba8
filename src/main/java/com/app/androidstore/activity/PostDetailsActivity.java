/*
 * Shows one post fetched from the backend by id, lets the reader submit a comment on it, and adds
 * optional in-app ads and a banner ad around it. onCreate applies the locale and the saved text
 * size, fills the author fields from the signed-in user held by the application object, and shows
 * a placeholder page in the WebView. It then takes the post id from a deep-link query parameter or
 * from the "postId" extra and starts volleyGetOnePost. Each request shows the shared overlay
 * (frameLayout plus progressBarPostDetails) and hides it in its listeners, so overlapping requests
 * toggle the same two views. Fields filled by the post response, such as title and total_comments,
 * are read later by sharing, the comment dialog and showComments.
 */
package com.app.androidstore.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.androidstore.R;
import com.app.androidstore.adapter.AdAdapter;
import com.app.androidstore.app.AppController;
import com.app.androidstore.app.Config;
import com.app.androidstore.model.AdModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailsActivity extends AppCompatActivity {

    private ProgressBar progressBarPostDetails;
    private TextView textViewPostDetailsTitle;
    private TextView textViewPostDetailsCategory;
    private TextView textViewPostDetailsDate;
    private TextView textViewPostDetailsViews;
    private ImageView imageViewPostDetailsImage;
    private WebView webViewPostContents;
    /**
     * Loading overlay paired with progressBarPostDetails; every request sets both to VISIBLE
     * before sending and to INVISIBLE in its response and error listeners.
     */
    private FrameLayout frameLayout;

    private MaterialCardView cardViewAd;
    private MaterialCardView cardViewAddComment;
    private View downSpace;
    /**
     * Read once in onCreate from the application object; only the exact string "1" turns on the
     * in-app ad list.
     */
    private String show_advertising;
    private RecyclerView recyclerViewAd;
    private AdAdapter adAdapter;
    /**
     * The same list instance is handed to adAdapter, so volleyGetAds appends to it and notifies
     * the adapter instead of building a new list.
     */
    private List<AdModel> adModelList = new ArrayList<>();
    
    private String postId;
    /**
     * Post fields stay null until volleyGetOnePost parses a response; total_comments is also used
     * for button labels and by showComments.
     */
    private String title, title_slug, url, image, views, total_comments, created_at, category_title;
    private String reference_title, reference_url, post_contents, first_name, last_name, allow_comments;
    /**
     * Built from Config.POST_DEEP_LINK_URL plus the post id as soon as an id arrives, before the
     * post loads; it is the link that the share action sends.
     */
    private String post_deep_link;
    /**
     * Kept as a string and parsed with Integer.valueOf whenever the WebView font size is set, so
     * the stored preference must be a decimal integer; "16" is used when the key is absent.
     */
    private String text_size;

    private TextInputEditText tf_author_name, tf_author_email, tf_comment;
    private MaterialButton btn_add_comment;
    private TextView tv_show_comments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_details);

        initToolbar();

        // The language picked at splash wins; Config.LOCALE is the fallback when SplashActivity
        // has not set one.
        if (SplashActivity.lang_locale != null){
            Locale locale = new Locale(SplashActivity.lang_locale);
            Config.changeLocale(this, locale);
        }else{
            Locale locale = new Locale(Config.LOCALE);
            Config.changeLocale(this, locale);
        }

        SharedPreferences pref = getSharedPreferences("USER_SHARED", MODE_PRIVATE);
        // Key "text_size" in the private "USER_SHARED" preferences; for example a stored "20"
        // gives the WebView a default font size of 20.
        text_size = pref.getString("text_size", String.valueOf(16));

        frameLayout = findViewById(R.id.frameLayout);
        frameLayout.setVisibility(View.VISIBLE);
        progressBarPostDetails = findViewById(R.id.progressBarPostDetails);
        progressBarPostDetails.setVisibility(View.VISIBLE);
        textViewPostDetailsTitle = findViewById(R.id.textViewPostDetailsTitle);
        textViewPostDetailsCategory = findViewById(R.id.textViewPostDetailsCategory);
        textViewPostDetailsDate = findViewById(R.id.textViewPostDetailsDate);
        textViewPostDetailsViews = findViewById(R.id.textViewPostDetailsViews);
        imageViewPostDetailsImage = findViewById(R.id.imageViewPostDetailsImage);

        webViewPostContents = findViewById(R.id.webViewPostContents);
        cardViewAd = findViewById(R.id.cardViewAd);
        cardViewAddComment = findViewById(R.id.cardViewAddComment);

        downSpace = findViewById(R.id.downSpace);
        Log.d("MyTag", "Visibility: " + downSpace.getVisibility());
        // The spacer is forced visible here; showBannerAd hides it again only if the banner fails
        // to load.
        downSpace.setVisibility(View.VISIBLE);
        Log.d("MyTag", "Visibility after change: " + downSpace.getVisibility());

        show_advertising = ((AppController) this.getApplication()).getShow_advertising();

        tf_author_name = findViewById(R.id.tf_author_name);
        tf_author_email = findViewById(R.id.tf_author_email);
        tf_comment = findViewById(R.id.tf_comment);
        btn_add_comment = findViewById(R.id.btn_add_comment);
        tv_show_comments = findViewById(R.id.tv_show_comments);

        // A non-null user id on the application object means someone is signed in, so the name
        // field gets first and last name joined by one space and the email field gets the stored
        // email.
        if (((AppController) this.getApplication()).getId() != null) {
            tf_author_name.setText(((AppController) this.getApplication()).getFirst_name() + " " + ((AppController) this.getApplication()).getLast_name());
            tf_author_email.setText(((AppController) this.getApplication()).getEmail());
        }

        // The placeholder page uses the same font-face, colour and direction rules as the real
        // content, so swapping in the post body later does not change layout direction or font.
        webViewPostContents.getSettings().setDefaultFontSize(Integer.valueOf(text_size));
        String html = "<html dir='"+ SplashActivity.lang_direction +"'><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/custom.ttf\")}" +
                "body{font-family: MyFont;color: #424242; text-align:justify; direction:"+SplashActivity.lang_direction+"; line-height:24px;}" +
                "</style></head>" +
                "<body>" + getString(R.string.txt_please_wait) + "</body></html>";
        webViewPostContents.loadDataWithBaseURL(null, html, "text/html; charset=UTF-8", "utf-8", null);

        Uri intentData = getIntent().getData();

        // Deep-link launch: a link ending in ?id=42 gives postId "42". If the link has no "id"
        // parameter, no request is sent.
        if(intentData != null) {

            postId = intentData.getQueryParameter("id");
            post_deep_link = Config.POST_DEEP_LINK_URL + postId;

            if(postId != null){
                volleyGetOnePost(postId);
            }

        }else{

            Bundle bundle = getIntent().getExtras();

            // Normal in-app launch: without a "postId" extra nothing is requested and the
            // placeholder text stays on screen.
            if (bundle != null && bundle.containsKey("postId")) {

                postId = bundle.getString("postId");
                post_deep_link = Config.POST_DEEP_LINK_URL + postId;
                volleyGetOnePost(postId);

            }

        }

        // The constant is on the left so a null show_advertising just skips the ads instead of
        // throwing.
        if ("1".equals(show_advertising)) {
            getRandomAd();
        }

        btn_add_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startAddComment();
            }
        });

        // The banner is only built when an ad unit id exists; whether it becomes visible also
        // depends on the banner status checked inside showBannerAd.
        if (((AppController) this.getApplication()).getBanner_ad_unit_id() != null) {
            showBannerAd();
        }

    }

    /**
     * Posts api_id, api_key and the post id as a JSON body to Config.GET_POST_DETAILS. On success
     * it fills the post fields, header views, comment form and WebView; a parse failure closes the
     * activity.
     */
    private void volleyGetOnePost(final String id) {

        frameLayout.setVisibility(View.VISIBLE);
        progressBarPostDetails.setVisibility(View.VISIBLE);

        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply can arrive after the user has left; returning here keeps Glide.with
                // and the view updates away from a destroyed activity, which Glide rejects.
                if (isDestroyed()) {
                    return;
                }
                try {
                    JSONObject json_obj = response.getJSONObject("data");
                    JSONArray json_array = json_obj.getJSONArray("postDetails");
                    // Only the first element of data.postDetails is used; an empty array throws
                    // JSONException and ends in the catch below, which finishes the activity.
                    JSONObject json_post_details = json_array.getJSONObject(0);

                    total_comments = json_obj.getString("totalComments");
                    // The count is inserted into the txt_show_comments format string, and the
                    // click handler is attached only now, once a count is known.
                    tv_show_comments.setText(getBaseContext().getResources().getString(R.string.txt_show_comments, total_comments));
                    tv_show_comments.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showComments();
                        }
                    });

                    title = json_post_details.getString("title");
                    title_slug = json_post_details.getString("title_slug");
                    image = json_post_details.getString("image");
                    post_contents = json_post_details.getString("post_contents");
                    views = json_post_details.getString("views");
                    created_at = json_post_details.getString("created_at");
                    category_title = json_post_details.getString("category_title");
                    first_name = json_post_details.getString("first_name");
                    last_name = json_post_details.getString("last_name");
                    allow_comments = json_post_details.getString("allow_comments");

                    // Only the exact string "1" shows the add-comment card; any other value,
                    // including "0", hides it.
                    if(allow_comments.equals("1")){
                        cardViewAddComment.setVisibility(View.VISIBLE);
                    }else{
                        cardViewAddComment.setVisibility(View.GONE);
                    }

                    url = json_post_details.getString("url");
                    reference_title = json_post_details.getString("reference_title");
                    reference_url = json_post_details.getString("reference_url");

                    textViewPostDetailsTitle.setText(title);

                    // The image URL is Config.POST_IMAGE_URL plus the file name from the response;
                    // the thumbnail placeholder shows until it loads, and DiskCacheStrategy.ALL
                    // caches both the original and the resized image.
                    Glide.with(PostDetailsActivity.this)
                            .load(Config.POST_IMAGE_URL + image)
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.ic_thumbnail)
                                    .fitCenter()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontAnimate()
                            )
                            .into(imageViewPostDetailsImage);

                    textViewPostDetailsCategory.setText(category_title);
                    // created_at is turned into relative text by Config.timeAgo rather than shown
                    // raw.
                    textViewPostDetailsDate.setText(Config.timeAgo(created_at, getBaseContext()));
                    textViewPostDetailsViews.setText(views);

                    // if you want to format string like <b>bold</b> text, you can use Html.fromHtml();
                    String data = String.valueOf(Html.fromHtml(post_contents));

                    // Html.fromHtml followed by String.valueOf yields the plain text of the post,
                    // so the WebView gets that text wrapped in the same styled page as the
                    // placeholder, not the original tags.
                    webViewPostContents.getSettings().setDefaultFontSize(Integer.valueOf(text_size));
                    String html = "<html dir='"+ SplashActivity.lang_direction +"'><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/fonts/custom.ttf\")}" +
                            "body{font-family: MyFont;color: #424242; text-align:justify; direction:"+SplashActivity.lang_direction+"; line-height:24px;}" +
                            "</style></head>" +
                            "<body>" + data + "</body></html>";

                    webViewPostContents.loadDataWithBaseURL(null, html, "text/html; charset=UTF-8", "utf-8", null);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Log.d("MyTag", "Volley Catch Error: " + response);
                    PostDetailsActivity.this.finish();
                }
                // Runs after both the success path and the catch, so the overlay is cleared either
                // way.
                progressBarPostDetails.setVisibility(View.INVISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failure keeps the activity open with the placeholder text and
                // shows Volley's message in a long toast.
                Toast.makeText(getApplicationContext(), "Volley Error: " + error.getMessage(), Toast.LENGTH_LONG).show();
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());
                progressBarPostDetails.setVisibility(View.INVISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
            }
        };

        JsonObjectRequest requestPost = new JsonObjectRequest(Request.Method.POST, Config.GET_POST_DETAILS, my_object, responseListener, errorListener);

        // Define the maximum duration of the request
        // and a number of retries before sending an error
        requestPost.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The 60000 ms timeout above applies to each attempt, with Volley's default retry count
        // and backoff; the request goes onto the app-wide queue held by the AppController
        // singleton.
        AppController.getInstance().addToRequestQueue(requestPost);
    }

    /**
     * Builds the horizontal ad list and binds the adapter before any data exists, then fills it
     * through volleyGetAds.
     */
    private void getRandomAd() {

        recyclerViewAd = findViewById(R.id.recyclerViewAd);
        recyclerViewAd.setHasFixedSize(true);
        adAdapter = new AdAdapter(this, adModelList);

        // Clearing the shared list means a second call starts from an empty list rather than
        // appending duplicates.
        adModelList.clear();
        recyclerViewAd.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerViewAd.setAdapter(adAdapter);
        volleyGetAds();

    }

    /**
     * Requests up to 8 ads ("limit") with fixed ad_type_id and ad_place_id values and no custom
     * retry policy, so Volley's default timeout applies.
     */
    private void volleyGetAds() {

        frameLayout.setVisibility(View.VISIBLE);
        progressBarPostDetails.setVisibility(View.VISIBLE);

        JSONObject my_object = new JSONObject();

        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("ad_type_id", 3);
            my_object.put("ad_place_id", 15);
            my_object.put("limit", 8);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject dataObject = response.getJSONObject("data");
                    JSONArray ads = dataObject.getJSONArray("ads");

                    // Each ad is appended and the adapter notified as it is parsed; the ad card
                    // becomes visible with the first parsed ad, so an empty "ads" array leaves it
                    // hidden.
                    for (int i = 0; i < ads.length(); i++) {
                        AdModel adModel = new AdModel();
                        JSONObject adsObj = ads.getJSONObject(i);

                        adModel.setId(adsObj.getString("id"));
                        adModel.setTitle(adsObj.getString("title"));
                        adModel.setDescription(adsObj.getString("description"));
                        adModel.setImage(adsObj.getString("image"));
                        adModel.setUrl(adsObj.getString("url"));

                        adModelList.add(adModel);

                        adAdapter.notifyDataSetChanged();

                        cardViewAd.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    // A parse error keeps any ads already added before the failing element and
                    // also shows the exception in a toast.
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Toast.makeText(PostDetailsActivity.this, "Volley Catch Error: " + e, Toast.LENGTH_LONG).show();
                }

                progressBarPostDetails.setVisibility(View.INVISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failures only log and clear the overlay; the ad card keeps its layout
                // visibility.
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());
                progressBarPostDetails.setVisibility(View.INVISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
            }
        };

        JsonObjectRequest requestPost = new JsonObjectRequest(Request.Method.POST, Config.GET_ADS, my_object, responseListener, errorListener);
        AppController.getInstance().addToRequestQueue(requestPost);
    }

    /**
     * Creates a banner AdView in code and places it inside bannerAdView, which must be a
     * RelativeLayout for the cast to work. The banner containers are shown only when the banner
     * status is "1", and the ad is requested three seconds later.
     */
    public void showBannerAd() {

        final FrameLayout frmContainer = findViewById(R.id.frmContainer);
        final View adContainer = findViewById(R.id.bannerAdView);
        final AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(((AppController) this.getApplication()).getBanner_ad_unit_id());
        ((RelativeLayout) adContainer).addView(mAdView);

        // Only the exact status "1" makes the containers visible; for other values the ad still
        // loads, but into containers that keep their layout visibility.
        if(((AppController) this.getApplication()).getBanner_ad_status().equals("1")){
            frmContainer.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.VISIBLE);
            downSpace.setVisibility(View.VISIBLE);
        }

        // Loading waits 3000 ms on the main thread; at that point the container also gets 140 px
        // of bottom padding.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                frmContainer.setPadding(0, 0, 0, 140);

                // Real Ad
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);

            }
        }, 3000);

        // The listener is set right away, well before the delayed loadAd runs, so the load result
        // is always delivered to it.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                Log.d("MyTag", "AdMob BannerAd Clicked.");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            // A failed load hides the outer container, the ad holder and the bottom spacer, so no
            // empty banner gap remains.
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.
                Log.d("MyTag", "AdMob BannerAd Failed To Load: " + adError);
                frmContainer.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                downSpace.setVisibility(View.GONE);
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.d("MyTag", "AdMob BannerAd Finishes Loading.");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }
        });

    }

    public void startAddComment() {

        String author_name = tf_author_name.getText().toString();
        String author_email = tf_author_email.getText().toString();
        String comment = tf_comment.getText().toString();

        if (author_name.equals("")) {

            Toast.makeText(this, "Please enter your full name.", Toast.LENGTH_SHORT).show();

        } else if (author_email.equals("")) {

            Toast.makeText(this, "Please enter your email address.", Toast.LENGTH_SHORT).show();

        } else if (!Config.isEmailValid(author_email)) {

            Toast.makeText(this, "Please enter a valid email address.", Toast.LENGTH_SHORT).show();

        }  else if (comment.equals("")) {

            Toast.makeText(this, "Please enter your comment.", Toast.LENGTH_SHORT).show();

        } else if (comment.length() < 3) {

            Toast.makeText(this, "Your comment should be at least 3 characters.", Toast.LENGTH_SHORT).show();

        } else{

            //Hide keyboard
            final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            // The keyboard is hidden only when an input method is currently accepting text; the
            // current focus supplies the window token.
            if(imm.isAcceptingText())
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

            // Disabling the button until a listener re-enables it stops repeated taps from sending
            // the same comment twice.
            btn_add_comment.setEnabled(false);
            btn_add_comment.setText(R.string.txt_please_wait);
            progressBarPostDetails.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.VISIBLE);

            volleyAddComment(author_name, author_email, comment);
        }
    }

    /**
     * Sends the comment for the current postId to Config.ADD_COMMENT with reply_post_id 0 and
     * category_type_id 3 as fixed values. On a response that contains a "data" object it clears
     * the form and opens a confirmation dialog. Both listeners re-enable the button and clear the
     * overlay.
     */
    public void volleyAddComment(final String author_name, final String author_email, final String comment) {

        frameLayout.setVisibility(View.VISIBLE);
        progressBarPostDetails.setVisibility(View.VISIBLE);

        JSONObject my_object = new JSONObject();

        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("post_id", postId);
            my_object.put("reply_post_id", 0);
            my_object.put("category_type_id", 3);
            my_object.put("author_name", author_name);
            my_object.put("author_email", author_email);
            my_object.put("comment", comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Same guard as the post request: a reply after the activity is destroyed must not
                // build a dialog or touch views.
                if (isDestroyed()) {
                    return;
                }
                try {
                    // The value is not used; reading it only makes a response without "data" fall
                    // into the catch, where the raw response is shown in a toast instead of the
                    // dialog.
                    JSONObject dataObject = response.getJSONObject("data");

                    // The form is emptied after a successful submit, including the name and email
                    // prefilled for a signed-in user.
                    tf_author_name.setText("");
                    tf_author_email.setText("");
                    tf_comment.setText("");

                    new MaterialAlertDialogBuilder(PostDetailsActivity.this, R.style.AlertDialogTheme)
                            .setTitle(R.string.txt_add_comment)
                            .setMessage(R.string.txt_your_comment_has_been_submitted_and_will_be_displayed_after_admin_approval)
                            .setPositiveButton(getBaseContext().getResources().getString(R.string.txt_show_comments, total_comments), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    showComments();
                                }
                            })
                            .setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                            .setCancelable(false)
                            .show();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(PostDetailsActivity.this, "" + response, Toast.LENGTH_LONG).show();
                    Log.d("MyTag", "Volley Catch Error 1: " + e);
                    Log.d("MyTag", "Volley Catch Error 2: " + response);
                }

                // Runs after both the dialog path and the catch, so the button always returns to
                // its normal label.
                btn_add_comment.setEnabled(true);
                btn_add_comment.setText(R.string.txt_add_comment);
                progressBarPostDetails.setVisibility(View.INVISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("MyTag", "VolleyError 1: " + error);
                Log.d("MyTag", "VolleyError 2: " + error.getMessage());
                btn_add_comment.setEnabled(true);
                btn_add_comment.setText(R.string.txt_add_comment);
                progressBarPostDetails.setVisibility(View.INVISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
            }
        };

        JsonObjectRequest requestAddComment = new JsonObjectRequest(Request.Method.POST, Config.ADD_COMMENT, my_object, responseListener, errorListener);

        // Define the maximum duration of the request
        // and a number of retries before sending an error
        requestAddComment.setRetryPolicy(new DefaultRetryPolicy(40000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(requestAddComment);

    }

    /**
     * Opens CommentActivity with the post id and title, unless the loaded count is the string "0".
     */
    private void showComments() {
        // total_comments stays null until the post details have loaded
        if(total_comments == null || total_comments.equals("0")){
            Toast.makeText(getApplicationContext(), getString(R.string.txt_no_comment_found), Toast.LENGTH_LONG).show();
        }else {
            Intent intentComment = new Intent(PostDetailsActivity.this, CommentActivity.class);
            intentComment.putExtra("postId", postId);
            intentComment.putExtra("theTitle", title);
            startActivity(intentComment);
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Setup the Toolbar
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_post_details, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.action_post_share) {
            // The shared text is the title, a blank line, then the deep link, sent as plain text
            // through the system chooser with the app name as subject.
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String shareBody = title + "\n\n" + post_deep_link;
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        } else if(item.getItemId() == R.id.action_post_bookmark) {
            // Bookmarking only shows a short toast here.
            Toast.makeText(getApplicationContext(), "Bookmark soon", Toast.LENGTH_SHORT).show();
        } else if(item.getItemId() == R.id.action_show_comments) {
           showComments();
        } else {
            // Any other menu item just shows its own title in a toast.
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        // Every branch still falls through to the superclass, whose return value is what the menu
        // system receives.
        return super.onOptionsItemSelected(item);
    }
}
