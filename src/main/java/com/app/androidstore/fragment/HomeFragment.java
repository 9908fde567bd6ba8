/*
 * Builds the home screen from three independent Volley POSTs started in onCreateView: slider
 * images, top-level categories, and a post list filtered by the "theKeywords" argument. Each
 * response fills its own widget. Slider entries become TextSliderView slides, while categories and
 * posts are appended to lists bound to RecyclerView adapters. All three share one progress bar and
 * frame layout overlay; each request shows it, and whichever completes first hides the progress
 * bar while others may still be loading. An empty post list or a failed post request replaces the
 * whole fragment with NoItemFragment.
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
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.app.androidstore.activity.PostDetailsActivity;
import com.app.androidstore.activity.SplashActivity;
import com.app.androidstore.adapter.CategoryAdapter;
import com.app.androidstore.adapter.PostAdapter;
import com.app.androidstore.app.AppController;
import com.app.androidstore.app.Config;
import com.app.androidstore.model.CategoryModel;
import com.app.androidstore.model.PostModel;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs arguments containing "theTitle" and "theKeywords".
 */
public class HomeFragment extends Fragment {

    /**
     * Fields of the fragment, so they outlive a destroyed view; onCreateView clears them before
     * loading again.
     */
    private List<PostModel> latestPostModelList = new ArrayList<>();
    private List<CategoryModel> categoryModelList = new ArrayList<>();
    private RecyclerView recyclerViewCategory, recyclerViewPost;
    private CategoryAdapter categoryAdapter;
    private ConstraintLayout constraintLayoutHome;
    private PostAdapter postAdapter;
    private NestedScrollView nestedScrollView;
    private ProgressBar progressBarFragmentHome;
    private FrameLayout frameLayout;

    final Map<String, String> urlImageMap = new TreeMap<>();
    private SliderLayout topSliderLayout;
    /**
     * Rewritten on every slider loop pass, so after loading they hold only the last entry. Clicks
     * therefore read each slide's own bundle instead.
     */
    private String slider_id, blog_id, slider_title, slider_url, slider_image, slider_description, sliderClick, theSliderTitle, theSliderUrl, theBlogId;

    private String theTitle = "", keywords = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // An empty keywords string is passed through as is to the posts request.
        theTitle = getArguments().getString("theTitle");
        keywords = getArguments().getString("theKeywords");
        getActivity().setTitle(theTitle);

        SharedPreferences prefRvType = getActivity().getSharedPreferences("USER_SHARED", Context.MODE_PRIVATE);
        // Falls back to "rv_post_small_image_card" when no preference is stored; the value goes
        // unchanged to PostAdapter.
        String rv_type = prefRvType.getString("rv_type", "rv_post_small_image_card");

        // C O N S T R A I N T   L A Y O U T   H O M E
        constraintLayoutHome = view.findViewById(R.id.constraintLayoutHome);

        // F R A M E   L A Y O U T
        frameLayout = view.findViewById(R.id.frameLayout);
        frameLayout.setVisibility(View.VISIBLE);

        // P R O G R E S S   B A R
        progressBarFragmentHome = view.findViewById(R.id.progressBarFragmentHome);
        progressBarFragmentHome.setVisibility(View.VISIBLE);

        // T O P   S L I D E R   L A Y O U T
        topSliderLayout = view.findViewById(R.id.topSliderLayout);
        // Stays hidden unless the response adds at least one slide.
        topSliderLayout.setVisibility(View.GONE);
        volleyGetImagesSlider();

        // R E C Y C L E R   V I E W   C A T E G O R Y
        recyclerViewCategory = view.findViewById(R.id.recyclerViewCategory);
        recyclerViewCategory.setHasFixedSize(true);

        categoryAdapter = new CategoryAdapter(getActivity(), categoryModelList, "rv_category");
        // Without this, a view recreated from the back stack would append a second copy of the
        // categories.
        categoryModelList.clear();

        // Categories scroll horizontally; posts below use the default vertical layout.
        recyclerViewCategory.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
        recyclerViewCategory.setAdapter(categoryAdapter);
        volleyGetCategories();
        
        // R E C Y C L E R   V I E W   P O S T
        recyclerViewPost = view.findViewById(R.id.recyclerViewPost);
        recyclerViewPost.setHasFixedSize(true);

        postAdapter = new PostAdapter(getActivity(), latestPostModelList, rv_type);
        // Cleared for the same reason as the category list before requesting posts again.
        latestPostModelList.clear();

        recyclerViewPost.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewPost.setAdapter(postAdapter);
        volleyGetPostsList(keywords);

