/*
 * Collects the old password, a new password and its confirmation, checks them on the device, and
 * then posts them as JSON with Volley to the change-password endpoint. onCreateView binds the
 * views and wires the button to startEdit. startEdit either shows a toast for the first failed
 * check or locks the form and calls volleyPerformChange. That method sends the user id held by
 * AppController along with the three fields. On a reply carrying a "data" object, the back stack
 * is cleared and AccountFragment is shown. On any Volley error, NoItemFragment is shown instead.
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

public class ChangePasswordFragment  extends Fragment {
    String theTitle;
    TextInputEditText tf_old_password, tf_new_password, tf_confirm_new_password;
    MaterialButton btn_change;
    ProgressBar progressBar;

    public ChangePasswordFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view =  inflater.inflate(R.layout.fragment_change_password, container, false);
        //Progress Bar Intializing
        progressBar = view.findViewById(R.id.progressBar);
        // INVISIBLE rather than GONE keeps the bar's layout space, so showing it during a request
        // does not shift the form.
        progressBar.setVisibility(View.INVISIBLE);

        tf_old_password = view.findViewById(R.id.tf_old_password);
        tf_new_password = view.findViewById(R.id.tf_new_password);
        tf_confirm_new_password = view.findViewById(R.id.tf_confirm_new_password);

        btn_change = view.findViewById(R.id.btn_change);

        // The fragment must be created with an arguments Bundle; without one getArguments()
        // returns null and this line throws.
        theTitle = getArguments().getString("theTitle");
        getActivity().setTitle(theTitle);


        btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startEdit();
            }
        });

        return view;
    }

    /**
     * The checks run in order and only the first failure is reported. For example, old "abc" with
     * new "12345" stops at the length check, so the confirmation field is never examined. A
     * request is sent only when every check passes.
     */
    public void startEdit(){
        String old_password = tf_old_password.getText().toString();
        String new_password = tf_new_password.getText().toString();
        String confirm_new_password = tf_confirm_new_password.getText().toString();

        // Only a completely empty field is rejected here; a field holding only spaces passes this
        // check.
        if(old_password.equals("")){
            Toast.makeText(getActivity(), "Please enter old password.", Toast.LENGTH_SHORT).show();
        } else if(new_password.equals("")){
            Toast.makeText(getActivity(), "Please enter your new password.", Toast.LENGTH_SHORT).show();
        } else if(new_password.length() < 6){
            Toast.makeText(getActivity(), "Your new password should be at least 6 characters.", Toast.LENGTH_SHORT).show();
        } else if(confirm_new_password.equals("")){
            Toast.makeText(getActivity(), "Please enter confirm new password.", Toast.LENGTH_SHORT).show();
        } else if(!new_password.equals(confirm_new_password)){
            Toast.makeText(getActivity(), "New password does not matches with confirm password.", Toast.LENGTH_SHORT).show();
        } else {
            //Hiding keyboard after button click;
            InputMethodManager imm =(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() can return null when no view has focus; then there is no window
            // to hide the keyboard from.
            if(imm.isAcceptingText() && getActivity().getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),0);
            }
            //Progress Bar Started
            btn_change.setEnabled(false);
            // The button is disabled before the request so that repeated taps cannot queue
            // duplicate requests; both Volley callbacks enable it again.
            btn_change.setText(R.string.txt_please_wait);

            progressBar.setVisibility(View.VISIBLE);

            volleyPerformChange(old_password, new_password, confirm_new_password);
        }
    }

    /**
     * The confirmation is sent along with the new password even though startEdit has already
     * checked that the two are equal.
     */
    public void volleyPerformChange(String old_password, String new_password, String confirm_new_password){
        JSONObject my_object = new JSONObject();
        // The id is read from the application object each time a request is built.
        String userId = ((AppController) getActivity().getApplication()).getId();

        try {
            my_object.put("api_id","1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("id", userId);
            my_object.put("old_password", old_password);
            my_object.put("new_password", new_password);
            my_object.put("confirm_new_password", confirm_new_password);

        } catch (JSONException e){
            // A failed put is only logged, and the request below is still sent with whatever
            // fields were added before the failure.
            e.printStackTrace();
        }

        // Volley delivers both listeners on the main thread, so they may touch views directly.
        JsonObjectRequest requestChangePassword = new JsonObjectRequest(Request.Method.POST,
                Config.PERFORM_CHANGE_PASSWORD, my_object,
                new Response.Listener<JSONObject>(){

                    @Override
                    public void onResponse(JSONObject response) {
                        // The reply can arrive after the fragment has left its activity;
                        // getActivity() would then be null and getParentFragmentManager() would
                        // throw, so nothing is done.
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            // Success is judged only by the presence of a "data" object. If it is
                            // missing, this throws and the catch block shows the raw response
                            // instead.
                            JSONObject dataObject = response.getJSONObject("data");
                            Log.d("MyTag", "dataObject: "+dataObject);

                            Toast.makeText(getActivity(), R.string.txt_your_password_changed_successfully, Toast.LENGTH_LONG).show();

                            //Get the number of entries in the back stack
                            FragmentManager fm = getParentFragmentManager();
                            // The count is read once, before popping, because popBackStack is
                            // asynchronous and the count would not shrink inside the loop anyway.
                            // Once the activity has saved its state (the app is in the background)
                            // popping throws, so nothing is popped then.
                            int count = fm.isStateSaved() ? 0 : fm.getBackStackEntryCount();
                            //Clear the back stack
                            for(int i = 0; i < count; ++i) {
                                fm.popBackStack();
                            }
                            //Back to the account page
                            Fragment accountFragment = new AccountFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("theTitle", getString(R.string.txt_my_account));
                            bundle.putString("theKeywords", "");
                            accountFragment.setArguments(bundle);
                            // commitAllowingStateLoss avoids an exception if the activity has
                            // already saved its state. The replace is not added to the back stack,
                            // so the account page becomes the bottom entry.
                            getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit).replace(R.id.mainActivityRelativeLayoutContainer, accountFragment).commitAllowingStateLoss();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The concatenation turns the JSON reply into its text form for the
                            // toast.
                            Toast.makeText(getActivity(), ""+response, Toast.LENGTH_LONG).show();
                            Log.d("MyTag", "Volley Catch Error 1: "+e);
                            Log.d("MyTag", "Volley Catch Error 2: "+response);
                        }

                        //Progress Bar Complete
                        btn_change.setEnabled(true);
                        // This runs on both the success and the parse-failure paths. On the
                        // failure path it leaves the form usable for another try.
                        btn_change.setText(R.string.txt_change);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!isAdded()) {
                            return;
                        }
                        Log.d("MyTag", "VolleyError 1: "+error);
                        Log.d("MyTag", "VolleyError 2: "+error.getMessage());

                        //Progress Bar Complete
                        btn_change.setEnabled(true);
                        btn_change.setText(R.string.txt_change);
                        progressBar.setVisibility(View.INVISIBLE);

                        //Server is not Responding No Network Error
                        String messageImage = "img_no_internet_satellite";
                        // Every VolleyError is reported as a network problem, including timeouts
                        // and error status codes from the server.
                        String messageTitle = getString(R.string.txt_no_network);
                        String messageDescription = getString(R.string.txt_no_network_description);
                        String messageButton = getString(R.string.txt_try_again);

                        Fragment noItemFragment = new NoItemFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("theTitle", getString(R.string.txt_no_network));
                        bundle.putString("messageImage", messageImage);
                        bundle.putString("messageTitle", messageTitle);
                        bundle.putString("messageDescription", messageDescription);
                        bundle.putString("messageButton", messageButton);
                        noItemFragment.setArguments(bundle);
                        // Unlike the success path, this replace uses no custom animations.
                        getParentFragmentManager().beginTransaction().replace(R.id.mainActivityRelativeLayoutContainer, noItemFragment).commitAllowingStateLoss();
                    }
                }
        );

        // The request joins the queue held by the AppController singleton, which runs it off the
        // main thread.
        AppController.getInstance().addToRequestQueue(requestChangePassword);
    }

}
