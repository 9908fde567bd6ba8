/*
 * Shows the languages fetched from the backend. onCreateView hides the card, shows the spinner,
 * wires the adapter to the field list and starts one POST request. The success listener fills that
 * same list in place, notifies the adapter and reveals the card only if rows arrived; a parse
 * failure shows a toast instead. A network error swaps this fragment for NoItemFragment in the
 * activity's container, passing on the title and the no-network texts.
 */
package com.app.androidstore.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.androidstore.R;
import com.app.androidstore.adapter.LanguageAdapter;
import com.app.androidstore.app.AppController;
import com.app.androidstore.app.Config;
import com.app.androidstore.model.LanguageModel;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the languages the server offers; a tap on one is handled by LanguageAdapter, which saves
 * it and restarts the app when the locale changes.
 */
public class LanguageFragment extends Fragment {

    private String theTitle;
    private ProgressBar progressBarLanguage;
    private MaterialCardView materialCardViewLanguage;
    private RecyclerView recyclerViewLanguage;
    /**
     * Handed to the adapter before any data exists; the request later adds rows to this same
     * object and then calls notifyDataSetChanged.
     */
    private List<LanguageModel> languageModelList = new ArrayList<>();
    private LanguageAdapter languageAdapter;

    public LanguageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_language, container, false);

        // getArguments() is null when the creator set no Bundle, so every caller must pass one
        // holding "theTitle"; the title is also forwarded to the no-network screen.
        theTitle = getArguments().getString("theTitle");
        getActivity().setTitle(theTitle);

        materialCardViewLanguage = view.findViewById(R.id.materialCardViewLanguage);
        // The card stays hidden until at least one language row has been added.
        materialCardViewLanguage.setVisibility(View.GONE);

        progressBarLanguage = view.findViewById(R.id.progressBarLanguage);
        progressBarLanguage.setVisibility(View.VISIBLE);

        recyclerViewLanguage = view.findViewById(R.id.recyclerViewLanguage);
        recyclerViewLanguage.setHasFixedSize(true);

        languageAdapter = new LanguageAdapter(getActivity(), languageModelList);

        // The field list outlives the view, so when the view is built again, e.g. on return from
        // the back stack, the old rows are cleared here before the new request refills it.
        languageModelList.clear();
        recyclerViewLanguage.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewLanguage.setAdapter(languageAdapter);

        volleyGetLanguages();

        return view;
    }

    /**
     * Posts a JSON body asking for the languages, then fills the list or, on a network error,
     * replaces this screen with a no-network message.
     */
    private void volleyGetLanguages() {
        final JSONObject my_object = new JSONObject();

        try {
            // put with a String value throws only for a null key, so the catch below is not
            // expected to run.
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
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

                    // Parsing json array response
                    // loop through each json object
                    JSONArray array_languages = data.getJSONArray("languages");

                    for (int i = 0; i < array_languages.length(); i++) {
                        LanguageModel languageModel = new LanguageModel();
                        JSONObject one_object = array_languages.getJSONObject(i);

                        languageModel.setLang_id(one_object.getString("id"));
                        languageModel.setLang_title(one_object.getString("title"));
                        languageModel.setLang_locale(one_object.getString("locale"));
                        languageModel.setLang_direction(one_object.getString("direction"));
                        // Every field is read as text; the "default" flag stays a String and is
                        // not parsed to a boolean.
                        languageModel.setLang_default(one_object.getString("default"));

                        // If a later row lacks a key, rows already added stay in the list, but the
                        // jump to the catch skips notifyDataSetChanged and leaves the card hidden.
                        languageModelList.add(languageModel);
                    }

                    languageAdapter.notifyDataSetChanged();
                    // An empty array leaves the card hidden, and once the spinner is hidden below,
                    // the screen shows nothing.
                    if (!languageModelList.isEmpty()) {
                        materialCardViewLanguage.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Toast.makeText(getActivity(), "Volley Catch Error: " + e, Toast.LENGTH_LONG).show();
                }

                // Runs after both the success path and the catch, so the spinner never stays up
                // once an answer has arrived; INVISIBLE keeps its space in the layout, unlike
                // GONE.
                progressBarLanguage.setVisibility(View.INVISIBLE);
            }
        };

        Response.ErrorListener onErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());

                progressBarLanguage.setVisibility(View.INVISIBLE);
                materialCardViewLanguage.setVisibility(View.GONE);

                // Passed by name; NoItemFragment resolves the image from this string.
                String messageImage = "img_no_internet_satellite";
                String messageTitle = getString(R.string.txt_no_network);
                String messageDescription = getString(R.string.txt_no_network_description);
                String messageButton = getString(R.string.txt_try_again);

                Fragment fragment = new NoItemFragment();
                // bundle short data
                Bundle bundle = new Bundle();
                bundle.putString("theTitle", theTitle);
                bundle.putString("messageImage", messageImage);
                bundle.putString("messageTitle", messageTitle);
                bundle.putString("messageDescription", messageDescription);
                bundle.putString("messageButton", messageButton);
                fragment.setArguments(bundle);

                // Replaced without addToBackStack, as the other screens show this message.
                FragmentManager fragmentManager = getParentFragmentManager();
                // getParentFragmentManager is the manager holding this fragment, so the replace
                // swaps this screen out of the activity's container; commit runs the change
                // asynchronously on the main thread.
                fragmentManager.beginTransaction()
                        .replace(R.id.mainActivityRelativeLayoutContainer, fragment)
                        .commit();
            }
        };

        // Sent as POST with the JSON body; Volley calls the two listeners above on the main
        // thread, which is why they can change views directly.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                Config.GET_LANGUAGES, my_object, onLoadListener, onErrorListener);

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }
}
