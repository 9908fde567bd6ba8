/*
 * Binds the rv_post_small_image_card layout, whose root is a MaterialCardView, to typed fields for
 * its three images, its content container and its five texts. Both inflate overloads end in bind.
 * bind takes cardView straight from the root, then looks up eight child ids in a fixed order; it
 * either returns a holder with every field non-null or throws for the first id it could not find.
 * The constructor is private, so bind is the only place an instance is built.
 */
package com.app.androidstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.androidstore.R;
import com.google.android.material.card.MaterialCardView;

public final class RvPostSmallImageCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView, taken from the root by cast rather than by id lookup, so getRoot()
   * and cardView are interchangeable.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView imageViewImage;

  @NonNull
  public final ImageView imageViewViews;

  @NonNull
  public final ImageView ivDate;

  /**
   * Found among the root's descendants, so this container lies inside the card, not at its top.
   */
  @NonNull
  public final RelativeLayout lytContent;

  @NonNull
  public final TextView textViewCategoryTitle;

  @NonNull
  public final TextView textViewCreatedAt;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewViews;

  @NonNull
  public final TextView tvUserRoleTitle;

  private RvPostSmallImageCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardView, @NonNull ImageView imageViewImage,
      @NonNull ImageView imageViewViews, @NonNull ImageView ivDate,
      @NonNull RelativeLayout lytContent, @NonNull TextView textViewCategoryTitle,
      @NonNull TextView textViewCreatedAt, @NonNull TextView textViewTitle,
      @NonNull TextView textViewViews, @NonNull TextView tvUserRoleTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageViewImage = imageViewImage;
    this.imageViewViews = imageViewViews;
    this.ivDate = ivDate;
    this.lytContent = lytContent;
    this.textViewCategoryTitle = textViewCategoryTitle;
    this.textViewCreatedAt = textViewCreatedAt;
    this.textViewTitle = textViewTitle;
    this.textViewViews = textViewViews;
    this.tvUserRoleTitle = tvUserRoleTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvPostSmallImageCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvPostSmallImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when supplied, lends only layout parameters. Attaching happens in the addView below,
    // which needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.rv_post_small_image_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvPostSmallImageCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs first, before any lookup and before id is assigned, so a root that is not a
      // MaterialCardView throws ClassCastException and never reaches the missing-id path.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.imageViewImage;
      ImageView imageViewImage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewImage == null) {
        break missingId;
      }

      id = R.id.imageViewViews;
      ImageView imageViewViews = ViewBindings.findChildViewById(rootView, id);
      if (imageViewViews == null) {
        break missingId;
      }

      id = R.id.iv_date;
      ImageView ivDate = ViewBindings.findChildViewById(rootView, id);
      if (ivDate == null) {
        break missingId;
      }

      id = R.id.lyt_content;
      RelativeLayout lytContent = ViewBindings.findChildViewById(rootView, id);
      if (lytContent == null) {
        break missingId;
      }

      id = R.id.textViewCategoryTitle;
      TextView textViewCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategoryTitle == null) {
        break missingId;
      }

      id = R.id.textViewCreatedAt;
      TextView textViewCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (textViewCreatedAt == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.textViewViews;
      TextView textViewViews = ViewBindings.findChildViewById(rootView, id);
      if (textViewViews == null) {
        break missingId;
      }

      // tv_user_role_title is checked last, so it is reported only when all seven earlier views
      // were found. If iv_date is missing instead, the third check breaks and the message names
      // iv_date.
      id = R.id.tv_user_role_title;
      TextView tvUserRoleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRoleTitle == null) {
        break missingId;
      }

      return new RvPostSmallImageCardBinding((MaterialCardView) rootView, cardView, imageViewImage,
          imageViewViews, ivDate, lytContent, textViewCategoryTitle, textViewCreatedAt,
          textViewTitle, textViewViews, tvUserRoleTitle);
    }
    // getResourceName converts the failing id into package:id/name text, so the message points at
    // the entry in the layout rather than at a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
