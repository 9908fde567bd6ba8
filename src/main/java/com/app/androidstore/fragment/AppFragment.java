/*
 * Builds a store home screen for one content type out of six POST requests sent through the shared
 * Volley queue: an image slider, a horizontal category row, three horizontal file rows (special,
 * featured, latest) and, when the application's advertising flag is "1", a row of ads.
 * onCreateView finds each section's view, attaches an adapter over an empty list and then sends
 * that section's request. Each response listener parses the "data" object, appends models to the
 * list and notifies the adapter. All requests share one progress bar and one frame, and write to a
 * set of Boolean load flags. Tapping a row's "more" icon replaces this fragment with a
 * ResultFragment for that row's endpoint.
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
 * Needs an arguments Bundle holding "theTitle" and "theKeywords". getArguments() is used without a
 * null check, so creating this fragment without arguments throws in onCreateView.
 */
public class AppFragment extends Fragment {

    /**
     * Holds one TextSliderView page per parsed slider item and keeps auto-cycling until
     * onDestroyView stops it.
     */
    private SliderLayout topSliderLayout;
    /**
     * Both fields are overwritten from the arguments in onCreateView, so the empty defaults only
     * last until then.
     */
    private String theTitle = "", keywords = "";
    private String power_ribbon;

    private ConstraintLayout constraintLayoutHome;
    private NestedScrollView nestedScrollView;

    /**
     * All four rows use horizontal LinearLayoutManagers, so each one scrolls sideways inside the
     * vertical NestedScrollView.
     */
    private RecyclerView recyclerViewCategory, recyclerViewSpecialFiles, recyclerViewFeaturedFiles, recyclerViewLatestFiles;
    private ImageView specialFilesMore, featuredFilesMore, latestFilesMore;
    private CategoryAdapter categoryAdapter;
    /**
     * The three file adapters share the "rv_file" layout key and differ only in the list each one
     * was built with.
     */
    private FileAdapter specialFileAdapter, featuredFileAdapter, latestFileAdapter;
    /**
     * Each list is passed to its adapter once, in onCreateView. Response listeners append to that
     * same list object and then notify the adapter, so assigning a new list here would leave the
     * adapter out of step with later additions.
     */
    private List<CategoryModel> categoryModelList = new ArrayList<>();
    private List<FileModel> specialFileModelList = new ArrayList<>();
    private List<FileModel> featuredFileModelList = new ArrayList<>();
    private List<FileModel> latestFileModelList = new ArrayList<>();

    // Ads
    private RecyclerView recyclerViewAd;
    private MaterialCardView cardViewAd;
    private AdAdapter adAdapter;
    /**
     * Read from the AppController application object in onCreateView. Only the exact string "1"
     * sends the ad request.
     */
    private String show_advertising;
    /**
     * Created in the constructor and cleared again in getRandomAd, so reloading the view does not
     * repeat ads.
     */
    private List<AdModel> adModelList;

    // Slider
    private String slider_id, slider_title, slider_url, slider_description, slider_image, blog_id;
    /**
     * The slider_* fields above are overwritten by every loop pass and end up holding the last
     * parsed item. These three are filled only at click time, from the bundle of the page that was
     * tapped.
     */
    private String sliderClick, theSliderTitle, theSliderUrl, theBlogId;

    // Progress
    private ProgressBar progressBarFragmentHome;
    /**
     * Made visible together with the progress bar while requests run, and hidden again by the
     * response handlers.
     */
    private FrameLayout frameLayout;

    // All loads
    private Boolean loadSlider = false, loadCategory = false, loadSpecialFile = false, loadFeaturedFile = false;

    final Map<String, String> urlImageMap = new TreeMap<>();

    /**
     * The framework recreates fragments through a public no-argument constructor, so every input
     * has to come from the arguments Bundle and not from constructor parameters.
     */
    public AppFragment() {
        adModelList = new ArrayList<>();
    }

