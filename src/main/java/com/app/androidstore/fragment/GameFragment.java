/*
 * Builds a game home screen: a top image slider, a three-column category grid, three horizontal
 * file rows and an optional ad row. Each section is filled by a POST request sent through the
 * shared Volley queue in AppController. onCreateView attaches each RecyclerView to an adapter over
 * a field list, clears that list, then fires the matching request; each success listener parses
 * its JSON array into models, appends them to the same list and notifies the adapter. One progress
 * bar and one overlay are shared by every request, and three Boolean flags record when the slider,
 * categories and special files have loaded. Taps on the "more" icons and on slides leave this
 * screen for ResultFragment, FileDetailsActivity or an external view intent.
 */
package com.app.androidstore.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.app.androidstore.R;
import com.app.androidstore.activity.FileDetailsActivity;
import com.app.androidstore.activity.SplashActivity;
import com.app.androidstore.adapter.AdAdapter;
import com.app.androidstore.adapter.CategoryAdapter;
import com.app.androidstore.adapter.FileAdapter;
import com.app.androidstore.app.AppController;
import com.app.androidstore.app.Config;
import com.app.androidstore.model.AdModel;
import com.app.androidstore.model.CategoryModel;
import com.app.androidstore.model.FileModel;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment keeps its lists, adapters and flags in fields that outlive its view, because an
 * instance on the back stack keeps its fields while its view is destroyed and rebuilt through
 * onCreateView.
 */
public class GameFragment extends Fragment {

    /**
     * Wraps every section; it is made visible in onCreateView and made visible again once the
     * slider, category and special-file flags are all true.
     */
    private NestedScrollView nestedScrollView;
    /**
     * Stays GONE until the slider listener adds its first slide, so an empty or failed slider
     * response leaves it hidden.
     */
    private SliderLayout topSliderLayout;
    /**
     * Shared by all requests: each request shows it when sent and its listener hides it on
     * completion, so the first request to answer hides it even while the others are still pending.
     */
    private ProgressBar progressBarFragmentHome;
    /**
     * Shown with the progress bar when each content request is sent; it is hidden by the success
     * listeners and by the slider error listener, and the ad request never touches it.
     */
    private FrameLayout frameLayout;
    /**
     * Each of these three icons opens ResultFragment for its own row, with that row's title, file
     * type and request URL.
     */
    private ImageView specialFilesMore;
    private ImageView featuredFilesMore;
    private ImageView latestFilesMore;
    /**
     * Read from the tapped slide's own bundle inside the click listener, never from the slider_*
     * fields of the parse loop.
     */
    private String theBlogId;
    private String theSliderTitle;
    private String theSliderUrl;
    /**
     * Both are replaced from the fragment arguments in onCreateView, so the empty initial values
     * hold only until then; Bundle.getString gives null when a key is absent.
     */
    private String theTitle = "";
    private String keywords = "";
    /**
     * Copied from AppController in onCreateView; only the exact string "1" turns the ad row on.
     */
    private String show_advertising;

    /**
     * Scratch values that the slider loop overwrites for every item, so after the loop they hold
     * the last slide's data; anything a click needs is copied into each slide's bundle instead.
     */
    private String slider_id;
    private String slider_title;
    private String slider_image;
    private String slider_description;
    private String slider_url;
    private String blog_id;
    private String sliderClick;

    /**
     * Each list is the same instance its adapter was built with: listeners append to it and call
     * notifyDataSetChanged, and onCreateView clears it before the new request starts.
     */
    private List<CategoryModel> categoryModelList = new ArrayList<>();
    private List<FileModel> specialFileModelList = new ArrayList<>();
    private List<FileModel> featuredFileModelList = new ArrayList<>();
    private List<FileModel> latestFileModelList = new ArrayList<>();

    private ConstraintLayout constraintLayoutHome;
    private RecyclerView recyclerViewCategory;
    private RecyclerView recyclerViewSpecialFiles;
    private RecyclerView recyclerViewFeaturedFiles;
    private RecyclerView recyclerViewLatestFiles;
    private CategoryAdapter categoryAdapter;

    private FileAdapter specialFileAdapter;
    private FileAdapter featuredFileAdapter;
    private FileAdapter latestFileAdapter;

    /**
     * Set to true by the slider, category and special-file listeners as they parse items; the
     * featured and latest rows do not take part. An empty array leaves its flag false, and nothing
     * in this class resets a flag, so after a view rebuild they may already be true.
     */
    private Boolean loadSlider = false;
    private Boolean loadCategory = false;
    private Boolean loadSpecialFile = false;

