package com.app.androidstore.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.androidstore.R;
import com.app.androidstore.app.AppController;
import com.app.androidstore.app.Config;
import com.app.androidstore.databinding.FragmentLoginBinding;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects email and password, validates them in order, and posts a login request; success
 * stores the user, fills AppController and moves to the account screen.
 */
public class LoginFragment extends Fragment {

    private String theTitle;
    private FragmentLoginBinding binding;

    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentLoginBinding.inflate(inflater, container, false);

        // Requires a "theTitle" argument, as getArguments() is null otherwise.
        theTitle = getArguments().getString("theTitle");
        getActivity().setTitle(theTitle);

        // INVISIBLE keeps the bar's space, so the layout does not shift when it appears.
        binding.progressBarLoginFragment.setVisibility(View.INVISIBLE);
        //on register click
        binding.tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fragment
                Fragment fragment = new RegisterFragment();
                // bundle short data
                Bundle bundle = new Bundle();
                bundle.putString("theTitle", getString(R.string.txt_register));
                bundle.putString("theKeywords", "");
                // set values
                fragment.setArguments(bundle);
                // loader
                FragmentManager fragmentManager = getParentFragmentManager();
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter, R.anim.exit)
                        .replace(R.id.mainActivityRelativeLayoutContainer, fragment)
                        .commit();
            }
        });
        //on login button click
        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLogin();
            }
        });

        return binding.getRoot();
    }

    /**
     * Checks run top to bottom and only the first failure is toasted; the request is sent only
     * when every check passes.
     */
    public void startLogin() {
        String email = binding.tfEmail.getText().toString();
        String password = binding.tfPassword.getText().toString();

        if (email.equals("")) {
            Toast.makeText(getActivity(), getString(R.string.txt_please_enter_your_email_address), Toast.LENGTH_SHORT).show();
        } else if (!Config.isEmailValid(email)) {
            Toast.makeText(getActivity(), getString(R.string.txt_please_enter_a_valid_email_address), Toast.LENGTH_SHORT).show();
        } else if (password.equals("")) {
            Toast.makeText(getActivity(), getString(R.string.txt_please_enter_your_password), Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6) {
            // length() counts UTF-16 chars, so the six-character minimum is checked in chars.
            Toast.makeText(getActivity(), getString(R.string.txt_your_password_should_be_at_least_6_characters), Toast.LENGTH_SHORT).show();
        } else {
            // hide keyboard
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the window of this fragment's root view; the keyboard closes whichever field
            // had focus.
            imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
            // button
            binding.btnLogin.setEnabled(false);
            // The button, disabled just above, stays disabled until one of the two listeners
            // restores it, so a second tap cannot send a second login.
            binding.btnLogin.setText(R.string.txt_please_wait);
            binding.progressBarLoginFragment.setVisibility(View.VISIBLE);
            // do volley
            volleyPerformLogin(email, password);
        }
    }

    /**
     * The password is sent in the JSON body as entered. The answer carries the user and the
     * wallet as GET_USER_DETAILS does; a refused login comes without "data" and with the reason in
     * "messages".
     */
    public void volleyPerformLogin(String email, String password) {
        final JSONObject my_object = new JSONObject();

        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            // Sent exactly as typed: neither trimmed nor lowercased.
            my_object.put("email", email);
            my_object.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> onLoadListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Parsing json object response
                    // response will be a json object
                    JSONObject data = response.getJSONObject("data");
                    // The user and the wallet must both be there; a missing one ends in the catch
                    // before anything is stored.
                    JSONObject user_details = data.getJSONObject("user");
                    data.getJSONObject("wallet");

                    // SplashActivity reads user_id on the next start to load the user again.
                    SharedPreferences prefs = getActivity().getSharedPreferences("USER_SHARED", Context.MODE_PRIVATE);
                    // commit writes synchronously, so user_id is on disk before the screen
                    // changes. This runs before setUser, so a user field missing there still
                    // leaves these two keys saved while the catch shows the message.
                    prefs.edit()
                            .putString("user_id", user_details.getString("id"))
                            .putString("user_role_id", user_details.getString("role_id"))
                            .commit();

                    ((AppController) getActivity().getApplication()).setUser(data);

                    Toast.makeText(getActivity(), R.string.txt_you_have_successfully_logged_in, Toast.LENGTH_LONG).show();
                    Log.d("MyTag", "Logged in: " + data);

                    // The toolbar shows Account and Bookmarks instead of Login and Register now.
                    getActivity().invalidateOptionsMenu();

                    // fragment
                    Fragment fragment = new AccountFragment();
                    // bundle short data
                    Bundle bundle = new Bundle();
                    bundle.putString("theTitle", getString(R.string.txt_my_account));
                    bundle.putString("theKeywords", "");
                    // set values
                    fragment.setArguments(bundle);
                    // loader
                    FragmentManager fragmentManager = getParentFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.mainActivityRelativeLayoutContainer, fragment)
                            .commit();

                } catch (JSONException e) {
                    e.printStackTrace();

                    // A refused login has no "data"; its "messages" tells the user why.
                    Toast.makeText(getActivity(), response.optString("messages", response + ""), Toast.LENGTH_LONG).show();
                    Log.d("MyTag", "Volley Catch Error 1: " + e);
                    Log.d("MyTag", "Volley Catch Error 2: " + response);

                }

                // Runs on both the success and the refusal path. The replace above only schedules
                // the transaction, so these views still exist here.
                binding.btnLogin.setEnabled(true);
                binding.btnLogin.setText(R.string.txt_login);
                binding.progressBarLoginFragment.setVisibility(View.INVISIBLE);

            }
        };

        Response.ErrorListener onErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("MyTag", "VolleyError 1: " + error);
                Log.d("MyTag", "VolleyError 2: " + error.getMessage());

                // Network errors and non-2xx statuses arrive here. Only the button and progress
                // bar are restored; no message is shown.
                binding.btnLogin.setEnabled(true);
                binding.btnLogin.setText(R.string.txt_login);
                binding.progressBarLoginFragment.setVisibility(View.INVISIBLE);
            }
        };

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                Config.PERFORM_LOGIN, my_object, onLoadListener, onErrorListener);

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }
}