    /**
     * Every section is set up in the same order: find its view, attach a layout manager and an
     * adapter, then send its request. The request comes last so that the listener's
     * notifyDataSetChanged refreshes a RecyclerView that already has its adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app, container, false);

        // A missing key yields null, and setTitle then gets a null title.
        theTitle   = getArguments().getString("theTitle");
        keywords   = getArguments().getString("theKeywords");

        getActivity().setTitle(theTitle);

        // If "rv_type" was never stored, the default "rv_post_small_image_card" is used.
        SharedPreferences pref = getActivity().getSharedPreferences("USER_SHARED", Context.MODE_PRIVATE);
        String rv_type_result = pref.getString("rv_type", "rv_post_small_image_card");

        constraintLayoutHome = view.findViewById(R.id.constraintLayoutHome);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        // The scroll view, frame and progress bar are all made visible before any request is sent.
        // The response handlers then hide the frame and progress bar.
        nestedScrollView.setVisibility(View.VISIBLE);
        frameLayout = view.findViewById(R.id.frameLayout);
        frameLayout.setVisibility(View.VISIBLE);
        progressBarFragmentHome = view.findViewById(R.id.progressBarFragmentHome);
        progressBarFragmentHome.setVisibility(View.VISIBLE);

        // Slider
        topSliderLayout = view.findViewById(R.id.topSliderLayout);
        // Stays GONE until the first slider item has been parsed. With an empty or failed response
        // it never appears.
        topSliderLayout.setVisibility(View.GONE);
        // Must follow the lookups of the slider and progress views, because the method touches
        // them at once and its listener uses them later.
        volleyGetImagesSlider();

        // Ads
        show_advertising = ((AppController) getActivity().getApplication()).getShow_advertising();
        // Looked up before getRandomAd runs because the ads listener makes this card visible when
        // an ad arrives.
        cardViewAd = view.findViewById(R.id.cardViewAd);
        // Writing the literal first makes a null flag simply skip the ads, with no
        // NullPointerException. In that case recyclerViewAd and adAdapter stay null.
        if ("1".equals(show_advertising)) getRandomAd(view);

        // Category
        recyclerViewCategory = view.findViewById(R.id.recyclerViewCategory);
        recyclerViewCategory.setHasFixedSize(true);
        categoryAdapter = new CategoryAdapter(getActivity(), categoryModelList, "rv_category_app");
        // The fragment instance outlives its view while it sits on the back stack behind a
        // ResultFragment. onCreateView therefore runs again on return with the same list fields,
        // and clearing stops the new responses from doubling the rows.
        categoryModelList.clear();
        recyclerViewCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewCategory.setAdapter(categoryAdapter);
        volleyGetCategories();

        // Special Files
        recyclerViewSpecialFiles = view.findViewById(R.id.recyclerViewSpecialFiles);
        recyclerViewSpecialFiles.setHasFixedSize(true);
        specialFileAdapter = new FileAdapter(getActivity(), specialFileModelList, "rv_file");
        specialFileModelList.clear();
        recyclerViewSpecialFiles.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewSpecialFiles.setAdapter(specialFileAdapter);
        volleyGetSpecialFiles();

        specialFilesMore = view.findViewById(R.id.specialFilesMore);
        // Builds the five string arguments ResultFragment reads. "theTypeId" is "1", which matches
        // the type_id this screen sends, and "theFileType" is "specialFiles", the same key the
        // special-files listener reads from the response.
        specialFilesMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String theTitle     = getString(R.string.txt_special_apps);
                String theFileType  = "specialFiles";
                String theURL       = Config.GET_SPECIAL_FILES;
                String theKeyword   = "";
                Fragment resultFragment = new ResultFragment();
                Bundle b = new Bundle();
                b.putString("theTitle",         theTitle);
                b.putString("theFileType",      theFileType);
                b.putString("theTypeId",        "1");
                b.putString("theURL",           theURL);
                b.putString("theKeyword",       theKeyword);
                resultFragment.setArguments(b);
                // Replaces the activity's main container rather than a child container. Adding to
                // the back stack makes Back return to this fragment, which then rebuilds its view
                // as described above.
                getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit).replace(R.id.mainActivityRelativeLayoutContainer, resultFragment).addToBackStack(null).commit();
            }
        });

        // Featured Files
        recyclerViewFeaturedFiles = view.findViewById(R.id.recyclerViewFeaturedFiles);
        recyclerViewFeaturedFiles.setHasFixedSize(true);
        featuredFileAdapter = new FileAdapter(getActivity(), featuredFileModelList, "rv_file");
        featuredFileModelList.clear();
        recyclerViewFeaturedFiles.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewFeaturedFiles.setAdapter(featuredFileAdapter);
        volleyGetFeaturedFiles();

        featuredFilesMore = view.findViewById(R.id.featuredFilesMore);
        // Same as the special-files handler except for the title string, the "featuredFiles" type
        // key and the featured endpoint.
        featuredFilesMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String theTitle     = getString(R.string.txt_featured_apps);
                String theFileType  = "featuredFiles";
                String theURL       = Config.GET_FEATURED_FILES;
                String theKeyword   = "";
                Fragment resultFragment = new ResultFragment();
                Bundle b = new Bundle();
                b.putString("theTitle",         theTitle);
                b.putString("theFileType",      theFileType);
                b.putString("theTypeId",        "1");
                b.putString("theURL",           theURL);
                b.putString("theKeyword",       theKeyword);
                resultFragment.setArguments(b);
                getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit).replace(R.id.mainActivityRelativeLayoutContainer, resultFragment).addToBackStack(null).commit();
            }
        });

        // Latest Files
        recyclerViewLatestFiles = view.findViewById(R.id.recyclerViewLatestFiles);
        recyclerViewLatestFiles.setHasFixedSize(true);
        latestFileAdapter = new FileAdapter(getActivity(), latestFileModelList, "rv_file");
        latestFileModelList.clear();
        recyclerViewLatestFiles.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewLatestFiles.setAdapter(latestFileAdapter);
        volleyGetLatestFiles();

        latestFilesMore = view.findViewById(R.id.latestFilesMore);
        // Same pattern again. "allFiles" is the JSON array key the latest-files listener reads,
        // which is why it differs from the "latest" name used for the row.
        latestFilesMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String theTitle     = getString(R.string.txt_latest_apps);
                String theFileType  = "allFiles";
                String theURL       = Config.GET_LATEST_FILES;
                String theKeyword   = "";
                Fragment resultFragment = new ResultFragment();
                Bundle b = new Bundle();
                b.putString("theTitle",         theTitle);
                b.putString("theFileType",      theFileType);
                b.putString("theTypeId",        "1");
                b.putString("theURL",           theURL);
                b.putString("theKeyword",       theKeyword);
                resultFragment.setArguments(b);
                getParentFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit).replace(R.id.mainActivityRelativeLayoutContainer, resultFragment).addToBackStack(null).commit();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slider cycles on a timer of its own until it is stopped.
        topSliderLayout.stopAutoCycle();
    }

    /**
     * Posts a JSON body asking for at most 6 slider items of type 1. type_id, category_type_id and
     * limit are sent as numbers here, while the other requests send type_id as a string.
     */
    private void volleyGetImagesSlider() {
        progressBarFragmentHome.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);
        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id",            "1");
            my_object.put("api_key",           "YOUR_API_KEY");
            my_object.put("type_id",           1);
            my_object.put("category_type_id",  1);
            my_object.put("locale",            SplashActivity.lang_locale);
            my_object.put("limit",             6);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply can arrive after the fragment has left its activity. getActivity() is
                // then null, so the listener returns before building slider pages that need a
                // context.
                if (!isAdded()) {
                    return;
                }

