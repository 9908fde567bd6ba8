/*
 * Gives typed, non-null references to the views of the fragment_game layout, so callers need no id
 * lookups of their own. Either inflate overload builds the view tree from R.layout.fragment_game
 * and passes its top view to bind. bind resolves each required descendant by id in a fixed order
 * and constructs the binding only once every one of them is found. The first id that resolves to
 * nothing stops the search and is reported by resource name in a NullPointerException, so a partly
 * bound object is never returned. All fields are final and are set once, in the private
 * constructor.
 */
package com.app.androidstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.androidstore.R;
import com.daimajia.slider.library.SliderLayout;
import com.google.android.material.card.MaterialCardView;

public final class FragmentGameBinding implements ViewBinding {
    /**
     * Top view of the inflated layout, kept private and exposed through getRoot. It is the same
     * object as constraintLayoutHome, because bind casts the single view it receives and uses it
     * for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView cardViewAd;

    /**
     * Not found by an id lookup: bind fills it by casting the root itself, so it duplicates
     * rootView rather than naming a nested layout.
     */
    @NonNull
    public final ConstraintLayout constraintLayoutHome;

    @NonNull
    public final ImageView featuredFilesMore;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView latestFilesMore;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final ProgressBar progressBarFragmentHome;

    @NonNull
    public final RecyclerView recyclerViewAd;

    @NonNull
    public final RecyclerView recyclerViewCategory;

    @NonNull
    public final RecyclerView recyclerViewFeaturedFiles;

    @NonNull
    public final RecyclerView recyclerViewLatestFiles;

    @NonNull
    public final RecyclerView recyclerViewPost;

    @NonNull
    public final RecyclerView recyclerViewSpecialFiles;

    @NonNull
    public final ImageView specialFilesMore;

    @NonNull
    public final SliderLayout topSliderLayout;

    private FragmentGameBinding(@NonNull ConstraintLayout rootView,
        @NonNull MaterialCardView cardViewAd, @NonNull ConstraintLayout constraintLayoutHome,
        @NonNull ImageView featuredFilesMore, @NonNull FrameLayout frameLayout,
        @NonNull ImageView latestFilesMore, @NonNull NestedScrollView nestedScrollView,
        @NonNull ProgressBar progressBarFragmentHome, @NonNull RecyclerView recyclerViewAd,
        @NonNull RecyclerView recyclerViewCategory, @NonNull RecyclerView recyclerViewFeaturedFiles,
        @NonNull RecyclerView recyclerViewLatestFiles, @NonNull RecyclerView recyclerViewPost,
        @NonNull RecyclerView recyclerViewSpecialFiles, @NonNull ImageView specialFilesMore,
        @NonNull SliderLayout topSliderLayout) {
        this.rootView = rootView;
        this.cardViewAd = cardViewAd;
        this.constraintLayoutHome = constraintLayoutHome;
        this.featuredFilesMore = featuredFilesMore;
        this.frameLayout = frameLayout;
        this.latestFilesMore = latestFilesMore;
        this.nestedScrollView = nestedScrollView;
        this.progressBarFragmentHome = progressBarFragmentHome;
        this.recyclerViewAd = recyclerViewAd;
        this.recyclerViewCategory = recyclerViewCategory;
        this.recyclerViewFeaturedFiles = recyclerViewFeaturedFiles;
        this.recyclerViewLatestFiles = recyclerViewLatestFiles;
        this.recyclerViewPost = recyclerViewPost;
        this.recyclerViewSpecialFiles = recyclerViewSpecialFiles;
        this.specialFilesMore = specialFilesMore;
        this.topSliderLayout = topSliderLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the view bind was given, typed as ConstraintLayout. For a binding made by
        // inflate, that is the new tree, which is attached to a parent only when attachToParent
        // was true.
        return rootView;
    }

