/*
 * Shows a sign-up form, checks its fields on the device, posts them to the server and moves to the
 * login screen on success. The register button leads to startRegister, which validates in a fixed
 * order and, only when every check passes, locks the button, shows the progress bar and calls
 * volleyPerformRegister. That method builds the JSON body and queues one POST whose callbacks
 * unlock the button and hide the bar; a parsed success also replaces this fragment with the login
 * fragment. A separate text link goes to login without sending anything.
 */
package com.app.androidstore.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.androidstore.R;
import com.app.androidstore.activity.SplashActivity;
import com.app.androidstore.app.AppController;
import com.app.androidstore.app.Config;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends Fragment {

    /**
     * subscribe_to_newsletter holds "0" or "1" and is set again on every submit that passes
     * validation.
     */
    private String theTitle, subscribe_to_newsletter;
    TextInputEditText tf_first_name, tf_last_name, tf_email, tf_password;
    MaterialCheckBox cb_newsletter, cb_terms;
    MaterialButton btn_register;
    TextView tv_login;
    ProgressBar progressBarRegisterFragment;

    public RegisterFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // ADJUST_PAN shifts the window so the focused field stays above the keyboard instead of
        // resizing the layout; the mode is set on the activity's window, not only on this
        // fragment's view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Requires an arguments bundle with "theTitle"; without one, getArguments() returns null
        // and this line throws.
        theTitle = getArguments().getString("theTitle");
        getActivity().setTitle(theTitle);

        tv_login = view.findViewById(R.id.tv_login);
        tf_first_name = view.findViewById(R.id.tf_first_name);
        tf_last_name = view.findViewById(R.id.tf_last_name);
        tf_email = view.findViewById(R.id.tf_email);
        tf_password = view.findViewById(R.id.tf_password);
        cb_newsletter = view.findViewById(R.id.cb_newsletter);
        cb_terms = view.findViewById(R.id.cb_terms);
        btn_register = view.findViewById(R.id.btn_register);
        progressBarRegisterFragment = view.findViewById(R.id.progressBarRegisterFragment);

        // The bar stays hidden until a request is in flight.
        progressBarRegisterFragment.setVisibility(View.INVISIBLE);
        //on login click
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fragment
                Fragment fragment = new LoginFragment();
                // call
                theTitle = ""+ getString(R.string.txt_login);
                // bundle short data
                Bundle bundle = new Bundle();
                bundle.putString("theTitle", theTitle);
                bundle.putString("theKeywords", "");
                // set values
                fragment.setArguments(bundle);
                // loader
                FragmentManager fragmentManager = getParentFragmentManager();
                // This replace adds no back stack entry, so popping the back stack from the login
                // screen does not bring this form back.
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter, R.anim.exit)
                        .replace(R.id.mainActivityRelativeLayoutContainer, fragment)
                        .commit();
            }
        });
        //on register button click
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startRegister();
            }
        });

        return view;
    }

    /**
     * The checks run top to bottom and stop at the first failure, which shows one short toast and
     * sends nothing. Example: names and email valid, password "abc12" passes the empty check but
     * has 5 characters, so the at-least-6 toast appears.
     */
    public void startRegister() {
        String first_name = tf_first_name.getText().toString();
        String last_name = tf_last_name.getText().toString();
        String email = tf_email.getText().toString();
        String password = tf_password.getText().toString();

        // Comparing with "" only rejects truly empty input; a field holding only spaces passes
        // this check.
        if (first_name.equals("")) {
            Toast.makeText(getActivity(), getString(R.string.txt_please_enter_your_first_name), Toast.LENGTH_SHORT).show();
        } else if (last_name.equals("")) {
            Toast.makeText(getActivity(), getString(R.string.txt_please_enter_your_last_name), Toast.LENGTH_SHORT).show();
        } else if (email.equals("")) {
            Toast.makeText(getActivity(), getString(R.string.txt_please_enter_your_email_address), Toast.LENGTH_SHORT).show();
        } else if (!Config.isEmailValid(email)) {
            Toast.makeText(getActivity(), getString(R.string.txt_please_enter_a_valid_email_address), Toast.LENGTH_SHORT).show();
        } else if (password.equals("")) {
            Toast.makeText(getActivity(), getString(R.string.txt_please_enter_your_password), Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6) {
            Toast.makeText(getActivity(), getString(R.string.txt_your_password_should_be_at_least_6_characters), Toast.LENGTH_SHORT).show();
        } else if (!cb_terms.isChecked()) {
            Toast.makeText(getActivity(), R.string.txt_please_check_the_terms_of_service, Toast.LENGTH_SHORT).show();
        } else {
            // hide keyboard
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() can be null even while the keyboard accepts text; then there is
            // no window to hide the keyboard from.
            if (imm.isAcceptingText() && getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
            // button
            btn_register.setEnabled(false);
            btn_register.setText(R.string.txt_please_wait);
            progressBarRegisterFragment.setVisibility(View.VISIBLE);

            // The server receives the choice as the string "0" or "1", not as a JSON boolean.
            subscribe_to_newsletter = "0"; //not subscribed
            if (cb_newsletter.isChecked()) {
                subscribe_to_newsletter = "1"; //subscribed
            }
            // do volley
            volleyPerformRegister(first_name,
                    last_name,
                    email,
                    password,
                    subscribe_to_newsletter);
        }
    }

    /**
     * Sends the values exactly as given; validation and locking the button are left to the caller,
     * as startRegister does.
     */
    public void volleyPerformRegister(String first_name, String last_name, String email, String password, String subscribe_to_newsletter) {
        final JSONObject my_object = new JSONObject();

        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("first_name", first_name);
            my_object.put("last_name", last_name);
            my_object.put("email", email);
            my_object.put("password", password);
            my_object.put("subscribe_to_newsletter", subscribe_to_newsletter);
            // The locale is read from a static field in SplashActivity at the moment the body is
            // built.
            my_object.put("locale", SplashActivity.lang_locale);
        } catch (JSONException e) {
            // If a put fails, the error is only printed and the request still goes out with the
            // fields added before it.
            e.printStackTrace();
        }

        Response.Listener<JSONObject> onLoadListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Once detached, getString and getActivity would fail, so the callback returns
                // without touching the form.
                if (!isAdded()) {
                    return;
                }
                try {
                    // Parsing json object response
                    // response will be a json object
                    JSONObject data = response.getJSONObject("data");
                    // Parsing json array response
                    JSONArray array_user = data.getJSONArray("user");
                    // The object is not used, but this call throws JSONException when "user" is
                    // empty, so success needs at least one user entry. Example: a "data" object
                    // with an empty "user" array lands in the catch block.
                    array_user.getJSONObject(0);

                    Toast.makeText(getActivity(), R.string.txt_you_have_successfully_register, Toast.LENGTH_LONG).show();
                    Log.d("MyTag", "Registered: "+ data);

                    // fragment
                    Fragment fragment = new LoginFragment();
                    // bundle short data
                    Bundle bundle = new Bundle();
                    bundle.putString("theTitle", getString(R.string.txt_login));
                    bundle.putString("theKeywords", "");
                    // set values
                    fragment.setArguments(bundle);
                    // loader
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.mainActivityRelativeLayoutContainer, fragment)
                            .commitAllowingStateLoss();

                } catch (JSONException e) {
                    e.printStackTrace();

                    // On a parse failure the raw response text is shown to the user as a long
                    // toast.
                    Toast.makeText(getActivity(), response + "", Toast.LENGTH_LONG).show();
                    Log.d("MyTag", "Volley Catch Error 1: " + e);
                    Log.d("MyTag", "Volley Catch Error 2: " + response);

                }

                // Reached after success and after a parse failure alike, so the button and bar are
                // always reset once a response is handled.
                btn_register.setEnabled(true);
                btn_register.setText(R.string.txt_register);
                progressBarRegisterFragment.setVisibility(View.INVISIBLE);

            }
        };

        Response.ErrorListener onErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures, timeouts and HTTP error codes arrive here; only logs are
                // written, and the form is unlocked so the user can submit again.
                Log.d("MyTag", "VolleyError 1: " + error);
                Log.d("MyTag", "VolleyError 2: " + error.getMessage());

                btn_register.setEnabled(true);
                btn_register.setText(R.string.txt_register);
                progressBarRegisterFragment.setVisibility(View.INVISIBLE);
            }
        };

        // JsonObjectRequest sends the body as JSON to Config.PERFORM_REGISTER and expects a JSON
        // object in reply; anything else goes to the error listener.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                Config.PERFORM_REGISTER, my_object, onLoadListener, onErrorListener);

        // Waits 60 seconds and is not sent again, as a second send could create the account twice.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }
}