    final Map<String, String> urlImageMap = new TreeMap<>();

    ////////////////////////////for Ads
    private MaterialCardView cardViewAd;
    /**
     * Assigned only inside getRandomAd, so these ad fields stay unset when advertising is off.
     */
    private RecyclerView recyclerViewAd;
    private AdAdapter adAdapter;
    private List<AdModel> adModelList = new ArrayList<>();

    /**
     * Needs an arguments bundle, because getArguments() is dereferenced at once. It sets the
     * activity title and then builds the sections in a fixed order: slider, ads, categories,
     * special, featured and latest. Each request is fired only after its adapter is attached, so
     * every response finds an adapter to notify.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);

        theTitle = getArguments().getString("theTitle");
        keywords = getArguments().getString("theKeywords");

        getActivity().setTitle(theTitle);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("USER_SHARED", Context.MODE_PRIVATE);
        String rv_type = sharedPreferences.getString("rv_type", "rv_post_small_image_card");

        constraintLayoutHome = view.findViewById(R.id.constraintLayoutHome);

        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        // Already visible here, so the later flag checks in the listeners only set the same state
        // again.
        nestedScrollView.setVisibility(View.VISIBLE);

        frameLayout = view.findViewById(R.id.frameLayout);
        frameLayout.setVisibility(View.VISIBLE);

        progressBarFragmentHome = view.findViewById(R.id.progressBarFragmentHome);
        progressBarFragmentHome.setVisibility(View.VISIBLE);

        topSliderLayout = view.findViewById(R.id.topSliderLayout);
        // Hidden until the slider listener adds a slide and sets it VISIBLE.
        topSliderLayout.setVisibility(View.GONE);

        // Sent before the ad and row setup; the slider's transformer, indicator and duration are
        // applied inside its listener rather than here.
        volleyGetImagesSlider();

        show_advertising = ((AppController) getActivity().getApplication()).getShow_advertising();
        cardViewAd = view.findViewById(R.id.cardViewAd);
        // Calling equals on the literal is null-safe, so a missing setting just leaves the ad card
        // hidden.
        if("1".equals(show_advertising)){
            getRandomAd(view);
        }

        recyclerViewCategory = view.findViewById(R.id.recyclerViewCategory);
        recyclerViewCategory.setHasFixedSize(true);
        categoryAdapter = new CategoryAdapter(getActivity(), categoryModelList, "rv_category_grid_game");
        // Clearing after construction empties the very list the adapter holds. When the view is
        // rebuilt from the back stack, the field still carries the earlier results, and without
        // this step the new response would be appended after them.
        categoryModelList.clear();
        // Three columns, so for example seven categories fill rows of 3, 3 and 1.
        recyclerViewCategory.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerViewCategory.setAdapter(categoryAdapter);
        volleyGetCategories();

        recyclerViewSpecialFiles = view.findViewById(R.id.recyclerViewSpecialFiles);
        recyclerViewSpecialFiles.setHasFixedSize(true);
        specialFileAdapter = new FileAdapter(getActivity(), specialFileModelList, "rv_file");
        specialFileModelList.clear();
        // Horizontal, non-reversed layout, so the special files scroll sideways in server order.
        recyclerViewSpecialFiles.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewSpecialFiles.setAdapter(specialFileAdapter);
        volleyGetSpecialFiles();

        specialFilesMore = view.findViewById(R.id.specialFilesMore);
        // Sends theFileType "specialFiles", the same key the special-file request reads from data,
        // and theTypeId "2", the same type_id value the file requests post.
        specialFilesMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String theTitle = getString(R.string.txt_special_games);
                String theFileType = "specialFiles";
                String theURL = Config.GET_SPECIAL_FILES;
                String theKeyword = "";

                Fragment resultFragment = new ResultFragment();
                Bundle bundle = new Bundle();
                bundle.putString("theTitle", theTitle);
                bundle.putString("theFileType", theFileType);
                bundle.putString("theTypeId", "2");
                bundle.putString("theURL", theURL);
                bundle.putString("theKeyword", theKeyword);
                resultFragment.setArguments(bundle);
                // Replaces the activity's container rather than this fragment's own view and adds
                // the change to the back stack, so pressing Back rebuilds this view and reruns
                // onCreateView.
                getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit).replace(R.id.mainActivityRelativeLayoutContainer, resultFragment).addToBackStack(null).commit();
            }
        });

        recyclerViewFeaturedFiles = view.findViewById(R.id.recyclerViewFeaturedFiles);
        recyclerViewFeaturedFiles.setHasFixedSize(true);
        featuredFileAdapter = new FileAdapter(getActivity(), featuredFileModelList, "rv_file");
        featuredFileModelList.clear();
        recyclerViewFeaturedFiles.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewFeaturedFiles.setAdapter(featuredFileAdapter);
        volleyGetFeaturedFiles();

        featuredFilesMore = view.findViewById(R.id.featuredFilesMore);
        // Same navigation as the special row, but with the featured title, the "featuredFiles"
        // type and the featured URL.
        featuredFilesMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				String theTitle = getString(R.string.txt_featured_games);
                String theFileType = "featuredFiles";
                String theURL = Config.GET_FEATURED_FILES;
                String theKeyword = "";

                Fragment resultFragment = new ResultFragment();
                Bundle bundle = new Bundle();
                bundle.putString("theTitle", theTitle);
                bundle.putString("theFileType", theFileType);
                bundle.putString("theTypeId", "2");
                bundle.putString("theURL", theURL);
                bundle.putString("theKeyword", theKeyword);
                resultFragment.setArguments(bundle);
                getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit).replace(R.id.mainActivityRelativeLayoutContainer, resultFragment).addToBackStack(null).commit();
            }
        });

        recyclerViewLatestFiles = view.findViewById(R.id.recyclerViewLatestFiles);
        recyclerViewLatestFiles.setHasFixedSize(true);
        latestFileAdapter = new FileAdapter(getActivity(), latestFileModelList, "rv_file");
        latestFileModelList.clear();
        recyclerViewLatestFiles.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewLatestFiles.setAdapter(latestFileAdapter);
        volleyGetLatestFiles();

        latestFilesMore = view.findViewById(R.id.latestFilesMore);
        // Same navigation pattern for the latest row.
        latestFilesMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String theTitle = getString(R.string.txt_latest_games);
                // "allFiles" is also the array key that volleyGetLatestFiles reads from the
                // response.
                String theFileType = "allFiles";
                String theURL = Config.GET_LATEST_FILES;
                String theKeyword = "";

                Fragment resultFragment = new ResultFragment();
                Bundle bundle = new Bundle();
                bundle.putString("theTitle", theTitle);
                bundle.putString("theFileType", theFileType);
                bundle.putString("theTypeId", "2");
                bundle.putString("theURL", theURL);
                bundle.putString("theKeyword", theKeyword);
                resultFragment.setArguments(bundle);
                getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit).replace(R.id.mainActivityRelativeLayoutContainer, resultFragment).addToBackStack(null).commit();
            }
        });

        return view;
    }//end onCreateView

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slider cycles on a timer of its own until it is stopped.
        topSliderLayout.stopAutoCycle();
    }

    /**
     * Posts the slider query and turns each item of data.imagesSlider into a TextSliderView whose
     * tap opens either a file page or a URL.
     */
    private void volleyGetImagesSlider() {
        progressBarFragmentHome.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);

