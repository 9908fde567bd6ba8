/*
 * Shows the reviews of one content item in a vertical list. onCreate applies the locale, reads the
 * content id and title from the launching intent, sets up the toolbar and an empty list bound to
 * ReviewAdapter, and then calls volleyGetReviews. That method posts a JSON request through the
 * shared Volley queue. Its success callback parses the reply into ReviewModel objects and appends
 * them to reviewModelList, the same list the adapter holds. Both callbacks hide the progress bar.
 */
package com.app.androidstore.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.androidstore.R;
import com.app.androidstore.adapter.ReviewAdapter;
import com.app.androidstore.app.AppController;
import com.app.androidstore.app.Config;
import com.app.androidstore.model.ReviewModel;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewActivity extends AppCompatActivity {

    // Progress
    private ProgressBar progressBar;

    // Card View
    private MaterialCardView materialCardViewReview;

    // Android Material Design Recycler View
    private RecyclerView recyclerViewReview;
    private ReviewAdapter reviewAdapter;
    /**
     * Shared by reference with reviewAdapter, so rows appended here appear once the adapter is
     * notified.
     */
    private List<ReviewModel> reviewModelList = new ArrayList<>();

    // From Intent
    private String contentId, theTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);

        // A language chosen in SplashActivity takes precedence; while that static is still null,
        // the default Config.LOCALE is applied instead.
        if (SplashActivity.lang_locale != null) {
            Locale locale = new Locale(SplashActivity.lang_locale);
            Config.changeLocale(ReviewActivity.this, locale);
        } else {
            Locale locale = new Locale(Config.LOCALE);
            Config.changeLocale(ReviewActivity.this, locale);
        }

        Bundle extras = getIntent().getExtras();

        // get data via the key
        if (extras != null) {
            // theTitle is read only when contentId is present; with no extras or no contentId both
            // stay null, so the toolbar gets no subtitle.
            if (extras.containsKey("contentId")) {
                contentId = extras.getString("contentId");
                theTitle = extras.getString("theTitle");
            }
        }

        // Must run after the extras are read, because the subtitle is taken from theTitle.
        initToolbar();

        materialCardViewReview = findViewById(R.id.materialCardViewReview);
        // Hidden until the server replies, while the progress bar shows.
        materialCardViewReview.setVisibility(View.GONE);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        // RecyclerView
        recyclerViewReview = findViewById(R.id.recyclerViewReview);
        recyclerViewReview.setHasFixedSize(true);
        reviewAdapter = new ReviewAdapter(this, reviewModelList);
        reviewModelList.clear();
        recyclerViewReview.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewReview.setAdapter(reviewAdapter);
        volleyGetReviews();
    }

    private void volleyGetReviews() {
        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            // If contentId is null, JSONObject.put removes the key rather than storing null, so
            // the body then carries no content_id.
            my_object.put("content_id", contentId);
            my_object.put("reply_content_id", 0);
            my_object.put("limit", 80);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Volley delivers this on the main thread, so views and the adapter can be touched
        // directly.
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Shown before parsing, so the card is visible even when the reply turns out empty
                // or malformed.
                materialCardViewReview.setVisibility(View.VISIBLE);

                try {
                    JSONObject dataObject = response.getJSONObject("data");
                    JSONArray reviewsArray = dataObject.getJSONArray("reviews");

                    // An empty array only raises a toast; the loop below then adds nothing and the
                    // list stays empty.
                    if (reviewsArray.length() == 0) {
                        Toast.makeText(ReviewActivity.this, getString(R.string.txt_no_review_found), Toast.LENGTH_LONG).show();
                    }
                    // Each entry becomes one ReviewModel. Every field is read with getString, so a
                    // missing key throws and ends the loop, and the entries parsed so far stay in
                    // the list.
                    for (int i = 0; i < reviewsArray.length(); i++) {
                        ReviewModel reviewModel = new ReviewModel();

                        JSONObject json =  reviewsArray.getJSONObject(i);
                        reviewModel.setId(json.getString("id"));
                        reviewModel.setFirst_name(json.getString("first_name"));
                        reviewModel.setLast_name(json.getString("last_name"));
                        reviewModel.setProfile_image(json.getString("profile_image"));
                        reviewModel.setTitle(json.getString("title"));
                        reviewModel.setDescription(json.getString("description"));
                        reviewModel.setRating(json.getString("rating"));
                        // The raw timestamp is not stored; only the string Config.timeAgo makes
                        // from it is kept.
                        reviewModel.setCreated_at(Config.timeAgo(json.getString("created_at"), getBaseContext()));
                        reviewModelList.add(reviewModel);
                        reviewAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MyTag","Volley Catch Error: " + e);
                    Toast.makeText(ReviewActivity.this, "Volley Catch Error: " + e, Toast.LENGTH_LONG).show();
                }
                // Reached both on success and after a parsing failure, so the spinner is hidden
                // once any reply arrives.
                progressBar.setVisibility(View.INVISIBLE);
            }
        };

        // On a network or server error only the spinner is hidden; the card stays gone and the
        // error goes only to the log.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());
                progressBar.setVisibility(View.INVISIBLE);
            }
        };

        // POSTs my_object as the JSON body to Config.GET_REVIEWS; AppController's singleton queue
        // runs it and calls back listener or errorListener.
        JsonObjectRequest requestReviews = new JsonObjectRequest(
                Request.Method.POST, Config.GET_REVIEWS, my_object, listener, errorListener);

        AppController.getInstance().addToRequestQueue(requestReviews);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.txt_reviews));
        getSupportActionBar().setSubtitle(theTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow closes this screen; the event is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
