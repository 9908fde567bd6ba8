/*
 * Shows one category screen. It first asks the server for the child categories of the category
 * given in the arguments, then, from that request's success or error callback, starts a paged
 * content request chosen by typeId: "1" or "2" load files into a three-column grid, "3" loads
 * posts into a list. Each list is paged by id: the first request sends last_id "0", each parsed
 * row overwrites lastId with its id, and a scroll listener on the NestedScrollView asks for up to
 * 120 more rows when the user scrolls down to the bottom. Fields such as itShouldLoadMore, lastId
 * and the contain* flags are shared by the callbacks, and the category request always finishes
 * before the content request reads containSubCategory. A failed content request, or no child
 * categories and an empty first page, replaces this fragment with NoItemFragment.
 */
package com.app.androidstore.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.app.androidstore.activity.SplashActivity;
import com.app.androidstore.adapter.CategoryAdapter;
import com.app.androidstore.adapter.FileAdapter;
import com.app.androidstore.adapter.PostAdapter;
import com.app.androidstore.app.AppController;
import com.app.androidstore.app.Config;
import com.app.androidstore.model.CategoryModel;
import com.app.androidstore.model.FileModel;
import com.app.androidstore.model.PostModel;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubCategoryFragment extends Fragment {

    /**
     * Backing rows for the child-category list. As a field it outlives a recreated view, which is
     * why onCreateView clears it.
     */
    private List<CategoryModel> categoryModelList = new ArrayList<>();
    private CategoryAdapter categoryAdapter;
    private FileAdapter fileAdapter;
    private PostAdapter postAdapter;
    private RecyclerView recyclerViewSubCategory, recyclerViewFileByCategory, recyclerViewPostByCategory;
    private ProgressBar progressBarFragmentSubCategory;
    /**
     * Read from the fragment arguments in onCreateView. categoryId is sent as parent_id for
     * categories and as category_id for content; typeId picks the content kind and must be
     * present, because both category callbacks call equals on it.
     */
    private String categoryId, categoryTitle, categoryParentId, typeId;

    String theTitle;

    private NestedScrollView nestedScrollView;

    /**
     * Set to true only when a response holds at least one row. The first-page callbacks read
     * containSubCategory together with containFile or containPost to decide whether to show the
     * no-data screen.
     */
    private Boolean containSubCategory = false, containPost = false, containFile = false;
    private ConstraintLayout constraintLayoutSubCategory;
    private MaterialCardView materialCardViewSubCategory;

    public SubCategoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The arguments Bundle must be set by the caller with theTitle, categoryId and typeId;
        // getArguments() is dereferenced without a null check.
        View view = inflater.inflate(R.layout.fragment_sub_category, container, false);
        theTitle = getArguments().getString("theTitle");
        getActivity().setTitle(theTitle);

        categoryId = this.getArguments().getString("categoryId");
        categoryParentId = this.getArguments().getString("categoryParentId");
        typeId = this.getArguments().getString("typeId");
        categoryTitle = this.getArguments().getString("categoryTitle");

        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        materialCardViewSubCategory = view.findViewById(R.id.materialCardViewSubCategory);
        progressBarFragmentSubCategory = view.findViewById(R.id.progressBarFragmentSubCategory);

        // rv_type names the row layout handed to PostAdapter. It is only used when typeId is "3",
        // and falls back to "rv_post_small_image_card" when nothing is stored.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("USER_SHARED", Context.MODE_PRIVATE);
        String rv_type = sharedPreferences.getString("rv_type", "rv_post_small_image_card");

        // categories
        recyclerViewSubCategory = view.findViewById(R.id.recyclerViewSubCategory);
        recyclerViewSubCategory.setHasFixedSize(true);
        categoryAdapter = new CategoryAdapter(getActivity(), categoryModelList, "rv_row");
        // Empties rows left from an earlier view of this same fragment instance, so a recreated
        // view starts with no child categories before the new response adds them.
        categoryModelList.clear();
        recyclerViewSubCategory.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewSubCategory.setAdapter(categoryAdapter);
        recyclerViewSubCategory.setNestedScrollingEnabled(true);

        // volley sub categories, then files or posts by type
        volleyGetCategories(view, rv_type);

        return view;
    }

    /**
     * Fetches the child categories of categoryId. Whether or not the request or its parsing
     * succeeds, its callback then starts the content request matching typeId.
     */
    private void volleyGetCategories(View view, String rv_type) {
        // One progress bar serves every request here. This callback hides it, and the content
        // request it starts shows it again.
        progressBarFragmentSubCategory.setVisibility(View.VISIBLE);
        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("locale", SplashActivity.lang_locale);
            // The current category is sent as parent_id, so the server answers with its children
            // rather than the category itself.
            my_object.put("parent_id", categoryId);
            my_object.put("type_id", typeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONObject my_data = response.getJSONObject("data");

                    // get categories
                    JSONArray jsonArrayCategories = my_data.getJSONArray("categories");
                    // The card holding the child categories stays in its layout default state
                    // unless at least one child is returned; containSubCategory records the same
                    // fact for the later empty-screen check.
                    if (jsonArrayCategories.length() > 0) {
                        containSubCategory = true;
                        materialCardViewSubCategory.setVisibility(View.VISIBLE);
                    }

                    // If a row lacks one of the keys, getString throws and the catch below runs.
                    // Rows parsed before that point stay in the list.
                    for (int i = 0; i < jsonArrayCategories.length(); i++) {
                        CategoryModel categoryModel = new CategoryModel();

                        JSONObject jsonObjectCategories = jsonArrayCategories.getJSONObject(i);
                        categoryModel.setId(jsonObjectCategories.getString("id"));
                        categoryModel.setParent_id(jsonObjectCategories.getString("parent_id"));
                        categoryModel.setType_id(jsonObjectCategories.getString("type_id"));
                        categoryModel.setTitle(jsonObjectCategories.getString("title"));
                        categoryModel.setImage(jsonObjectCategories.getString("image"));
                        categoryModel.setColor(jsonObjectCategories.getString("color"));
                        categoryModelList.add(categoryModel);
                        categoryAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Toast.makeText(getActivity(), "Volley Catch Error: " + e, Toast.LENGTH_LONG).show();
                }
                // Runs after both a parsed answer and a JSONException, so the content request
                // always follows. Starting it only here guarantees containSubCategory is final
                // before the content's empty check reads it. A typeId other than "1", "2" or "3"
                // loads no content and installs no scroll listener.
                progressBarFragmentSubCategory.setVisibility(View.INVISIBLE);
                if (typeId.equals("1")) {
                    filesByCategory(view);
                } else if (typeId.equals("2")) {
                    filesByCategory(view);
                } else if (typeId.equals("3")) {
                    postsByCategory(view, rv_type);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());
                // Here containSubCategory stays false, so an empty content page will also lead to
                // the no-data screen.
                progressBarFragmentSubCategory.setVisibility(View.INVISIBLE);
                // The content still loads, as after an answer; its own failure shows the
                // no-network screen.
                if (typeId.equals("1")) {
                    filesByCategory(view);
                } else if (typeId.equals("2")) {
                    filesByCategory(view);
                } else if (typeId.equals("3")) {
                    postsByCategory(view, rv_type);
                }
            }
        };

        // The JSON object is sent as the POST body; Volley runs both listeners on the main thread,
        // which is why they may touch views directly.
        JsonObjectRequest requestCategory = new JsonObjectRequest(Request.Method.POST, Config.GET_CATEGORIES, my_object, listener, errorListener);
        AppController.getInstance().addToRequestQueue(requestCategory);

    }

    /**
     * Rows for the file grid. lastId is shared by the file and post paging and holds the id of the
     * last row parsed so far, sent as last_id to get the next page.
     */
    private List<FileModel> fileByCategoryModelList = new ArrayList<>();
    private String lastId = "0";
    private void filesByCategory(View view) {

        // files by category
        recyclerViewFileByCategory = view.findViewById(R.id.recyclerViewFileByCategory);
        recyclerViewFileByCategory.setHasFixedSize(true);
        // A three-column grid, filled by the first-page request started below and extended by the
        // load-more request.
        fileAdapter = new FileAdapter(getActivity(), fileByCategoryModelList, "rv_file_grid");
        fileByCategoryModelList.clear();
        recyclerViewFileByCategory.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerViewFileByCategory.setAdapter(fileAdapter);

        volleyGetFilesByCategoryFirstTime();

        // load more when scrolled down to the bottom
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child of the scroll view is its content. The check skips the work when
                // the scroll view has no children.
                if(v.getChildAt(v.getChildCount() - 1) != null) {
                    // Fires when the bottom of the content is reached while scrolling down.
                    // Example: content 3000 px high in a 1200 px viewport triggers at scrollY 1800
                    // or more, and only when scrollY grew since the last event.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {
                        // Scroll events keep arriving while a page loads. The flag stops them from
                        // sending a second request for the same last_id.
                        if (itShouldLoadMore) {
                            volleyGetFilesByCategoryLoadMore();
                        }
                    }
                }
            }
        });
    }

    /**
     * False while a page request is pending, true once it answers while this screen is shown,
     * whether it succeeds or fails.
     */
    private boolean itShouldLoadMore = true;
    private void volleyGetFilesByCategoryFirstTime() {
        // Resets paging so the first request asks from the start, and blocks load-more until this
        // first page answers.
        lastId = "0";
        itShouldLoadMore = false;
        progressBarFragmentSubCategory.setVisibility(View.VISIBLE);

        // request the data
        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("category_id", categoryId);
            my_object.put("locale", SplashActivity.lang_locale);
            my_object.put("last_id", lastId);
            // Page size sent to the server. A page shorter than this does not stop later load-more
            // requests; they are still sent on each bottom scroll.
            my_object.put("limit", 120);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Answers can arrive after the fragment has left its activity. getString and
                // getParentFragmentManager need it attached, so the callback stops here, and the
                // flag then stays false.
                if (!isAdded()) {
                    return;
                }
                // Re-enabled even if parsing below fails, so a later scroll can retry from the
                // last good lastId.
                itShouldLoadMore = true;
                Log.d("MyTag", "Volley Response: " + categoryId);
                try {
                    JSONObject my_data = response.getJSONObject("data");

                    // get files
                    JSONArray jsonArrayFiles = my_data.getJSONArray("files");
                    if (jsonArrayFiles.length() > 0) {
                        containFile = true;
                    }

                    // Both flags must be false: no child categories and an empty first page. The
                    // no-data screen then replaces this fragment; its button text is the go-back
                    // string. Parsing continues, but the loop has no rows.
                    if (!containSubCategory & !containFile) {
                        String messageImage = "img_no_data_found";
                        String messageTitle = getString(R.string.txt_no_data);
                        String messageDescription = getString(R.string.txt_no_data_description);
                        String messageButton = getString(R.string.txt_go_back);

                        // define fragment
                        Fragment noItemFragment = new NoItemFragment();

                        // pass data to fragment
                        Bundle bundle = new Bundle();
                        bundle.putString("theTitle", theTitle);
                        bundle.putString("messageImage", messageImage);
                        bundle.putString("messageTitle", messageTitle);
                        bundle.putString("messageDescription", messageDescription);
                        bundle.putString("messageButton", messageButton);
                        noItemFragment.setArguments(bundle);

                        // Replaces whatever fragment sits in the activity container.
                        // commitAllowingStateLoss does not throw if the activity state has already
                        // been saved, which can happen because this runs from a network callback;
                        // the change may then be lost on restore.
                        getParentFragmentManager()
                                .beginTransaction()
                                .replace(R.id.mainActivityRelativeLayoutContainer, noItemFragment)
                                .commitAllowingStateLoss();
                    }

                    // Each row overwrites lastId with its id after its fields are read, so after
                    // the loop it holds the id of the last row. Example: rows 91, 90, 88 leave
                    // lastId "88", which the next load-more sends as last_id. If a row fails
                    // midway, lastId keeps the previous row's id.
                    for (int i = 0; i < jsonArrayFiles.length(); i++) {
                        FileModel fileModel = new FileModel();

                        JSONObject jsonObjectFiles = jsonArrayFiles.getJSONObject(i);
                        fileModel.setId(jsonObjectFiles.getString("id"));
                        fileModel.setCategory_id(jsonObjectFiles.getString("category_id"));
                        fileModel.setCategory_title(jsonObjectFiles.getString("category_title"));
                        fileModel.setUpdated_at(jsonObjectFiles.getString("updated_at"));
                        fileModel.setTitle(jsonObjectFiles.getString("title"));
                        fileModel.setImage(jsonObjectFiles.getString("image"));
                        fileModel.setPower_ribbon(jsonObjectFiles.getString("power_ribbon"));

                        // get last ID
                        lastId = jsonObjectFiles.getString("id");

                        // add to fileByCategoryModelList
                        fileByCategoryModelList.add(fileModel);
                        fileAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    // A parse error only shows a toast with the exception text; the screen keeps
                    // any rows added before it.
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Toast.makeText(getActivity(), "Volley Catch Error: " + e, Toast.LENGTH_LONG).show();
                }

                progressBarFragmentSubCategory.setVisibility(View.INVISIBLE);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same attachment guard as the success path, needed before getString and the
                // fragment manager calls.
                if (!isAdded()) {
                    return;
                }
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());
                progressBarFragmentSubCategory.setVisibility(View.INVISIBLE);

                // A network or server error swaps in the no-network screen with a try-again
                // button, carrying theTitle so that screen can keep the same title.
                String messageImage = "img_no_internet_satellite";
                String messageTitle = getString(R.string.txt_no_network);
                String messageDescription = getString(R.string.txt_no_network_description);
                String messageButton = getString(R.string.txt_try_again);

                // define fragment
                Fragment noItemFragment = new NoItemFragment();

                // pass data to fragment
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

                // Set after the screen is replaced, so the flag allows loading again if this
                // fragment is shown once more.
                itShouldLoadMore = true;
            }
        };

        // Uses the same endpoint as load-more; only last_id differs between first and later pages.
        JsonObjectRequest requestPost = new JsonObjectRequest(Request.Method.POST, Config.GET_FILES_BY_CATEGORY, my_object, listener, errorListener);
        AppController.getInstance().addToRequestQueue(requestPost);
    }

    // load the next page
    private void volleyGetFilesByCategoryLoadMore() {
        // Blocks further scroll-triggered requests until this page answers.
        itShouldLoadMore = false;
        progressBarFragmentSubCategory.setVisibility(View.VISIBLE);

        // request the data
        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("category_id", categoryId);
            my_object.put("locale", SplashActivity.lang_locale);
            // Continues after the last row already shown; lastId was set by the previous page's
            // parsing.
            my_object.put("last_id", lastId);
            my_object.put("limit", 120);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Set back to true on every answer, even one with zero rows, so each later bottom
                // scroll sends another request with the same last_id.
                itShouldLoadMore = true;
                Log.d("MyTag", "Volley Response: " + categoryId);
                try {
                    JSONObject my_data = response.getJSONObject("data");

                    // get files
                    JSONArray jsonArrayFiles = my_data.getJSONArray("files");
                    // New rows are appended after the existing ones; lastId moves forward to the
                    // id of the last appended row.
                    for (int i = 0; i < jsonArrayFiles.length(); i++) {
                        FileModel fileModel = new FileModel();

                        JSONObject jsonObjectFiles = jsonArrayFiles.getJSONObject(i);
                        fileModel.setId(jsonObjectFiles.getString("id"));
                        fileModel.setCategory_id(jsonObjectFiles.getString("category_id"));
                        fileModel.setCategory_title(jsonObjectFiles.getString("category_title"));
                        fileModel.setUpdated_at(jsonObjectFiles.getString("updated_at"));
                        fileModel.setTitle(jsonObjectFiles.getString("title"));
                        fileModel.setImage(jsonObjectFiles.getString("image"));
                        fileModel.setPower_ribbon(jsonObjectFiles.getString("power_ribbon"));

                        // get last ID
                        lastId = jsonObjectFiles.getString("id");

                        // add to fileByCategoryModelList
                        fileByCategoryModelList.add(fileModel);
                        fileAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Toast.makeText(getActivity(), "Volley Catch Error: " + e, Toast.LENGTH_LONG).show();
                }

                progressBarFragmentSubCategory.setVisibility(View.INVISIBLE);
            }
        };

        // Runs only when the request fails, not on a parse error.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());
                // A failed next page also replaces the whole screen with the no-network screen, so
                // rows already loaded are no longer shown.
                progressBarFragmentSubCategory.setVisibility(View.INVISIBLE);

                String messageImage = "img_no_internet_satellite";
                String messageTitle = getString(R.string.txt_no_network);
                String messageDescription = getString(R.string.txt_no_network_description);
                String messageButton = getString(R.string.txt_try_again);

                // define fragment
                Fragment noItemFragment = new NoItemFragment();

                // pass data to fragment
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

                itShouldLoadMore = true;
            }
        };

        // Sent with the same category_id and limit as the first page, so pages differ only by
        // last_id.
        JsonObjectRequest requestPost = new JsonObjectRequest(Request.Method.POST, Config.GET_FILES_BY_CATEGORY, my_object, listener, errorListener);
        AppController.getInstance().addToRequestQueue(requestPost);
    }

    /**
     * Rows for the post list; paged with the same lastId field as the file grid, which is safe
     * because typeId selects only one of the two.
     */
    private List<PostModel> postByCategoryModelList = new ArrayList<>();
    private void postsByCategory(View view, String rv_type) {

        // posts by category
        recyclerViewPostByCategory = view.findViewById(R.id.recyclerViewPostByCategory);
        recyclerViewPostByCategory.setHasFixedSize(true);
        // rv_type, read from shared preferences in onCreateView, sets the row layout of the post
        // adapter.
        postAdapter = new PostAdapter(getActivity(), postByCategoryModelList, rv_type);
        postByCategoryModelList.clear();
        recyclerViewPostByCategory.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewPostByCategory.setAdapter(postAdapter);
        // Enables nested scrolling on the post list, as is done for the child-category list.
        recyclerViewPostByCategory.setNestedScrollingEnabled(true);

        volleyGetPostsListByCategoryFirstTime();

        // load more when scrolled down to the bottom
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(v.getChildAt(v.getChildCount() - 1) != null) {
                    // Same bottom-of-content test as the file grid. Setting this listener replaces
                    // any earlier one on the scroll view, and for a given typeId only one of the
                    // two setup methods runs.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {
                        if (itShouldLoadMore) {
                            volleyGetPostsListByCategoryLoadMore();
                        }
                    }
                }
            }
        });

    }

    private void volleyGetPostsListByCategoryFirstTime() {
        // Resets paging to the first page and blocks load-more until the answer comes back, as in
        // the file request.
        lastId = "0";
        itShouldLoadMore = false;
        progressBarFragmentSubCategory.setVisibility(View.VISIBLE);

        // request the data
        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("locale", SplashActivity.lang_locale);
            // The post endpoint receives the same category_id, last_id and limit fields as the
            // file endpoint, with a different URL.
            my_object.put("category_id", categoryId);
            my_object.put("last_id", lastId);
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
                // Reached only while the fragment is attached; the flag reopens load-more whether
                // or not parsing below succeeds.
                itShouldLoadMore = true;
                Log.d("MyTag", "Volley Response: " + categoryId);
                try {
                    JSONObject my_data = response.getJSONObject("data");

                    // get post
                    JSONArray jsonArrayPosts = my_data.getJSONArray("posts");
                    // containPost is true only when the first page has at least one post.
                    if (jsonArrayPosts.length() > 0) {
                        containPost = true;
                    }

                    // No child categories and no posts on the first page leads to the no-data
                    // screen, as in the file case.
                    if (!containSubCategory & !containPost) {
                        String messageImage = "img_no_data_found";
                        String messageTitle = getString(R.string.txt_no_data);
                        String messageDescription = getString(R.string.txt_no_data_description);
                        String messageButton = getString(R.string.txt_go_back);

                        // define fragment
                        Fragment noItemFragment = new NoItemFragment();

                        // pass data to fragment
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

                    // Each post's id becomes lastId in turn, so the next page starts after the
                    // last post of this one.
                    for (int i = 0; i < jsonArrayPosts.length(); i++) {
                        PostModel postModel = new PostModel();

                        JSONObject jsonObjectPosts = jsonArrayPosts.getJSONObject(i);
                        postModel.setId(jsonObjectPosts.getString("id"));
                        postModel.setTitle(jsonObjectPosts.getString("title"));
                        postModel.setImage(jsonObjectPosts.getString("image"));
                        postModel.setCategory_title(jsonObjectPosts.getString("category_title"));
                        // created_at goes through Config.timeAgo with the current context before
                        // being stored, so the model keeps the converted text, not the raw value.
                        postModel.setCreated_at(Config.timeAgo(jsonObjectPosts.getString("created_at"), getContext()));
                        postModel.setViews(jsonObjectPosts.getString("views"));

                        // get last ID
                        lastId = jsonObjectPosts.getString("id");

                        // add to postByCategoryModelList
                        postByCategoryModelList.add(postModel);
                        postAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Toast.makeText(getActivity(), "Volley Catch Error: " + e, Toast.LENGTH_LONG).show();
                }

                progressBarFragmentSubCategory.setVisibility(View.INVISIBLE);
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Guards the string lookups and the fragment manager, which need an attached
                // fragment.
                if (!isAdded()) {
                    return;
                }
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());
                progressBarFragmentSubCategory.setVisibility(View.INVISIBLE);

                String messageImage = "img_no_internet_satellite";
                String messageTitle = getString(R.string.txt_no_network);
                String messageDescription = getString(R.string.txt_no_network_description);
                String messageButton = getString(R.string.txt_try_again);

                // define fragment
                Fragment noItemFragment = new NoItemFragment();

                // pass data to fragment
                Bundle bundle = new Bundle();
                bundle.putString("theTitle", theTitle);
                bundle.putString("messageImage", messageImage);
                bundle.putString("messageTitle", messageTitle);
                bundle.putString("messageDescription", messageDescription);
                bundle.putString("messageButton", messageButton);
                noItemFragment.setArguments(bundle);

                // The no-network screen replaces this fragment in the activity container;
                // commitAllowingStateLoss keeps a late callback from throwing after state is
                // saved.
                getParentFragmentManager()
                        .beginTransaction()
                        .replace(R.id.mainActivityRelativeLayoutContainer, noItemFragment)
                        .commitAllowingStateLoss();

                itShouldLoadMore = true;
            }
        };

        JsonObjectRequest requestPost = new JsonObjectRequest(Request.Method.POST, Config.GET_POSTS_BY_CATEGORY, my_object, listener, errorListener);
        AppController.getInstance().addToRequestQueue(requestPost);
    }

    // load the next page
    private void volleyGetPostsListByCategoryLoadMore() {
        // Prevents overlapping next-page requests while the user keeps scrolling at the bottom.
        itShouldLoadMore = false;
        progressBarFragmentSubCategory.setVisibility(View.VISIBLE);

        // request the data
        JSONObject my_object = new JSONObject();
        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("locale", SplashActivity.lang_locale);
            my_object.put("category_id", categoryId);
            // lastId here is the id of the last post parsed so far, which is the page boundary.
            my_object.put("last_id", lastId);
            my_object.put("limit", 120);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Unlike the file load-more success path, this one returns early when detached,
                // leaving the flag false.
                if (!isAdded()) {
                    return;
                }
                itShouldLoadMore = true;
                Log.d("MyTag", "Volley Response: " + categoryId);
                try {
                    JSONObject my_data = response.getJSONObject("data");

                    // get posts
                    JSONArray jsonArrayPosts = my_data.getJSONArray("posts");
                    // Appends the new page after the rows already in the list and moves lastId to
                    // the last parsed post.
                    for (int i = 0; i < jsonArrayPosts.length(); i++) {
                        PostModel postModel = new PostModel();

                        JSONObject jsonObjectPosts = jsonArrayPosts.getJSONObject(i);
                        postModel.setId(jsonObjectPosts.getString("id"));
                        postModel.setTitle(jsonObjectPosts.getString("title"));
                        postModel.setImage(jsonObjectPosts.getString("image"));
                        postModel.setCategory_title(jsonObjectPosts.getString("category_title"));
                        postModel.setCreated_at(Config.timeAgo(jsonObjectPosts.getString("created_at"), getContext()));
                        postModel.setViews(jsonObjectPosts.getString("views"));

                        // get last ID
                        lastId = jsonObjectPosts.getString("id");

                        // add to postByCategoryModelList
                        postByCategoryModelList.add(postModel);
                        postAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Toast.makeText(getActivity(), "Volley Catch Error: " + e, Toast.LENGTH_LONG).show();
                }

                progressBarFragmentSubCategory.setVisibility(View.INVISIBLE);
            }
        };

        // A failed next page leaves the flag false until the no-network screen has been installed.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());
                progressBarFragmentSubCategory.setVisibility(View.INVISIBLE);

                String messageImage = "img_no_internet_satellite";
                String messageTitle = getString(R.string.txt_no_network);
                String messageDescription = getString(R.string.txt_no_network_description);
                String messageButton = getString(R.string.txt_try_again);

                // define fragment
                Fragment noItemFragment = new NoItemFragment();

                // pass data to fragment
                Bundle bundle = new Bundle();
                bundle.putString("theTitle", theTitle);
                bundle.putString("messageImage", messageImage);
                bundle.putString("messageTitle", messageTitle);
                bundle.putString("messageDescription", messageDescription);
                bundle.putString("messageButton", messageButton);
                noItemFragment.setArguments(bundle);

                // Replaces the whole screen, dropping the posts already loaded, and offers a
                // try-again button.
                getParentFragmentManager()
                        .beginTransaction()
                        .replace(R.id.mainActivityRelativeLayoutContainer, noItemFragment)
                        .commitAllowingStateLoss();

                itShouldLoadMore = true;
            }
        };

        // Same endpoint and body fields as the first post page, differing only in last_id.
        JsonObjectRequest requestPost = new JsonObjectRequest(Request.Method.POST, Config.GET_POSTS_BY_CATEGORY, my_object, listener, errorListener);
        AppController.getInstance().addToRequestQueue(requestPost);
    }

}