        JSONObject my_object = new JSONObject();
        // JSONObject.put throws only for a null name or a non-finite number, so with these literal
        // values the catch is not reached.
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("type_id", 1);
            my_object.put("category_type_id", 2);
            my_object.put("locale", SplashActivity.lang_locale);
            my_object.put("limit", 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A response can arrive after the fragment has been detached; getActivity() would
                // then be null, and the slides below need an activity as their context.
                if (!isAdded()) {
                    return;
                }
                try {
                    // Data and imagesSlider are looked up again on every pass. A missing key
                    // throws JSONException, which ends the loop but keeps the slides already
                    // added.
                    for (int i = 0; i < response.getJSONObject("data").getJSONArray("imagesSlider").length(); i++) {
                        JSONObject dataObject = response.getJSONObject("data");

                        JSONArray imagesSliderArray = dataObject.getJSONArray("imagesSlider");
                        JSONObject item = imagesSliderArray.getJSONObject(i);
                        slider_id = item.getString("id");
                        blog_id = item.getString("blog_id");
                        slider_title = item.getString("title");
                        slider_url = item.getString("url");
                        slider_image = item.getString("image");
                        // The server gives only a file name, so for example "a.jpg" becomes
                        // Config.SLIDER_IMAGE_URL followed by "a.jpg".
                        slider_image = Config.SLIDER_IMAGE_URL + slider_image;

                        TextSliderView textSliderView = new TextSliderView(getActivity());
                        textSliderView
                                .description(slider_title)
                                .errorDisappear(true)
                                .image(slider_image)
                                .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                                .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                    @Override
                                    public void onSliderClick(BaseSliderView slider) {
                                        // The slider_* fields hold the last slide by the time
                                        // anyone taps, so the values are taken from the bundle
                                        // attached to this slide.
                                        theSliderTitle = slider.getBundle().getString("sliderTitle");
                                        theSliderUrl = slider.getBundle().getString("sliderUrl");
                                        theBlogId = slider.getBundle().getString("blogId");

                                        // A blog id such as "57" opens FileDetailsActivity with
                                        // fileId "57"; only the exact string "0" falls through to
                                        // opening sliderUrl in an external viewer.
                                        if(!theBlogId.equals("0")){
                                            Intent intentPost = new Intent(getActivity(), FileDetailsActivity.class);
                                            intentPost.putExtra("fileId", theBlogId);
                                            getActivity().startActivity(intentPost);
                                        }
                                        else{
                                            // ACTION_VIEW on the parsed URL lets the system pick a
                                            // handler, such as a browser, for the slide's link.
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(theSliderUrl)));
                                        }
                                    }
                                });

                        //add your extra information
                        textSliderView.bundle(new Bundle());
                        // Filled after the click listener is set, which is fine because the
                        // listener reads the bundle only when a tap happens.
                        textSliderView.getBundle().putString("sliderTitle", slider_title);
                        textSliderView.getBundle().putString("blogId", blog_id);
                        textSliderView.getBundle().putString("sliderUrl", slider_url);

                        topSliderLayout.addSlider(textSliderView);
                        // These settings are reapplied with the same values for every slide; the
                        // slider only becomes visible once the first slide is added.
                        topSliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
                        topSliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
                        topSliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
                        // Each slide stays for 5000 ms, that is five seconds, before auto-cycling
                        // moves on.
                        topSliderLayout.setDuration(5000);
                        topSliderLayout.setVisibility(View.VISIBLE);

                        loadSlider = true;
                        // Only categories and special files are checked here, since loadSlider has
                        // just been set true on the line above.
                        if (loadCategory & loadSpecialFile) {
                            nestedScrollView.setVisibility(View.VISIBLE);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Log.d("MyTag", "Volley Catch Error: " + response);
                }
                // Sits outside the try, so the bar and overlay are hidden after both a full parse
                // and a parse failure.
                progressBarFragmentHome.setVisibility(View.INVISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error no slide is added, so the slider stays GONE.
                progressBarFragmentHome.setVisibility(View.INVISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());
            }
        };

        // A POST with the JSON body above; the queue in AppController carries out the request and
        // calls the listeners back.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Config.GET_IMAGES_SLIDER, my_object, listener, errorListener);
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Fetches data.categories and appends one CategoryModel per item to the grid's list.
     */
    private void volleyGetCategories() {
        progressBarFragmentHome.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);

        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("locale", SplashActivity.lang_locale);
            my_object.put("parent_id", "0");
            my_object.put("type_id", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject dataObject = response.getJSONObject("data");

                    JSONArray categoriesArray = dataObject.getJSONArray("categories");

                    // notifyDataSetChanged runs once per item, so the whole grid is rebound after
                    // each category is added.
                    for (int i = 0; i < categoriesArray.length(); i++) {
                        CategoryModel categoryModel = new CategoryModel();
                        JSONObject item = categoriesArray.getJSONObject(i);
                        categoryModel.setId(item.getString("id"));
                        categoryModel.setParent_id(item.getString("parent_id"));
                        categoryModel.setType_id(item.getString("type_id"));
                        categoryModel.setTitle(item.getString("title"));
                        categoryModel.setImage(item.getString("image"));
                        categoryModel.setColor(item.getString("color"));

                        categoryModelList.add(categoryModel);
                        categoryAdapter.notifyDataSetChanged();

                        // The category flag becomes true on the first parsed item; with an empty
                        // array it stays false.
                        loadCategory = true;
                        if (loadSlider & loadCategory & loadSpecialFile) {
                            nestedScrollView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    // The parse error is shown to the user as a long toast as well as logged.
                    Toast.makeText(getActivity(), "Volley Catch Error: " + e, Toast.LENGTH_LONG).show();
                }
                progressBarFragmentHome.setVisibility(View.INVISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());
                // On a request error only the progress bar is hidden here.
                progressBarFragmentHome.setVisibility(View.INVISIBLE);
            }
        };

        JsonObjectRequest requestCategory = new JsonObjectRequest(Request.Method.POST, Config.GET_CATEGORIES, my_object, listener, errorListener);
        AppController.getInstance().addToRequestQueue(requestCategory);
    }

    /**
     * Fetches data.specialFiles and appends one FileModel per item to the special row; this is the
     * third request tracked by the load flags.
     */
    private void volleyGetSpecialFiles() {
        progressBarFragmentHome.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);

        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("structure_id", "4");
            my_object.put("type_id", "2");
            my_object.put("keyword", "");
            my_object.put("locale", SplashActivity.lang_locale);
            // The last_id of 0 and the limit of "10" are sent unchanged on every call, since this
            // screen requests only a single page.
            my_object.put("last_id", 0);
            my_object.put("limit", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject dataObject = response.getJSONObject("data");

                    JSONArray specialFilesArray = dataObject.getJSONArray("specialFiles");

                    for (int i = 0; i < specialFilesArray.length(); i++) {
                        FileModel fileModel = new FileModel();
                        JSONObject item = specialFilesArray.getJSONObject(i);
                        fileModel.setId(item.getString("id"));
                        fileModel.setCategory_id(item.getString("category_id"));
                        fileModel.setCategory_title(item.getString("category_title"));
                        fileModel.setUpdated_at(item.getString("updated_at"));
                        fileModel.setTitle(item.getString("title"));
                        fileModel.setImage(item.getString("image"));
                        fileModel.setPower_ribbon(item.getString("power_ribbon"));

                        specialFileModelList.add(fileModel);
                        specialFileAdapter.notifyDataSetChanged();

                        // Set for each item; the visibility check passes only after the slider and
                        // category listeners have also set their flags.
                        loadSpecialFile = true;
                        if (loadSlider & loadCategory & loadSpecialFile) {
                            nestedScrollView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Toast.makeText(getActivity(), "Volley Catch Error: " + e, Toast.LENGTH_LONG).show();
                }
                progressBarFragmentHome.setVisibility(View.INVISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());
                progressBarFragmentHome.setVisibility(View.INVISIBLE);
            }
        };

        JsonObjectRequest requestFiles = new JsonObjectRequest(Request.Method.POST, Config.GET_SPECIAL_FILES, my_object, listener, errorListener);
        AppController.getInstance().addToRequestQueue(requestFiles);
    }

    /**
     * Posts the same body as the special request except that it sends no keyword field; it reads
     * data.featuredFiles and sets no load flag.
     */
    private void volleyGetFeaturedFiles() {
        progressBarFragmentHome.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);

        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("structure_id", "4");
            my_object.put("type_id", "2");
            my_object.put("locale", SplashActivity.lang_locale);
            my_object.put("last_id", 0);
            my_object.put("limit", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject dataObject = response.getJSONObject("data");

                    JSONArray featuredFilesArray = dataObject.getJSONArray("featuredFiles");

                    for (int i = 0; i < featuredFilesArray.length(); i++) {
                        FileModel fileModel = new FileModel();
                        JSONObject item = featuredFilesArray.getJSONObject(i);
                        fileModel.setId(item.getString("id"));
                        fileModel.setCategory_id(item.getString("category_id"));
                        fileModel.setCategory_title(item.getString("category_title"));
                        fileModel.setUpdated_at(item.getString("updated_at"));
                        fileModel.setTitle(item.getString("title"));
                        fileModel.setImage(item.getString("image"));
                        fileModel.setPower_ribbon(item.getString("power_ribbon"));

                        // Parsed items are appended to whatever the list already holds;
                        // onCreateView's clear is what keeps them from piling up across view
                        // rebuilds.
                        featuredFileModelList.add(fileModel);
                        featuredFileAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Toast.makeText(getActivity(), "Volley Catch Error: " + e, Toast.LENGTH_LONG).show();
                }
                progressBarFragmentHome.setVisibility(View.INVISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());
                progressBarFragmentHome.setVisibility(View.INVISIBLE);
            }
        };

        JsonObjectRequest requestFiles = new JsonObjectRequest(Request.Method.POST, Config.GET_FEATURED_FILES, my_object, listener, errorListener);
        AppController.getInstance().addToRequestQueue(requestFiles);
    }

    /**
     * Posts the same body as the featured request to the latest-files URL and reads the
     * data.allFiles array.
     */
    private void volleyGetLatestFiles() {
        progressBarFragmentHome.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);

        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("structure_id", "4");
            my_object.put("type_id", "2");
            my_object.put("locale", SplashActivity.lang_locale);
            my_object.put("last_id", 0);
            my_object.put("limit", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject dataObject = response.getJSONObject("data");

                    // The array key here is "allFiles", not "latestFiles", and it matches the file
                    // type that the latest row's "more" icon passes on.
                    JSONArray latestFilesArray = dataObject.getJSONArray("allFiles");

                    for (int i = 0; i < latestFilesArray.length(); i++) {
                        FileModel fileModel = new FileModel();
                        JSONObject item = latestFilesArray.getJSONObject(i);
                        fileModel.setId(item.getString("id"));
                        fileModel.setCategory_id(item.getString("category_id"));
                        fileModel.setCategory_title(item.getString("category_title"));
                        fileModel.setUpdated_at(item.getString("updated_at"));
                        fileModel.setTitle(item.getString("title"));
                        fileModel.setImage(item.getString("image"));
                        fileModel.setPower_ribbon(item.getString("power_ribbon"));

                        // The latest row also leaves the load flags untouched, so it does not
                        // affect when the scroll view is made visible.
                        latestFileModelList.add(fileModel);
                        latestFileAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Toast.makeText(getActivity(), "Volley Catch Error: " + e, Toast.LENGTH_LONG).show();
                }
                progressBarFragmentHome.setVisibility(View.INVISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());
                progressBarFragmentHome.setVisibility(View.INVISIBLE);
            }
        };

        JsonObjectRequest requestFiles = new JsonObjectRequest(Request.Method.POST, Config.GET_LATEST_FILES, my_object, listener, errorListener);
        AppController.getInstance().addToRequestQueue(requestFiles);
    }

    ///////////////////////////////advertising///////////////////////////////
    private void getRandomAd(View view) {
        // Runs only when advertising is on; it builds the horizontal ad row, clears its list for
        // the same back-stack reason as the other rows, then requests the ads.
        recyclerViewAd = view.findViewById(R.id.recyclerViewAd);
        recyclerViewAd.setHasFixedSize(true);
        adAdapter = new AdAdapter(getActivity(), adModelList);
        adModelList.clear();
        recyclerViewAd.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewAd.setAdapter(adAdapter);
        volleyGetAds();
    }

    /**
     * Shows only the progress bar, not the overlay, while the ad request is in flight.
     */
    private void volleyGetAds() {
        progressBarFragmentHome.setVisibility(View.VISIBLE);

        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            // These numbers are posted unchanged, as integers rather than strings.
            my_object.put("ad_type_id", 3);
            my_object.put("ad_place_id", 14);
            my_object.put("limit", 8);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONObject dataObject = response.getJSONObject("data");

                    JSONArray adsArray = dataObject.getJSONArray("ads");

                    for (int i = 0; i < adsArray.length(); i++) {
                        AdModel adModel = new AdModel();
                        JSONObject item = adsArray.getJSONObject(i);
                        adModel.setId(item.getString("id"));
                        adModel.setTitle(item.getString("title"));
                        adModel.setDescription(item.getString("description"));
                        adModel.setImage(item.getString("image"));
                        adModel.setUrl(item.getString("url"));

                        adModelList.add(adModel);
                        adAdapter.notifyDataSetChanged();
                        // The card is made visible only once at least one ad has parsed; with an
                        // empty array it keeps the visibility set in its layout.
                        cardViewAd.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Toast.makeText(getActivity(), "Volley Catch Error: " + e, Toast.LENGTH_LONG).show();
                }
                // Hides the bar that every request shares, even if other requests are still
                // pending.
                progressBarFragmentHome.setVisibility(View.INVISIBLE);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());
                progressBarFragmentHome.setVisibility(View.INVISIBLE);
            }
        };

        // Queued on the same AppController queue as the content requests, so its answer may come
        // before or after theirs.
        JsonObjectRequest requestPost = new JsonObjectRequest(Request.Method.POST, Config.GET_ADS, my_object, listener, errorListener);
        AppController.getInstance().addToRequestQueue(requestPost);
    }
}