    @NonNull
    public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes attachToRoot as false even when attachToParent is true. The parent then only
        // supplies layout params, and attaching is done separately, so the value bound is the
        // inflated view and not the parent that LayoutInflater would return on an attaching
        // inflate.
        View root = inflater.inflate(R.layout.fragment_game, parent, false);
        if (attachToParent) {
            // Callers that pass attachToParent as true must also supply a parent.
            parent.addView(root);
        }
        // bind runs after the attach, so if a view is missing, the exception is thrown with the
        // root already added to the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentGameBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left for the error below.
        int id;
        missingId: {
            // Each lookup stores its id before searching, so a break leaves id naming the view
            // that failed. findChildViewById returns null when no descendant carries the id. A
            // view that has the id but is of another class fails the assignment with a
            // ClassCastException instead of the missing-view error.
            id = R.id.cardViewAd;
            MaterialCardView cardViewAd = ViewBindings.findChildViewById(rootView, id);
            if (cardViewAd == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the layout's top view is not a
            // ConstraintLayout. Because it comes after the cardViewAd lookup, a missing cardViewAd
            // is reported before a wrong root type.
            ConstraintLayout constraintLayoutHome = (ConstraintLayout) rootView;

            // Lookups run in this fixed order and stop at the first miss. For example, if both
            // featuredFilesMore and frameLayout are absent, id still holds R.id.featuredFilesMore
            // at the break, and only that name reaches the message.
            id = R.id.featuredFilesMore;
            ImageView featuredFilesMore = ViewBindings.findChildViewById(rootView, id);
            if (featuredFilesMore == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.latestFilesMore;
            ImageView latestFilesMore = ViewBindings.findChildViewById(rootView, id);
            if (latestFilesMore == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.progressBarFragmentHome;
            ProgressBar progressBarFragmentHome = ViewBindings.findChildViewById(rootView, id);
            if (progressBarFragmentHome == null) {
                break missingId;
            }

            id = R.id.recyclerViewAd;
            RecyclerView recyclerViewAd = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewAd == null) {
                break missingId;
            }

            id = R.id.recyclerViewCategory;
            RecyclerView recyclerViewCategory = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewCategory == null) {
                break missingId;
            }

            id = R.id.recyclerViewFeaturedFiles;
            RecyclerView recyclerViewFeaturedFiles = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewFeaturedFiles == null) {
                break missingId;
            }

            id = R.id.recyclerViewLatestFiles;
            RecyclerView recyclerViewLatestFiles = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewLatestFiles == null) {
                break missingId;
            }

            id = R.id.recyclerViewPost;
            RecyclerView recyclerViewPost = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewPost == null) {
                break missingId;
            }

            id = R.id.recyclerViewSpecialFiles;
            RecyclerView recyclerViewSpecialFiles = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewSpecialFiles == null) {
                break missingId;
            }

            id = R.id.specialFilesMore;
            ImageView specialFilesMore = ViewBindings.findChildViewById(rootView, id);
            if (specialFilesMore == null) {
                break missingId;
            }

            id = R.id.topSliderLayout;
            SliderLayout topSliderLayout = ViewBindings.findChildViewById(rootView, id);
            if (topSliderLayout == null) {
                break missingId;
            }

            // Reached only when all lookups succeeded. rootView is cast again and passed both as
            // the private root and as constraintLayoutHome.
            return new FragmentGameBinding((ConstraintLayout) rootView, cardViewAd,
                constraintLayoutHome, featuredFilesMore, frameLayout, latestFilesMore,
                nestedScrollView, progressBarFragmentHome, recyclerViewAd, recyclerViewCategory,
                recyclerViewFeaturedFiles, recyclerViewLatestFiles, recyclerViewPost,
                recyclerViewSpecialFiles, specialFilesMore, topSliderLayout);
        }
        // getResourceName turns the int id into its package:type/entry name, so the message shows
        // the layout id rather than a bare number. Resources throws its own NotFoundException if
        // the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins the fixed prefix with that name; a missing card, for example, gives a
        // message ending in id/cardViewAd.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
