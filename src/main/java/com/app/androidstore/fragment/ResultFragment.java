/*
 * Shows a paged three-column grid of files fetched by POST from the URL passed in the fragment
 * arguments, together with the title, response array key, type id and keyword. onCreateView wires
 * the adapter to the shared fileModelList and fires the first request; a scroll listener on the
 * NestedScrollView fires a follow-up request each time the user scrolls down to the bottom. Both
 * request methods send the same JSON body, and each parsed item is appended to the list and moves
 * lastId forward, so the next request continues after the last shown item. The itShouldLoadMore
 * flag is cleared when a request starts and set again in its callbacks, so scrolling cannot start
 * a second request while one is pending. An empty first page or any network error replaces this
 * fragment with NoItemFragment.
 */
package com.app.androidstore.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.androidstore.R;
import com.app.androidstore.activity.SplashActivity;
import com.app.androidstore.adapter.FileAdapter;
import com.app.androidstore.app.AppController;
import com.app.androidstore.model.FileModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultFragment extends Fragment {

    private NestedScrollView nestedScrollView;
    private ProgressBar progressBarFragmentResult;
    private FileAdapter fileAdapter;
    private RecyclerView recyclerViewResult;
    /**
     * The adapter and both response listeners share this one list; items are appended in response
     * order and the adapter reads them from here.
     */
    private List<FileModel> fileModelList = new ArrayList<>();

    /**
     * Gate against overlapping requests: cleared before each request and set again by its success
     * or error callback while this screen is shown.
     */
    private boolean itShouldLoadMore = true;


    /**
     * Stays "0" when the application holds no id; both request bodies pass it through
     * Integer.parseInt, so it must be a decimal integer string.
     */
    private String user_login_id = "0";


    private String theTitle;
    /**
     * Key of the JSON array inside the response's "data" object, for example "searchFiles" when
     * opened from the search screen.
     */
    private String theFileType;
    private String theTypeId;
    private String theURL;
    /**
     * Sent as "keyword" in every request; a non-empty value is also appended to the screen title.
     */
    private String theKeyword;

    /**
     * Id of the last parsed item, sent as last_id so the server returns the page after it.
     * Example: if the first page ends with id "57", the next scroll request sends last_id "57".
     */
    private String lastId = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result, container, false);

        // The application's id replaces the default "0" only when it is non-null.
        if (((AppController) getActivity().getApplication()).getId() != null) {
            user_login_id = ((AppController) getActivity().getApplication()).getId();
        }

        // getArguments() must be non-null here, and all five keys are read from it.
        theTitle = getArguments().getString("theTitle");
        getActivity().setTitle(theTitle);

        theFileType = getArguments().getString("theFileType");
        theTypeId = getArguments().getString("theTypeId");
        theURL = getArguments().getString("theURL");
        theKeyword = getArguments().getString("theKeyword");

        // With a title "Search" and keyword "maps", the title becomes "Search: maps".
        if (!theKeyword.equals("")) {
            getActivity().setTitle(theTitle + ": " + theKeyword);
        }


        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        progressBarFragmentResult = view.findViewById(R.id.progressBarFragmentResult);
        recyclerViewResult = view.findViewById(R.id.recyclerViewResult);

        recyclerViewResult.setHasFixedSize(true);
        fileAdapter = new FileAdapter(getActivity(), fileModelList, "rv_file_grid");


        // The fragment instance, and with it this list, survives a trip through the back stack
        // while onCreateView runs again, so clearing keeps the first page from being appended
        // twice.
        fileModelList.clear();

        recyclerViewResult.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        recyclerViewResult.setAdapter(fileAdapter);
        // The RecyclerView sits inside the NestedScrollView, so paging is driven by the outer
        // view's scroll position below.
        recyclerViewResult.setNestedScrollingEnabled(true);


        // Any time fragment open we have 0 lastId
        // So this Method will be always fire at start
        volleyGetFilesFirstTime();


        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Guards against an empty scroll view before measuring its last child.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Only downward scrolls are considered; scrolling up near the bottom never
                    // triggers a request.
                    if (scrollY > oldScrollY) {
                        // Bottom is reached when scrollY is at least the content height minus the
                        // viewport height. Example: content 3000 px and viewport 1000 px give a
                        // threshold of 2000, so scrollY 2000 or more loads more.
                        if (scrollY >= v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) {
                            // // Go Down
                            // The user was reached to the bottom of the NestedScrollView, We'll continue to make a request here

                            if (itShouldLoadMore) {
                                // Now Load More files
                                volleyGetFilesLoadMore();
                            }
                        }
                    }
                }

            }
        });


        return view;
    }


    /**
     * Resets paging to the start and requests the first page; a non-empty result is appended to
     * the list and the adapter is notified.
     */
    private void volleyGetFilesFirstTime() {
        // First we'll reset the last id
        lastId = "0";

        // OK let's make it easy to our user, Please do not fire two requests together using scrollView at the bottom
        itShouldLoadMore = false;

        // Now display progressBar at start (it will be off in success and error responses)
        progressBarFragmentResult.setVisibility(View.VISIBLE);


        JSONObject my_object = new JSONObject();

        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("user_id", Integer.parseInt(user_login_id));
            my_object.put("structure_id", "4");
            my_object.put("type_id", theTypeId);
            my_object.put("keyword", theKeyword); // contain keyword when search case
            my_object.put("locale", SplashActivity.lang_locale);
            my_object.put("last_id", lastId);
            // Page size sent to the server: at most 120 items per request.
            my_object.put("limit", 120);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // getString and getParentFragmentManager need an attached fragment, and the
                // response can arrive after this fragment has been removed.
                if (!isAdded()) {
                    return;
                }


                // Loading more is allowed again

                itShouldLoadMore = true;


                Log.d("MyTag", "Volley Response: " + response);

                try {
                    // At start all data within this main Object
                    JSONObject obj_data = response.getJSONObject("data");

                    // "the files" within obj_data
                    JSONArray jsonArrayFiles = obj_data.getJSONArray(theFileType);


                    // An empty first page swaps this screen for NoItemFragment with the "no data"
                    // texts; the loop below then runs zero times.
                    if (jsonArrayFiles.length() == 0) {
                        String messageImage = "img_no_data_found";
                        String messageTitle = getString(R.string.txt_no_data);
                        String messageDescription = getString(R.string.txt_no_data_description);
                        String messageButton = getString(R.string.txt_go_back);
                        Fragment fragment = new NoItemFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("theTitle", theTitle);
                        bundle.putString("messageImage", messageImage);
                        bundle.putString("messageTitle", messageTitle);
                        bundle.putString("messageDescription", messageDescription);
                        bundle.putString("messageButton", messageButton);
                        fragment.setArguments(bundle);
                        // commitAllowingStateLoss lets the replacement go through even if the
                        // activity has already saved its state.
                        getParentFragmentManager().beginTransaction().replace(R.id.mainActivityRelativeLayoutContainer, fragment).commitAllowingStateLoss();
                    }

                    for (int i = 0; i < jsonArrayFiles.length(); i++) {

                        FileModel fileModel = new FileModel();

                        JSONObject item = jsonArrayFiles.getJSONObject(i);

                        // Each getString throws on a missing key, which stops the loop; items
                        // added before that point stay in the list.
                        fileModel.setId(item.getString("id"));
                        fileModel.setCategory_id(item.getString("category_id"));
                        fileModel.setCategory_title(item.getString("category_title"));
                        fileModel.setUpdated_at(item.getString("updated_at"));
                        fileModel.setTitle(item.getString("title"));
                        fileModel.setImage(item.getString("image"));
                        fileModel.setPower_ribbon(item.getString("power_ribbon"));


                        // Overwritten per item, so after the loop it holds the id of the page's
                        // final item.
                        lastId = item.getString("id");


                        fileModelList.add(fileModel);
                        fileAdapter.notifyDataSetChanged();


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Toast.makeText(getActivity(), "Volley Catch Error: " + e, Toast.LENGTH_LONG).show();

                }

                // Remove progressBar after the above success response
                progressBarFragmentResult.setVisibility(View.INVISIBLE);

            }
        };

        // Called by Volley when the request fails; after the attachment check it hides the
        // progress bar, replaces this screen with the network-error page and re-enables paging.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }

                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());


                // Remove progressBar
                progressBarFragmentResult.setVisibility(View.INVISIBLE);

                // Network failure uses the "no network" texts and a "try again" button label.
                String messageImage = "img_no_internet_satellite";
                String messageTitle = getString(R.string.txt_no_network);
                String messageDescription = getString(R.string.txt_no_network_description);
                String messageButton = getString(R.string.txt_try_again);
                Fragment fragment = new NoItemFragment();
                Bundle bundle = new Bundle();
                bundle.putString("theTitle", theTitle);
                bundle.putString("messageImage", messageImage);
                bundle.putString("messageTitle", messageTitle);
                bundle.putString("messageDescription", messageDescription);
                bundle.putString("messageButton", messageButton);
                fragment.setArguments(bundle);
                getParentFragmentManager().beginTransaction().replace(R.id.mainActivityRelativeLayoutContainer, fragment).commitAllowingStateLoss();

                itShouldLoadMore = true;

            }
        };
        // The JSON body is posted to theURL and the request is handed to the application's shared
        // queue.
        JsonObjectRequest requestPost = new JsonObjectRequest(Request.Method.POST, theURL, my_object, listener, errorListener);
        AppController.getInstance().addToRequestQueue(requestPost);
    }

    /**
     * Requests the page after lastId without resetting it, appending results to the items already
     * shown.
     */
    private void volleyGetFilesLoadMore() {

        itShouldLoadMore = false;

        // Now display progressBar at start (it will be off in success and error responses)
        progressBarFragmentResult.setVisibility(View.VISIBLE);


        JSONObject my_object = new JSONObject();

        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("user_id", Integer.parseInt(user_login_id));
            my_object.put("structure_id", "4");
            my_object.put("type_id", theTypeId);
            my_object.put("keyword", theKeyword); // contain keyword when search case
            my_object.put("locale", SplashActivity.lang_locale);
            my_object.put("last_id", lastId);
            my_object.put("limit", 120);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                // Loading more is allowed again

                itShouldLoadMore = true;


                Log.d("MyTag", "Volley Response: " + response);

                try {
                    // At start all data within this main Object
                    JSONObject obj_data = response.getJSONObject("data");

                    // "the files" within obj_data
                    JSONArray jsonArrayFiles = obj_data.getJSONArray(theFileType);

                    // An empty page leaves the list unchanged; since the flag was already set
                    // again, the next scroll to the bottom repeats the request with the same
                    // lastId.
                    if (jsonArrayFiles.length() == 0) {
                        // No Data
                    }

                    for (int i = 0; i < jsonArrayFiles.length(); i++) {

                        FileModel fileModel = new FileModel();

                        JSONObject item = jsonArrayFiles.getJSONObject(i);

                        fileModel.setId(item.getString("id"));
                        fileModel.setCategory_id(item.getString("category_id"));
                        fileModel.setCategory_title(item.getString("category_title"));
                        fileModel.setUpdated_at(item.getString("updated_at"));
                        fileModel.setTitle(item.getString("title"));
                        fileModel.setImage(item.getString("image"));
                        fileModel.setPower_ribbon(item.getString("power_ribbon"));


                        lastId = item.getString("id");


                        fileModelList.add(fileModel);
                        fileAdapter.notifyDataSetChanged();


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Toast.makeText(getActivity(), "Volley Catch Error: " + e, Toast.LENGTH_LONG).show();

                }

                // Remove progressBar after the above success response
                progressBarFragmentResult.setVisibility(View.INVISIBLE);

            }
        };

        // A failed load-more replaces the whole screen with the network-error page, even though
        // earlier pages were already shown.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }

                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());


                // Remove progressBar
                progressBarFragmentResult.setVisibility(View.INVISIBLE);

                String messageImage = "img_no_internet_satellite";
                String messageTitle = getString(R.string.txt_no_network);
                String messageDescription = getString(R.string.txt_no_network_description);
                String messageButton = getString(R.string.txt_try_again);
                Fragment fragment = new NoItemFragment();
                Bundle bundle = new Bundle();
                bundle.putString("theTitle", theTitle);
                bundle.putString("messageImage", messageImage);
                bundle.putString("messageTitle", messageTitle);
                bundle.putString("messageDescription", messageDescription);
                bundle.putString("messageButton", messageButton);
                fragment.setArguments(bundle);
                getParentFragmentManager().beginTransaction().replace(R.id.mainActivityRelativeLayoutContainer, fragment).commitAllowingStateLoss();

                itShouldLoadMore = true;

            }
        };
        JsonObjectRequest requestPost = new JsonObjectRequest(Request.Method.POST, theURL, my_object, listener, errorListener);
        AppController.getInstance().addToRequestQueue(requestPost);

    }

}
