/*
 * Wraps the post-details screen layout so callers reach its views through typed fields instead of
 * repeated ID lookups. Either inflate overload builds the view tree from the layout resource and
 * passes its root to bind. bind resolves each field once, stops at the first null and otherwise
 * builds the immutable binding through the private constructor. The included area is turned into
 * its own binding object by that class's bind. A layout lacking an expected ID fails at bind time
 * with that ID named, rather than later as a null field.
 */
package com.app.androidstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.androidstore.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ActivityPostDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot(); bind casts the root to this type, so the
   * layout root must be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RelativeLayout bannerAdView;

  /**
   * Same object as rootView, because bind takes it by casting the root instead of searching for
   * it.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayoutOneContentText;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout frmContainer;

  @NonNull
  public final FrameLayout imageFrame;

  @NonNull
  public final ImageView imageViewPostDetailsImage;

  /**
   * A nested binding rather than a view; the views inside the included area are reached through
   * its fields.
   */
  @NonNull
  public final InActivityPostDetailsBinding include;

  @NonNull
  public final ProgressBar progressBarPostDetails;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ActivityPostDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull RelativeLayout bannerAdView,
      @NonNull CoordinatorLayout coordinatorLayoutOneContentText,
      @NonNull FrameLayout frameLayout, @NonNull FrameLayout frmContainer,
      @NonNull FrameLayout imageFrame, @NonNull ImageView imageViewPostDetailsImage,
      @NonNull InActivityPostDetailsBinding include, @NonNull ProgressBar progressBarPostDetails,
      @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bannerAdView = bannerAdView;
    this.coordinatorLayoutOneContentText = coordinatorLayoutOneContentText;
    this.frameLayout = frameLayout;
    this.frmContainer = frmContainer;
    this.imageFrame = imageFrame;
    this.imageViewPostDetailsImage = imageViewPostDetailsImage;
    this.include = include;
    this.progressBarPostDetails = progressBarPostDetails;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent and no attaching, so the caller gets a detached tree and must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, but it may use parent for the root's layout params;
    // attaching happens below. With attachToParent true, parent must be non-null because addView
    // is called on it directly.
    View root = inflater.inflate(R.layout.activity_post_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostDetailsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // id is assigned before each lookup, so after a break it still holds the failing ID; checks
    // run in field order and only the first absent view is reported.
    missingId: {
      id = R.id.app_bar;
      // Searches below rootView; a view of another class under this ID fails the assignment cast
      // with ClassCastException instead of giving null.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bannerAdView;
      RelativeLayout bannerAdView = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdView == null) {
        break missingId;
      }

      CoordinatorLayout coordinatorLayoutOneContentText = (CoordinatorLayout) rootView;

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.frmContainer;
      FrameLayout frmContainer = ViewBindings.findChildViewById(rootView, id);
      if (frmContainer == null) {
        break missingId;
      }

      id = R.id.image_frame;
      FrameLayout imageFrame = ViewBindings.findChildViewById(rootView, id);
      if (imageFrame == null) {
        break missingId;
      }

      id = R.id.imageViewPostDetailsImage;
      ImageView imageViewPostDetailsImage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPostDetailsImage == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Runs only once the include view is known to exist, and hands it to the included layout's
      // own bind.
      InActivityPostDetailsBinding binding_include = InActivityPostDetailsBinding.bind(include);

      id = R.id.progressBarPostDetails;
      ProgressBar progressBarPostDetails = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPostDetails == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      return new ActivityPostDetailsBinding((CoordinatorLayout) rootView, appBar, bannerAdView,
          coordinatorLayoutOneContentText, frameLayout, frmContainer, imageFrame,
          imageViewPostDetailsImage, binding_include, progressBarPostDetails, toolbar,
          toolbarLayout);
    }
    // Turns the integer ID into a readable name: if the toolbar lookup fails, the message ends in
    // com.app.androidstore:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from inflate as well, so a layout that doesn't match these fields fails when the
    // screen is first built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
