/*
 * Shows the comments for one post. onCreate applies the chosen language, reads the post id and
 * title from the launching intent, and connects an initially empty list to a RecyclerView adapter.
 * It then sends one Volley POST. The response listener turns each entry of data.comments into a
 * CommentModel and appends it to the list the adapter was built over. The comment card stays
 * hidden and the progress bar visible until a response arrives, and the toolbar's up arrow closes
 * the screen.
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
import com.app.androidstore.adapter.CommentAdapter;
import com.app.androidstore.app.AppController;
import com.app.androidstore.app.Config;
import com.app.androidstore.model.CommentModel;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends AppCompatActivity {

    private MaterialCardView materialCardViewComment;
    private ProgressBar progressBar;

    private String postId;
    private String theTitle;
    private List<CommentModel> commentModelList = new ArrayList<>();
    private CommentAdapter commentAdapter;
    private RecyclerView recyclerViewComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);

        // The language code held statically by SplashActivity takes precedence, and Config.LOCALE
        // is the fallback when it is null.
        if(SplashActivity.lang_locale != null){
            Locale locale = new Locale(SplashActivity.lang_locale);
            Config.changeLocale(this,locale);
        } else {
            Locale locale = new Locale(Config.LOCALE);
            Config.changeLocale(this,locale);
        }

        // Extras without a "postId" key leave both postId and theTitle null for the rest of this
        // screen.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("postId")) {
                postId = extras.getString("postId");
                theTitle = extras.getString("theTitle");
            }
        }

        // initToolbar reads theTitle for the subtitle, so it must run after the extras have been
        // read.
        initToolbar();

        materialCardViewComment = findViewById(R.id.materialCardViewComment);
        // Kept hidden until onResponse runs; if the request fails, the card is never shown.
        materialCardViewComment.setVisibility(View.GONE);

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        recyclerViewComment = findViewById(R.id.recyclerViewComment);

        recyclerViewComment.setHasFixedSize(true);
        // The adapter is built over commentModelList, the same list that onResponse appends to
        // before calling notifyDataSetChanged.
        commentAdapter = new CommentAdapter(CommentActivity.this, commentModelList);

        // The list is still empty here, so the adapter starts with no rows.
        commentModelList.clear();
        recyclerViewComment.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewComment.setAdapter(commentAdapter);

        volleyGetComments();
    }

    /**
     * Builds a JSON body with the post id, a fixed reply_post_id of 0, category_type_id 3 and
     * limit 80, and posts it to Config.GET_COMMENTS. Results arrive later through the listener or
     * the error listener.
     */
    private void volleyGetComments() {

        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("post_id", postId);
            my_object.put("reply_post_id", 0);
            my_object.put("category_type_id", 3);
            my_object.put("limit", 80);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // The card is shown before parsing starts, so it is visible even when no comments
                // come back or parsing fails.
                materialCardViewComment.setVisibility(View.VISIBLE);
                try {
                    final JSONObject jObj = response.getJSONObject("data");

                    JSONArray commentsArray = jObj.getJSONArray("comments");

                    // An empty array only produces a toast; the loop below then adds nothing.
                    if (commentsArray.length() == 0) {
                        Toast.makeText(CommentActivity.this, getString(R.string.txt_no_comment_found), Toast.LENGTH_LONG).show();
                    }

                    // Each element needs the keys id, author_name, comment and created_at.
                    // getString throws on a missing key, which jumps to the catch and skips the
                    // remaining entries. Comments already added stay in the list.
                    for (int i = 0; i < commentsArray.length(); i++) {
                        CommentModel commentModel = new CommentModel();
                        JSONObject objectComments = commentsArray.getJSONObject(i);
                        commentModel.setId(objectComments.getString("id"));
                        commentModel.setAuthor_name(objectComments.getString("author_name"));
                        commentModel.setComment(objectComments.getString("comment"));
                        // Config.timeAgo turns the raw created_at value into relative-time text
                        // before it is stored.
                        commentModel.setCreated_at(Config.timeAgo(objectComments.getString("created_at"), getBaseContext()));
                        commentModelList.add(commentModel);
                        commentAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Toast.makeText(CommentActivity.this, "Volley Catch Error: " + e, Toast.LENGTH_LONG).show();
                }
                // Runs after both a successful parse and a JSONException, so the spinner is hidden
                // once any response has been handled.
                progressBar.setVisibility(View.INVISIBLE);
            }
        };

        // Network and server errors are only logged; the user sees no message and the card stays
        // hidden.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());
                progressBar.setVisibility(View.INVISIBLE);
            }
        };

        JsonObjectRequest requestComments = new JsonObjectRequest(Request.Method.POST, Config.GET_COMMENTS, my_object, listener, errorListener);
        // Queued on the app-wide request queue held by AppController; the callbacks run later,
        // after onCreate has returned.
        AppController.getInstance().addToRequestQueue(requestComments);
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.txt_comments));
        getSupportActionBar().setSubtitle(theTitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity, and every item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