                try {
                    // The "data" object and the "imagesSlider" array are looked up again on every
                    // pass and for the loop bound. A missing key throws JSONException before any
                    // slide is added; a bad item stops the loop and keeps the slides added so far.
                    for (int i = 0; i < response.getJSONObject("data").getJSONArray("imagesSlider").length(); i++) {
                        JSONObject dataObject = response.getJSONObject("data");
                        JSONArray imagesSliderArray = dataObject.getJSONArray("imagesSlider");
                        JSONObject data_item = imagesSliderArray.getJSONObject(i);

                        slider_id       = data_item.getString("id");
                        blog_id         = data_item.getString("blog_id");
                        slider_title     = data_item.getString("title");
                        slider_url      = data_item.getString("url");
                        slider_image     = data_item.getString("image");
                        // The server sends a relative image name, which is joined to the base URL
                        // by plain concatenation. For example, "a.jpg" becomes
                        // Config.SLIDER_IMAGE_URL followed by "a.jpg".
                        slider_image    = Config.SLIDER_IMAGE_URL + slider_image;

                        TextSliderView textSliderView = new TextSliderView(getActivity());
                        textSliderView
                            .description(slider_title)
                            .errorDisappear(true)
                            .image(slider_image)
                            .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                            .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                @Override
                                public void onSliderClick(BaseSliderView sliderView) {
                                    // Reads the values from the clicked page's own bundle instead
                                    // of the slider_* fields, because those fields hold only the
                                    // last item parsed.
                                    theSliderTitle = sliderView.getBundle().getString("sliderTitle");
                                    theSliderUrl   = sliderView.getBundle().getString("sliderUrl");
                                    theBlogId      = sliderView.getBundle().getString("blogId");
                                    // A blog id of "0" means the page opens its URL outside the
                                    // app. Any other value opens FileDetailsActivity with that id.
                                    // For example, blog_id "42" sends fileId "42", while "0" sends
                                    // an ACTION_VIEW intent for sliderUrl.
                                    if (!theBlogId.equals("0")) {
                                        Intent intentPost = new Intent(getActivity(), FileDetailsActivity.class);
                                        intentPost.putExtra("fileId", theBlogId);
                                        getActivity().startActivity(intentPost);
                                    } else {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(theSliderUrl)));
                                    }
                                }
                            });
                        // A new Bundle is attached to each page so that every page keeps its own
                        // title, id and URL. The click handler reads it only when tapped, so
                        // filling it after the listener is set is fine.
                        textSliderView.bundle(new Bundle());
                        textSliderView.getBundle().putString("sliderTitle", slider_title);
                        textSliderView.getBundle().putString("blogId", blog_id);
                        textSliderView.getBundle().putString("sliderUrl", slider_url);
                        topSliderLayout.addSlider(textSliderView);

                        // These calls are repeated for every item and leave the same settings each
                        // time. With zero items none of them runs, and the slider stays hidden.
                        topSliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
                        topSliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
                        topSliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
                        // Sets the auto-cycle interval to 5000 ms, so each page shows for five
                        // seconds.
                        topSliderLayout.setDuration(5000);
                        topSliderLayout.setVisibility(View.VISIBLE);

                        // The flag is set inside the loop, so an empty array never marks the
                        // slider as loaded.
                        loadSlider = true;
                        if (loadCategory & loadSpecialFile & loadFeaturedFile) nestedScrollView.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Logs the whole response next to the exception, to show which key or value
                    // failed to parse.
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Log.d("MyTag", "Volley Catch Error: " + response);
                }
                // Every response to the shown screen hides the shared overlay when it finishes,
                // without checking whether other requests are still pending. The first reply to
                // arrive therefore clears the spinner for all sections.
                progressBarFragmentHome.setVisibility(View.INVISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure adds no slides. The slider stays GONE and the overlay
                // is hidden.
                progressBarFragmentHome.setVisibility(View.INVISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());
            }
        };

        // Sends the body as a JSON POST to the slider endpoint through the application-wide
        // request queue held by AppController.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Config.GET_IMAGES_SLIDER, my_object, listener, errorListener);
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Asks for the categories with parent_id "0" and type 1 in the current locale, without a limit
     * field.
     */
    private void volleyGetCategories() {
        progressBarFragmentHome.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);
        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id",            "1");
            my_object.put("api_key",           "YOUR_API_KEY");
            my_object.put("locale",            SplashActivity.lang_locale);
            my_object.put("parent_id",         "0");
            my_object.put("type_id",           "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // A missing "data" or "categories" key throws JSONException, so no rows are
                    // added and a Toast shows the error.
                    JSONObject dataObject = response.getJSONObject("data");
                    JSONArray categoriesArray = dataObject.getJSONArray("categories");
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
                        // Notifies once per item, so n categories cause n full refreshes. Moving
                        // this call after the loop would give the same final state.
                        categoryAdapter.notifyDataSetChanged();

                        // As with the slider, only a non-empty category array sets this flag.
                        loadCategory = true;
                        if (loadSlider & loadCategory & loadSpecialFile & loadFeaturedFile) nestedScrollView.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    // The Toast uses getActivity() without an isAdded check, unlike the slider
                    // listener.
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

        JsonObjectRequest requestCategory = new JsonObjectRequest(Request.Method.POST, Config.GET_CATEGORIES, my_object, listener, errorListener);
        AppController.getInstance().addToRequestQueue(requestCategory);
    }

    /**
     * Asks for up to "10" special files of type 1 starting at last_id 0, with an empty keyword.
     * limit is a string here and a number in the slider and ads requests.
     */
    private void volleyGetSpecialFiles() {
        progressBarFragmentHome.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);
        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id",            "1");
            my_object.put("api_key",           "YOUR_API_KEY");
            my_object.put("structure_id",      "4");
            my_object.put("type_id",           "1");
            my_object.put("keyword",           "");
            my_object.put("locale",            SplashActivity.lang_locale);
            my_object.put("last_id",           0);
            my_object.put("limit",             "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONObject dataObject = response.getJSONObject("data");
                    // Reads the "specialFiles" array, the same key the "more" button passes to
                    // ResultFragment as theFileType.
                    JSONArray specialFilesArray = dataObject.getJSONArray("specialFiles");
                    for (int i = 0; i < specialFilesArray.length(); i++) {
                        FileModel fileModel = new FileModel();
                        JSONObject item = specialFilesArray.getJSONObject(i);

                        // Every field is read with getString, so a missing key in any item throws
                        // and leaves the items parsed before it in the list.
                        fileModel.setId(item.getString("id"));
                        fileModel.setCategory_id(item.getString("category_id"));
                        fileModel.setCategory_title(item.getString("category_title"));
                        fileModel.setUpdated_at(item.getString("updated_at"));
                        fileModel.setTitle(item.getString("title"));
                        fileModel.setImage(item.getString("image"));
                        fileModel.setPower_ribbon(item.getString("power_ribbon"));

                        specialFileModelList.add(fileModel);
                        specialFileAdapter.notifyDataSetChanged();

                        // Set once per item. An empty array leaves the flag false.
                        loadSpecialFile = true;
                        if (loadSlider & loadCategory & loadSpecialFile & loadFeaturedFile) nestedScrollView.setVisibility(View.VISIBLE);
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
     * Same body as the special-files request without the keyword field, posted to the featured
     * endpoint.
     */
    private void volleyGetFeaturedFiles() {
        progressBarFragmentHome.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);
        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id",            "1");
            my_object.put("api_key",           "YOUR_API_KEY");
            my_object.put("structure_id",      "4");
            my_object.put("type_id",           "1");
            my_object.put("locale",            SplashActivity.lang_locale);
            my_object.put("last_id",           0);
            my_object.put("limit",             "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONObject dataObject = response.getJSONObject("data");
                    // Reads the "featuredFiles" array from the data object; any other key makes
                    // the whole row empty.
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

                        featuredFileModelList.add(fileModel);
                        featuredFileAdapter.notifyDataSetChanged();

                        // Set once per item. An empty array leaves the flag false.
                        loadFeaturedFile = true;
                        if (loadSlider & loadCategory & loadSpecialFile & loadFeaturedFile) nestedScrollView.setVisibility(View.VISIBLE);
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
     * Same body as the featured request, posted to the latest-files endpoint.
     */
    private void volleyGetLatestFiles() {
        progressBarFragmentHome.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);
        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id",            "1");
            my_object.put("api_key",           "YOUR_API_KEY");
            my_object.put("structure_id",      "4");
            my_object.put("type_id",           "1");
            my_object.put("locale",            SplashActivity.lang_locale);
            my_object.put("last_id",           0);
            my_object.put("limit",             "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONObject dataObject = response.getJSONObject("data");
                    // The latest endpoint returns its items under "allFiles", not under a "latest"
                    // name.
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

                        latestFileModelList.add(fileModel);
                        // Unlike the other sections, this loop sets no load flag, so the latest
                        // row does not take part in the all-loaded check.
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

    // Ads
    private void getRandomAd(View view) {
        // Runs only when show_advertising is "1", so these ad fields are set only on that path.
        recyclerViewAd = view.findViewById(R.id.recyclerViewAd);
        recyclerViewAd.setHasFixedSize(true);
        adAdapter = new AdAdapter(getActivity(), adModelList);
        // Cleared for the same reason as the other lists: the instance can come back from the back
        // stack with earlier ads still in the list.
        adModelList.clear();
        recyclerViewAd.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewAd.setAdapter(adAdapter);
        volleyGetAds();
    }

    /**
     * Posts ad_type_id 3, ad_place_id 13 and limit 8 as numbers. This request shows the progress
     * bar but does not touch the frame.
     */
    private void volleyGetAds() {
        progressBarFragmentHome.setVisibility(View.VISIBLE);
        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id",            "1");
            my_object.put("api_key",           "YOUR_API_KEY");
            my_object.put("ad_type_id",        3);
            my_object.put("ad_place_id",       13);
            my_object.put("limit",             8);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONObject dataObject = response.getJSONObject("data");
                    JSONArray adsArray = dataObject.getJSONArray("ads");
                    // Each ad is read field by field with getString, so a missing key stops the
                    // loop with the earlier ads kept.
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
                        // The card is shown as soon as the first ad is parsed. With an empty array
                        // it keeps the visibility set in the layout.
                        cardViewAd.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Toast.makeText(getActivity(), "Volley Catch Error: " + e, Toast.LENGTH_LONG).show();
                }
                // Hides only the progress bar; the frame is left to the other listeners.
                progressBarFragmentHome.setVisibility(View.INVISIBLE);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());
                // A failed ad request logs the error, hides the progress bar and leaves the card
                // as it was.
                progressBarFragmentHome.setVisibility(View.INVISIBLE);
            }
        };

        JsonObjectRequest requestPost = new JsonObjectRequest(Request.Method.POST, Config.GET_ADS, my_object, listener, errorListener);
        AppController.getInstance().addToRequestQueue(requestPost);
    }

}
