/*
 * Shows a list of pages fetched from the server together with four fixed links that open page text
 * held by the application object. onCreateView binds the views, attaches an adapter to the field
 * list, starts the POST request and wires the four links. The success callback fills that shared
 * list and reveals the card; the error callback hides the card and swaps this screen for a
 * no-network screen in the same container. The progress bar and frame overlay stay visible from
 * the start of the request until the success callback finishes. Each link replaces this fragment
 * with a static page and keeps it on the back stack.
 */
package com.app.androidstore.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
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
import com.app.androidstore.activity.SplashActivity;
import com.app.androidstore.adapter.PageAdapter;
import com.app.androidstore.app.AppController;
import com.app.androidstore.app.Config;
import com.app.androidstore.model.PageModel;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageFragment extends Fragment {

    /**
     * theTitle is first read from the arguments and later overwritten by whichever link is tapped;
     * the error screen receives its value at the time the error arrives.
     */
    private String theTitle, theSubTitle;
    private LinearLayout lnl_terms, lnl_privacy, lnl_about, lnl_advertisement;
    private TextView tvTerms, tvPrivacy, tvAbout, tvAdvertisement;
    private ProgressBar progressBar;
    private FrameLayout frameLayout;
    private MaterialCardView materialCardViewPage;
    private RecyclerView recyclerViewPage;
    /**
     * The list belongs to the fragment instance rather than its view, and the adapter reads this
     * same list object, so items added in onResponse appear once notifyDataSetChanged is called.
     */
    private List<PageModel> pageModelList = new ArrayList<>();
    private PageAdapter pageAdapter;

    public PageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_page, container, false);

        // Requires an arguments bundle with "theTitle"; with no bundle set, getArguments() returns
        // null and this line throws. The same title becomes the activity title.
        theTitle = getArguments().getString("theTitle");
        getActivity().setTitle(theTitle);

        materialCardViewPage = view.findViewById(R.id.materialCardViewPage);
        // The card stays hidden until at least one page has been parsed.
        materialCardViewPage.setVisibility(View.GONE);

        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        frameLayout = view.findViewById(R.id.frameLayout);
        frameLayout.setVisibility(View.VISIBLE);

        recyclerViewPage = view.findViewById(R.id.recyclerViewPage);
        // setHasFixedSize tells RecyclerView that adapter changes do not change its own size, so
        // it can skip relayout of its parent.
        recyclerViewPage.setHasFixedSize(true);

        pageAdapter = new PageAdapter(getActivity(), pageModelList);

        // When Back returns from a static page, onCreateView runs again on the same instance,
        // whose list still holds the earlier pages; clearing before the new request avoids
        // duplicates. Example: 3 pages loaded, user goes to a page and back, and without this the
        // list would grow to 6.
        pageModelList.clear();
        recyclerViewPage.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewPage.setAdapter(pageAdapter);

        // Volley delivers callbacks on the main thread, so neither callback can run before this
        // method returns and the four links below are wired.
        volleyGetPages();

        lnl_terms = view.findViewById(R.id.lnl_terms);
        lnl_privacy = view.findViewById(R.id.lnl_privacy);
        lnl_about = view.findViewById(R.id.lnl_about);
        lnl_advertisement = view.findViewById(R.id.lnl_advertisement);

        termsAndConditions();
        privacyPolicy();
        aboutUs();
        advertisement();

        return view;
    }

    /**
     * Builds the JSON body, queues one POST through the app-wide queue and leaves the outcome to
     * the two listeners below.
     */
    private void volleyGetPages() {
        progressBar.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.VISIBLE);

        final JSONObject my_object = new JSONObject();

        try {
            my_object.put("api_id", "1");
            my_object.put("api_key", "YOUR_API_KEY");
            my_object.put("type", 1);
            // The locale is read from a static field in SplashActivity at the moment the request
            // is built.
            my_object.put("locale", SplashActivity.lang_locale);
            my_object.put("limit", 100);
        } catch (JSONException e) {
            // If a put fails, the error is only printed and the request still goes out with the
            // fields added before it.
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
                    JSONArray array_pages = data.getJSONArray("pages");

                    // An empty "pages" array keeps the card hidden and the loop below does
                    // nothing, leaving the list empty.
                    if (array_pages.length() == 0){
                        materialCardViewPage.setVisibility(View.GONE);
                    }

                    // Each entry must have "id", "title" and "page_contents"; a missing key throws
                    // JSONException, ending the loop but keeping entries already added. Example:
                    // if the third of five entries lacks "title", two pages are shown.
                    for (int i = 0; i < array_pages.length(); i++) {
                        PageModel pageModel = new PageModel();
                        JSONObject one_object = array_pages.getJSONObject(i);

                        pageModel.setId(one_object.getString("id"));
                        pageModel.setTitle(one_object.getString("title"));
                        pageModel.setPage_contents(one_object.getString("page_contents"));

                        pageModelList.add(pageModel);

                        pageAdapter.notifyDataSetChanged();
                        // The card becomes visible as soon as the first entry has been added.
                        materialCardViewPage.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // Any malformed response, including a missing "data" object or "pages" array,
                    // ends up here and is shown as a long toast.
                    e.printStackTrace();
                    Log.d("MyTag", "Volley Catch Error: " + e);
                    Toast.makeText(getActivity(), "Volley Catch Error: " + e, Toast.LENGTH_LONG).show();
                }

                // Reached after both a full parse and a parse failure, so the loading indicators
                // are cleared either way.
                progressBar.setVisibility(View.INVISIBLE);
                frameLayout.setVisibility(View.INVISIBLE);
            }
        };

        Response.ErrorListener onErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After the fragment is detached, getString and getParentFragmentManager would
                // throw, so the callback returns before touching anything.
                if (!isAdded()) {
                    return;
                }
                Log.d("MyTag", "Volley Error 1: " + error);
                Log.d("MyTag", "Volley Error 2: " + error.getMessage());

                progressBar.setVisibility(View.INVISIBLE);
                materialCardViewPage.setVisibility(View.GONE);

                // These four strings and the current title travel to NoItemFragment as its
                // arguments.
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

                FragmentManager fragmentManager = getParentFragmentManager();
                // The replace adds no back stack entry, and commitAllowingStateLoss goes through
                // even after the activity has saved its state, where commit() would throw; such a
                // change may be lost if the activity is restored.
                fragmentManager.beginTransaction()
                        .replace(R.id.mainActivityRelativeLayoutContainer, fragment)
                        .commitAllowingStateLoss();
            }
        };

        // The request is not cancelled with the view; once this list has left the screen, its
        // error callback does nothing.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                Config.GET_PAGES, my_object, onLoadListener, onErrorListener);

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Each of the four link methods follows this pattern and must run after its layout field is
     * bound, since it dereferences that field at once.
     */
    public void termsAndConditions() {
        lnl_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Overwrites the field; the page request builds no error screen once this page has
                // replaced the list, so that screen never carries this title.
                theTitle = ""+ getString(R.string.txt_terms_and_conditions);
                // The page text comes from a getter on the application object, not from the list
                // fetched by the request.
                String pageContent = ((AppController) getActivity().getApplication()).getPage_terms();
                // fragment
                Fragment fragment = new StaticPageFragment();
                // bundle short data
                Bundle bundle = new Bundle();
                bundle.putString("theTitle", theTitle);
                bundle.putString("pageContent", pageContent);
                fragment.setArguments(bundle);
                // loader
                FragmentManager fragmentManager = getParentFragmentManager();
                // Adding the transaction to the back stack lets Back restore this fragment, whose
                // view is then rebuilt through onCreateView.
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter, R.anim.exit)
                        .replace(R.id.mainActivityRelativeLayoutContainer, fragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    /**
     * Same pattern as termsAndConditions, for the privacy text.
     */
    public void privacyPolicy() {
        lnl_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                theTitle = ""+ getString(R.string.txt_privacy_policy);
                String pageContent = ((AppController) getActivity().getApplication()).getPage_privacy();
                // fragment
                Fragment fragment = new StaticPageFragment();
                // bundle short data
                Bundle bundle = new Bundle();
                bundle.putString("theTitle", theTitle);
                bundle.putString("pageContent", pageContent);
                fragment.setArguments(bundle);
                // loader
                FragmentManager fragmentManager = getParentFragmentManager();
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter, R.anim.exit)
                        .replace(R.id.mainActivityRelativeLayoutContainer, fragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    /**
     * Same pattern as termsAndConditions, for the about text.
     */
    public void aboutUs() {
        lnl_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                theTitle = ""+ getString(R.string.txt_about_us);
                String pageContent = ((AppController) getActivity().getApplication()).getPage_about();
                // fragment
                Fragment fragment = new StaticPageFragment();
                // bundle short data
                Bundle bundle = new Bundle();
                bundle.putString("theTitle", theTitle);
                bundle.putString("pageContent", pageContent);
                fragment.setArguments(bundle);
                // loader
                FragmentManager fragmentManager = getParentFragmentManager();
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter, R.anim.exit)
                        .replace(R.id.mainActivityRelativeLayoutContainer, fragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
    }

    /**
     * Same pattern as termsAndConditions, for the advertisement text.
     */
    public void advertisement() {
        lnl_advertisement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                theTitle = ""+ getString(R.string.txt_advertisement);
                String pageContent = ((AppController) getActivity().getApplication()).getPage_advertisement();
                // fragment
                Fragment fragment = new StaticPageFragment();
                // bundle short data
                Bundle bundle = new Bundle();
                bundle.putString("theTitle", theTitle);
                bundle.putString("pageContent", pageContent);
                fragment.setArguments(bundle);
                // loader
                FragmentManager fragmentManager = getParentFragmentManager();
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter, R.anim.exit)
                        .replace(R.id.mainActivityRelativeLayoutContainer, fragment)
                        .addToBackStack(null)
                        .commit();
            }
        });
    }
}
