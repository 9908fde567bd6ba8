/*
 * Binds the fragment_home layout to typed final fields. inflate builds the tree from
 * R.layout.fragment_home and hands its top view to bind, which checks the type of that view and
 * then finds each required descendant before constructing the binding. The exposed views are the
 * category and post lists, the slider, the progress bar and their containers. A missing id aborts
 * bind with a NullPointerException that names the first absent view.
 */
package com.app.androidstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView: bind produces it by casting the root, not by an id lookup.
     */
    @NonNull
    public final ConstraintLayout constraintLayoutHome;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final ProgressBar progressBarFragmentHome;

    @NonNull
    public final RecyclerView recyclerViewCategory;

    @NonNull
    public final RecyclerView recyclerViewPost;

    @NonNull
    public final SliderLayout topSliderLayout;

    private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout constraintLayoutHome, @NonNull FrameLayout frameLayout,
        @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBar progressBarFragmentHome,
        @NonNull RecyclerView recyclerViewCategory, @NonNull RecyclerView recyclerViewPost,
        @NonNull SliderLayout topSliderLayout) {
        this.rootView = rootView;
        // Set from the same reference as rootView, so changes through either field affect one
        // view.
        this.constraintLayoutHome = constraintLayoutHome;
        this.frameLayout = frameLayout;
        this.nestedScrollView = nestedScrollView;
        this.progressBarFragmentHome = progressBarFragmentHome;
        this.recyclerViewCategory = recyclerViewCategory;
        this.recyclerViewPost = recyclerViewPost;
        this.topSliderLayout = topSliderLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is built without container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the layout params. Attaching happens below, so the
        // view that gets bound is the inflated root and not the parent.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Called after any attach, so a failed bind leaves the inflated view already inside the
        // parent.
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left for the error below.
        int id;
        missingId: {
            // Runs first, before any lookup: a top view that is not a ConstraintLayout throws
            // ClassCastException here rather than the missing-view error.
            ConstraintLayout constraintLayoutHome = (ConstraintLayout) rootView;

            // Lookups run in this fixed order. If frameLayout and topSliderLayout were both
            // absent, the break would happen here with id still set to R.id.frameLayout, so only
            // that one would be named.
            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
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

            id = R.id.recyclerViewCategory;
            RecyclerView recyclerViewCategory = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewCategory == null) {
                break missingId;
            }

            id = R.id.recyclerViewPost;
            RecyclerView recyclerViewPost = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewPost == null) {
                break missingId;
            }

            id = R.id.topSliderLayout;
            SliderLayout topSliderLayout = ViewBindings.findChildViewById(rootView, id);
            if (topSliderLayout == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view, which is what lets each field carry
            // @NonNull.
            return new FragmentHomeBinding((ConstraintLayout) rootView, constraintLayoutHome,
                frameLayout, nestedScrollView, progressBarFragmentHome, recyclerViewCategory,
                recyclerViewPost, topSliderLayout);
        }
        // Converts the id saved before the failing lookup into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
