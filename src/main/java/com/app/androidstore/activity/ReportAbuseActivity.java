/*
 * Lets a signed-in user send a free-text abuse report about one content item. The content id and
 * title come from intent extras, and the user id from the application object. Tapping send checks
 * login, then non-empty text, hides the keyboard, locks the button and posts a JSON body through
 * the shared Volley queue. A successful reply clears the field and shows a dialog whose only
 * button closes the screen; an error restores the button and progress bar.
 */
package com.app.androidstore.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.androidstore.R;
import com.app.androidstore.app.AppController;
import com.app.androidstore.app.Config;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportAbuseActivity extends AppCompatActivity {

    private ProgressBar progressBar;
    private MaterialButton btn_send_report_abuse;
    private TextInputEditText tf_report_abuse;

    /**
     * Stays null when no user is logged in; the send button checks it before anything is
     * submitted.
     */
    private String user_login_id;
    private String contentId;
    private String theTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_abuse);

        if (SplashActivity.lang_locale != null) {
            Locale locale = new Locale(SplashActivity.lang_locale);
            Config.changeLocale(this, locale);
        } else {
            Locale locale = new Locale(Config.LOCALE);
            Config.changeLocale(this, locale);

        }

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.INVISIBLE);

        tf_report_abuse = findViewById(R.id.tf_report_abuse);
        btn_send_report_abuse = findViewById(R.id.btn_send_report_abuse);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The title is read only when contentId is present; otherwise both stay null and the
            // toolbar subtitle is empty.
            if (extras.containsKey("contentId")) {
                contentId = extras.getString("contentId");
                theTitle = extras.getString("theTitle");
            }
        }

        // The user id is read once here, so a login made while this screen is open is not picked
        // up.
        if (((AppController) this.getApplication()).getId() != null) {
            user_login_id = ((AppController) this.getApplication()).getId();
        }

        btn_send_report_abuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (user_login_id != null) {
                    startSendReportAbuse();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.txt_please_login_to_your_account), Toast.LENGTH_LONG).show();
                }
            }
        });

        initToolbar();
    }

    public void startSendReportAbuse() {

        String report_abuse = tf_report_abuse.getText().toString();

        // Only an exactly empty string is rejected; text made only of spaces is sent.
        if (report_abuse.equals("")) {
            Toast.makeText(this, getString(R.string.txt_please_enter_report_abuse_description), Toast.LENGTH_SHORT).show();
        } else {

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard only while it is accepting input, using the focused view's window
            // token.
            if (imm.isAcceptingText()) { // verify if the soft keyboard is open
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }

            // The button stays disabled until a response or error listener re-enables it, which
            // stops duplicate submissions.
            btn_send_report_abuse.setEnabled(false);
            btn_send_report_abuse.setText(R.string.txt_please_wait);
            progressBar.setVisibility(View.VISIBLE);

            volleySendReportAbuse(report_abuse);
        }
    }

    private void volleySendReportAbuse(String report_abuse) {

        // If a put fails, the exception is logged and the request is still sent with whatever
        // fields were added.
        JSONObject my_object = new JSONObject();

        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("user_id", user_login_id);
            my_object.put("content_id", contentId);
            my_object.put("report_abuse", report_abuse);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> onLoad_listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Returns before touching any views once the activity is destroyed.
                if (isDestroyed()) {
                    return;
                }

                Log.d("MyTag", "Response: " + response);

                try {

                    // The report counts as accepted only when the reply holds a "data" object;
                    // without one, getJSONObject throws and the catch shows a toast instead of the
                    // dialog.
                    JSONObject dataObj = response.getJSONObject("data");

                    tf_report_abuse.setText("");

                    // Not cancelable, so the go-back button, which finishes the activity, is the
                    // only way out.
                    new MaterialAlertDialogBuilder(ReportAbuseActivity.this, R.style.AlertDialogTheme)
                            .setTitle(R.string.txt_report_abuse)
                            .setMessage(R.string.txt_your_report_has_been_submitted_and_will_be_check_soon)
                            .setNegativeButton(R.string.txt_go_back, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialogInterface, int i) {

                                    finish();
                                }

                            })
                            .setCancelable(false).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Toast.makeText(ReportAbuseActivity.this, "Volley Catch Error: " + e, Toast.LENGTH_LONG).show();
                }

                // Runs after both the success and the parse-failure paths, unlocking the form.
                btn_send_report_abuse.setEnabled(true);
                btn_send_report_abuse.setText(R.string.txt_submit);
                progressBar.setVisibility(View.INVISIBLE);
            }

        };


        Response.ErrorListener onError_listener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());
                btn_send_report_abuse.setEnabled(true);
                btn_send_report_abuse.setText(R.string.txt_submit);
                progressBar.setVisibility(View.INVISIBLE);
            }
        };

        JsonObjectRequest requestReportAbuse = new JsonObjectRequest(
                Request.Method.POST,
                Config.SEND_REPORT_ABUSE,
                my_object,
                onLoad_listener,
                onError_listener);
        // Queued on the app-wide request queue; Volley delivers both listeners on the main thread,
        // so they may update views directly.
        AppController.getInstance().addToRequestQueue(requestReportAbuse);

    }

    private void initToolbar () {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Title from resources; subtitle is the reported item's title, which may be null.
        getSupportActionBar().setTitle(getString(R.string.txt_report_abuse));
        getSupportActionBar().setSubtitle(theTitle);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes the screen.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
