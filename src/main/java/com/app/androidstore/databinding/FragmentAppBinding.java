/*
 * Binds the home-style screen that shows a top slider, an ad card and several lists of categories,
 * posts and file groups, each with its own RecyclerView. inflate always builds the tree from the
 * layout resource and passes the root to bind. bind resolves each field in order, casting the root
 * for the home ConstraintLayout and looking up the rest by ID, and throws with the first absent
 * ID's name. On success the private constructor stores every reference in final fields.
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

public final class FragmentAppBinding implements ViewBinding {
  /**
   * Returned by getRoot(); the root must be a ConstraintLayout because bind casts it to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardViewAd;

  /**
   * Same object as rootView, since bind gets it by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutHome;

  /**
   * This ImageView and the two other ImageView fields ending in More each sit beside a file list;
   * the binding only exposes them.
   */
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

  /**
   * The six RecyclerView fields are separate lists; adapters and layout managers must be set on
   * each by the code using the binding.
   */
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

  /**
   * Comes from a third-party slider library; bind treats it like any other view and needs only its
   * ID to be present.
   */
  @NonNull
  public final SliderLayout topSliderLayout;

  /**
   * Private, so the only instances are those bind builds after checking every view.
   */
  private FragmentAppBinding(@NonNull ConstraintLayout rootView,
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
    return rootView;
  }

  @NonNull
  public static FragmentAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent layout params; the caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching is a separate addView below, which needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups run in field order with id updated before each, so a break leaves id holding the
    // first view that was not found.
    missingId: {
      id = R.id.cardViewAd;
      // Searches below rootView; finding a view of another class under this ID throws
      // ClassCastException on assignment rather than yielding null.
      MaterialCardView cardViewAd = ViewBindings.findChildViewById(rootView, id);
      if (cardViewAd == null) {
        break missingId;
      }

      // Done between lookups in field order; the cast throws ClassCastException if the layout root
      // is another class, before any later ID is checked.
      ConstraintLayout constraintLayoutHome = (ConstraintLayout) rootView;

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

      // Reached only when all fourteen ID lookups succeeded; the root is passed twice, as rootView
      // and as constraintLayoutHome.
      return new FragmentAppBinding((ConstraintLayout) rootView, cardViewAd, constraintLayoutHome,
          featuredFilesMore, frameLayout, latestFilesMore, nestedScrollView, progressBarFragmentHome,
          recyclerViewAd, recyclerViewCategory, recyclerViewFeaturedFiles, recyclerViewLatestFiles,
          recyclerViewPost, recyclerViewSpecialFiles, specialFilesMore, topSliderLayout);
    }
    // Maps the integer ID to package:id/name, so a failed slider lookup reports
    // com.app.androidstore:id/topSliderLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown through inflate too, so a layout without one of these IDs fails when the screen is
    // first created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