        return view;
    }

    /**
     * The slider is stopped after the superclass call; its view reference is still held in the
     * field.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The slider cycles on a timer of its own until it is stopped.
        topSliderLayout.stopAutoCycle();
    }

    /**
     * Asks for up to 6 slides with the type filter below, in the locale chosen at splash.
     */
    private void volleyGetImagesSlider(){

        progressBarFragmentHome.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);

        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id", 1);
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("type_id", 1);
            my_object.put("locale", SplashActivity.lang_locale);
            my_object.put("limit", 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The slider views need a live activity, and getActivity() is null once detached.
                if (!isAdded()) {
                    return;
                }

                try {
                    JSONObject dataObject = response.getJSONObject("data");
                    JSONArray imagesSliderArray = dataObject.getJSONArray("imagesSlider");
                    // An empty array adds no slides, so the slider stays hidden and only the
                    // overlay is cleared.
                    for (int i = 0; i < imagesSliderArray.length(); i++ ) {
                        JSONObject imagesSliderObject = imagesSliderArray.getJSONObject(i);

                        slider_id = imagesSliderObject.getString("id");
                        blog_id = imagesSliderObject.getString("blog_id");
                        slider_title = imagesSliderObject.getString("title");
                        slider_url = imagesSliderObject.getString("url");
                        slider_image = imagesSliderObject.getString("image");
                        // The server sends a bare image name, which is joined onto the base slider
                        // image URL.
                        slider_image = Config.SLIDER_IMAGE_URL + slider_image;

                        TextSliderView textSliderView = new TextSliderView(getActivity());

                        textSliderView.description(slider_title)
                                .errorDisappear(true)
                                .image(slider_image)
                                .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                                .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                    @Override
                                    public void onSliderClick(BaseSliderView baseSliderView) {

                                        theSliderTitle = baseSliderView.getBundle().getString("sliderTitle");
                                        theSliderUrl = baseSliderView.getBundle().getString("sliderUrl");
                                        theBlogId = baseSliderView.getBundle().getString("blogId");

                                        // A blog id of "0" means the slide is not tied to a post,
                                        // and its url is opened with ACTION_VIEW. Otherwise, blog
                                        // id "12" opens PostDetailsActivity with postId "12".
                                        if (!theBlogId.equals("0"))
                                        {
                                            Intent intentPost = new Intent(getActivity(), PostDetailsActivity.class);
                                            intentPost.putExtra("postId", theBlogId);
                                            getActivity().startActivity(intentPost);
                                        }
                                        else
                                        {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(theSliderUrl)));
                                        }
                                    }
                                });

                        //add your extra information
                        textSliderView.bundle(new Bundle());

                        textSliderView.getBundle()
                                .putString("sliderTitle", slider_title);

                        textSliderView.getBundle()
                                .putString("blogId", blog_id);

                        textSliderView.getBundle()
                                .putString("sliderUrl", slider_url);

                        topSliderLayout.addSlider(textSliderView);

                        // Applied again for every slide with the same values; visibility switches
                        // on once the first slide is added.
                        topSliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
                        topSliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
                        topSliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Visible);
                        topSliderLayout.setDuration(5000);
                        topSliderLayout.setVisibility(View.VISIBLE);
                    }

                } catch(JSONException e) {
                    e.printStackTrace();
                    Log.d( "MyTag" , "Volley Catch Error: " + e);
                    Log.d( "MyTag" , "Volley Catch Error: " + response);
                }

                // Clears the overlay even when parsing failed partway; slides added before the
                // failure stay.
                progressBarFragmentHome.setVisibility(View.INVISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A failed slider request leaves the slider hidden and shows no error screen.
                progressBarFragmentHome.setVisibility(View.INVISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
                Log.d( "MyTag" , "Volley Error 1: " + error);
                Log.d( "MyTag" , "Volley Error 2: " + error.getMessage());
            }
        };

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST, Config.GET_IMAGES_SLIDER, my_object,
                listener, errorListener
        );

        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Requests categories with the fixed parent and type filters below, in the current locale.
     */
    private void volleyGetCategories(){

        progressBarFragmentHome.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);

        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("locale", SplashActivity.lang_locale);
            my_object.put("parent_id", "0");
            my_object.put("type_id", "3");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONObject dataObject = response.getJSONObject("data");
                    JSONArray categoriesArray = dataObject.getJSONArray("categories");

                    // Each entry's six fields are read as strings; a missing key throws and stops
                    // the loop, keeping earlier entries.
                    for(int i = 0; i < categoriesArray.length(); i++){
                        CategoryModel categoryModel = new CategoryModel();

                        JSONObject categoriesObject = categoriesArray.getJSONObject(i);
                        categoryModel.setId(categoriesObject.getString("id"));
                        categoryModel.setParent_id(categoriesObject.getString("parent_id"));
                        categoryModel.setType_id(categoriesObject.getString("type_id"));
                        categoryModel.setTitle(categoriesObject.getString("title"));
                        categoryModel.setImage(categoriesObject.getString("image"));
                        categoryModel.setColor(categoriesObject.getString("color"));

                        categoryModelList.add(categoryModel);
                        // Notifying after every add rebinds the whole list once per category.
                        categoryAdapter.notifyDataSetChanged();
                    }

                } catch(JSONException e) {
                    e.printStackTrace();
                    Log.d( "MyTag" , "Volley Catch Error: " + e);
                    Toast.makeText(getActivity(), "Volley Catch Error: " + e, Toast.LENGTH_LONG).show();
                }

                progressBarFragmentHome.setVisibility(View.INVISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d( "MyTag" , "Volley Error 1: " + error);
                Log.d( "MyTag" , "Volley Error 2: " + error.getMessage());

                // Only the progress bar is hidden on this path; the frame layout keeps its current
                // visibility.
                progressBarFragmentHome.setVisibility(View.INVISIBLE);
            }
        };

        JsonObjectRequest requestCategory = new JsonObjectRequest(
                Request.Method.POST, Config.GET_CATEGORIES, my_object,
                listener, errorListener
        );

        AppController.getInstance().addToRequestQueue(requestCategory);
    }

    /**
     * Asks for at most 120 posts matching the keywords in the current locale.
     */
    private void volleyGetPostsList(String keywords){

        progressBarFragmentHome.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);

        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("locale", SplashActivity.lang_locale);
            my_object.put("keywords", keywords);
            my_object.put("limit", 120);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (!isAdded()) {
                    return;
                }

                try {

                    JSONObject dataObject = response.getJSONObject("data");
                    JSONArray postsArray = dataObject.getJSONArray("posts");

                    // With no posts, the home screen is replaced by a "no data" screen titled with
                    // this fragment's title. The loop below then runs zero times.
                    if(postsArray.length() == 0){

                        String messageImage = "img_no_data_found";
                        String messageTitle = getString(R.string.txt_no_data);
                        String messageDescription = getString(R.string.txt_no_data_description);
                        String messageButton = getString(R.string.txt_go_back);

                        /////////////////////////////////////////////// F R A G M E N T ///////////////////////////////////////////////

                        Fragment noItemFragment = new NoItemFragment();

                        Bundle bundle = new Bundle();
                        bundle.putString("theTitle", theTitle);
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

                    for(int i = 0; i < postsArray.length(); i++){
                        PostModel postModel = new PostModel();

                        JSONObject postsObject = postsArray.getJSONObject(i);
                        postModel.setId(postsObject.getString("id"));
                        postModel.setTitle(postsObject.getString("title"));
                        postModel.setImage(postsObject.getString("image"));
                        postModel.setCategory_title(postsObject.getString("category_title"));

                        // timeAgo needs a Context to turn created_at into relative text; without
                        // one, the raw server string is kept.
                        if(getContext() != null){
                            postModel.setCreated_at(Config.timeAgo(postsObject.getString("created_at"),getContext()));
                        } else{
                            postModel.setCreated_at(postsObject.getString("created_at"));
                        }

                        postModel.setViews(postsObject.getString("views"));

                        latestPostModelList.add(postModel);
                        // The adapter is refreshed once per appended post.
                        postAdapter.notifyDataSetChanged();
                    }

                } catch(JSONException e) {
                    e.printStackTrace();
                    Log.d( "MyTag" , "Volley Catch Error: " + e);
                    Toast.makeText(getActivity(), "Volley Catch Error: " + e, Toast.LENGTH_LONG).show();
                }

                progressBarFragmentHome.setVisibility(View.INVISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Guards the getString and getParentFragmentManager calls below, which need an
                // attached fragment.
                if (!isAdded()) {
                    return;
                }
                Log.d( "MyTag" , "Volley Error 1: " + error);
                Log.d( "MyTag" , "Volley Error 2: " + error.getMessage());

                progressBarFragmentHome.setVisibility(View.INVISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);

                // The image is passed by resource name as a string, not as an id.
                String messageImage = "img_no_internet_satellite";
                String messageTitle = getString(R.string.txt_no_network);
                String messageDescription = getString(R.string.txt_no_network_description);
                String messageButton = getString(R.string.txt_try_again);

                /////////////////////////////////////////////// F R A G M E N T ///////////////////////////////////////////////

                Fragment noItemFragment = new NoItemFragment();

                Bundle bundle = new Bundle();
                bundle.putString("theTitle", theTitle);
                bundle.putString("messageImage", messageImage);
                bundle.putString("messageTitle", messageTitle);
                bundle.putString("messageDescription", messageDescription);
                bundle.putString("messageButton", messageButton);

                noItemFragment.setArguments(bundle);

                // Replaces the whole home fragment, so categories and slider vanish with it even
                // if they loaded.
                getParentFragmentManager()
                        .beginTransaction()
                        .replace(R.id.mainActivityRelativeLayoutContainer, noItemFragment)
                        .commitAllowingStateLoss();
            }
        };

        JsonObjectRequest requestPost = new JsonObjectRequest(
                Request.Method.POST, Config.GET_POSTS, my_object,
                listener, errorListener
        );

        // All three requests share AppController's single queue, so their completion order is not
        // fixed.
        AppController.getInstance().addToRequestQueue(requestPost);
    }
}
