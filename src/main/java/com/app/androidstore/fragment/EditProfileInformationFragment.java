/*
 * Shows the signed-in user's profile, lets them edit first name, last name and mobile number, and
 * sends the changes to the server. onCreateView fills the fields from values cached on the
 * AppController application object and wires the button to startEdit. startEdit validates the
 * input, locks the button and calls volleyPerformEdit, which builds the JSON body and queues a
 * Volley POST. On a response carrying a "data" object, the new values are written back to
 * AppController, the back stack is cleared and the account screen replaces this one. On any Volley
 * error, a no-network screen replaces it instead.
 */
package com.app.androidstore.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.androidstore.R;
import com.app.androidstore.app.AppController;
import com.app.androidstore.app.Config;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs arguments containing "theTitle"; the email field is displayed but never sent.
 */
public class EditProfileInformationFragment extends Fragment {

    String theTitle;
    TextInputEditText tf_email, tf_first_name, tf_last_name, tf_mobile;
    MaterialButton btn_edit;
    ProgressBar progressBar;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public EditProfileInformationFragment()
    {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile_information, container, false);

        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.INVISIBLE);

        // Callers must supply an arguments bundle; without one this line throws a
        // NullPointerException.
        theTitle = getArguments().getString("theTitle");
        getActivity().setTitle(theTitle);

        tf_email = view.findViewById(R.id.tf_email);
        tf_first_name = view.findViewById(R.id.tf_first_name);
        tf_last_name = view.findViewById(R.id.tf_last_name);
        tf_mobile = view.findViewById(R.id.tf_mobile);
        btn_edit = view.findViewById(R.id.btn_edit);

        // Pre-filled from the values AppController holds for the current user, which the success
        // path below updates.
        tf_email.setText(((AppController)getActivity().getApplication()).getEmail());
        tf_first_name.setText(((AppController)getActivity().getApplication()).getFirst_name());
        tf_last_name.setText(((AppController)getActivity().getApplication()).getLast_name());
        tf_mobile.setText(((AppController)getActivity().getApplication()).getMobile());

        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startEdit();
            }
        });

        return view;
    }

    /**
     * Checks first name, last name, then mobile, and reports only the first empty one; for example
     * first "Ann" and last "" gives the last-name toast and sends nothing. A field holding only
     * spaces passes, since only exact "" is rejected.
     */
    public void startEdit()
    {
        final String first_name = tf_first_name.getText().toString();
        final String last_name = tf_last_name.getText().toString();
        final String mobile = tf_mobile.getText().toString();

        if (first_name.equals(""))
        {
            Toast.makeText(getActivity(), "Please enter your first name.", Toast.LENGTH_SHORT).show();
        }
        else if (last_name.equals(""))
        {
            Toast.makeText(getActivity(), "Please enter your last name.", Toast.LENGTH_SHORT).show();
        }
        else if (mobile.equals(""))
        {
            Toast.makeText(getActivity(), "Please enter your mobile number.", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Hide Keyboard After Click on Button
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can be null, and its window token is what hideSoftInputFromWindow
            // needs.
            if (imm.isAcceptingText() && getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }

            // The button stays disabled until a listener re-enables it, so repeated taps cannot
            // queue duplicate requests.
            btn_edit.setEnabled(false);
            btn_edit.setText(R.string.txt_please_wait);
            progressBar.setVisibility(View.VISIBLE);

            volleyPerformEdit(first_name, last_name, mobile);
        }
    }

    /**
     * The two listeners below restore the button state, and each decides which fragment is shown
     * next.
     */
    public void volleyPerformEdit(final String first_name, final String last_name, final String mobile){

        JSONObject my_object = new JSONObject();

        String userId = ((AppController)getActivity().getApplication()).getId();

        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("id", userId);
            my_object.put("first_name", first_name);
            my_object.put("last_name", last_name);
            // The cache update on success applies the same conversion, so the cached mobile
            // matches what was sent.
            my_object.put("mobile", Config.convertToEnglishNumbers(mobile));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A response can arrive after the fragment is detached, when getActivity() would
                // return null.
                if (!isAdded()) {
                    return;
                }

                try {

                    // Success only requires a "data" object, which is only logged. If it is
                    // missing, the catch shows the raw response, and nothing is cached or
                    // navigated.
                    JSONObject dataObject = response.getJSONObject("data");

                    Log.d("MyTag", "dataObject: " + dataObject);
                    Toast.makeText(getActivity(), R.string.txt_profile_information_edited_successfully, Toast.LENGTH_LONG).show();

                    ((AppController) getActivity().getApplication()).setFirst_name(first_name);
                    ((AppController) getActivity().getApplication()).setLast_name(last_name);
                    ((AppController) getActivity().getApplication()).setMobile(Config.convertToEnglishNumbers(mobile));

                    /////////////////////////////////////////////// F R A G M E N T ///////////////////////////////////////////////

                    FragmentManager fm = getParentFragmentManager();
                    // Popping throws once the activity has saved its state, so nothing is popped then.
                    int count = fm.isStateSaved() ? 0 : fm.getBackStackEntryCount();

                    // Each call queues one asynchronous pop; for example, three entries give three
                    // pops, clearing the stack before the replace below.
                    for(int i = 0; i < count; ++i) {
                        fm.popBackStack();
                    }

                    Fragment accountFragment = new AccountFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("theTitle", getString(R.string.txt_my_account));
                    bundle.putString("theKeywords", "");

                    accountFragment.setArguments(bundle);

                    // commitAllowingStateLoss lets the replace go ahead even after the activity
                    // has saved its state, instead of throwing.
                    getParentFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.enter, R.anim.exit)
                            .replace(R.id.mainActivityRelativeLayoutContainer, accountFragment)
                            .commitAllowingStateLoss();

                } catch(JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), ""+response, Toast.LENGTH_LONG).show();
                    Log.d( "MyTag" , "Volley Catch Error 1: " + e);
                    Log.d( "MyTag" , "Volley Catch Error 2: " + response);
                }

                // Runs after both the success and the parse-failure paths.
                btn_edit.setEnabled(true);
                btn_edit.setText(R.string.txt_edit);
                progressBar.setVisibility(View.INVISIBLE);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                Log.d( "MyTag" , "VolleyError 1: " + error);
                Log.d( "MyTag" , "VolleyError 2: " + error.getMessage());

                // Every Volley error ends here, including error status codes from the server, not
                // only a lack of connectivity.
                btn_edit.setEnabled(true);
                btn_edit.setText(R.string.txt_edit);
                progressBar.setVisibility(View.INVISIBLE);

                String messageImage = "img_no_internet_satellite";
                String messageTitle = getString(R.string.txt_no_network);
                String messageDescription = getString(R.string.txt_no_network_description);
                String messageButton = getString(R.string.txt_try_again);

                /////////////////////////////////////////////// F R A G M E N T ///////////////////////////////////////////////

                Fragment noItemFragment = new NoItemFragment();

                Bundle bundle = new Bundle();
                bundle.putString("theTitle", getString(R.string.txt_no_network));
                bundle.putString("messageImage", messageImage);
                bundle.putString("messageTitle", messageTitle);
                bundle.putString("messageDescription", messageDescription);
                bundle.putString("messageButton", messageButton);

                noItemFragment.setArguments(bundle);

                getParentFragmentManager()
                        .beginTransaction()
                        .replace(R.id.mainActivityRelativeLayoutContainer, noItemFragment)
                        .commitAllowingStateLoss();
            }
        };

        // The body is sent as JSON, and the reply must parse as a JSON object or the error
        // listener runs.
        JsonObjectRequest requestEditProfileInformation = new JsonObjectRequest(
                Request.Method.POST, Config.PERFORM_EDIT_PROFILE_INFORMATION, my_object,
                listener, errorListener
        );

        AppController.getInstance().addToRequestQueue(requestEditProfileInformation);
    }
}
