/*
 * Holds typed references to the views of the review row layout so a caller can fill a row without
 * looking views up by id each time. Either inflate overload builds the layout and hands it to
 * bind, which finds six child views by id and wraps them together with the root. bind can also be
 * used alone on a row inflated elsewhere. A row missing any of those ids is rejected with an
 * exception instead of giving a half-filled binding.
 */
package com.app.androidstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.androidstore.R;

public final class RvReviewRowBinding implements ViewBinding {
  /**
   * The view getRoot returns; bind casts whatever view it gets to RelativeLayout, so a root of
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivProfileImage;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final RelativeLayout singleRow;

  @NonNull
  public final TextView tvCreatedAt;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvReviewDescription;

  private RvReviewRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivProfileImage,
      @NonNull RatingBar ratingBar, @NonNull RelativeLayout singleRow,
      @NonNull TextView tvCreatedAt, @NonNull TextView tvFullName,
      @NonNull TextView tvReviewDescription) {
    this.rootView = rootView;
    this.ivProfileImage = ivProfileImage;
    this.ratingBar = ratingBar;
    this.singleRow = singleRow;
    this.tvCreatedAt = tvCreatedAt;
    this.tvFullName = tvFullName;
    this.tvReviewDescription = tvReviewDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvReviewRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a row with no parent, so the layout gets no parent layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvReviewRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach off still lets the parent supply layout params;
    // attaching is done by hand below, so passing true for attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_review_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvReviewRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in a fixed order, so when several views are missing only the first in this list
    // is reported; for example, a row lacking both the rating bar and the name text reports
    // ratingBar.
    missingId: {
      id = R.id.iv_profile_image;
      ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.singleRow;
      RelativeLayout singleRow = ViewBindings.findChildViewById(rootView, id);
      if (singleRow == null) {
        break missingId;
      }

      id = R.id.tv_created_at;
      TextView tvCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedAt == null) {
        break missingId;
      }

      id = R.id.tv_full_name;
      TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tv_review_description;
      TextView tvReviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewDescription == null) {
        break missingId;
      }

      return new RvReviewRowBinding((RelativeLayout) rootView, ivProfileImage, ratingBar,
          singleRow, tvCreatedAt, tvFullName, tvReviewDescription);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
