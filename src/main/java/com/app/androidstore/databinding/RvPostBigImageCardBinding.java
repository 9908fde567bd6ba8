/*
 * Binds the rv_post_big_image_card layout's image and its category title, creation time, title and
 * views texts to typed fields beside a LinearLayout root. inflate builds the view tree and hands
 * it to bind, which checks five child ids in order and throws for the first one absent. Unlike the
 * other fields, lytParent is not looked up: bind takes it from the root itself, so lytParent and
 * getRoot() return the same object.
 */
package com.app.androidstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.androidstore.R;

public final class RvPostBigImageCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageViewImage;

  /**
   * Same object as rootView, so changes made through either reference affect the whole card.
   */
  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final TextView textViewCategoryTitle;

  @NonNull
  public final TextView textViewCreatedAt;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewViews;

  private RvPostBigImageCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewImage, @NonNull LinearLayout lytParent,
      @NonNull TextView textViewCategoryTitle, @NonNull TextView textViewCreatedAt,
      @NonNull TextView textViewTitle, @NonNull TextView textViewViews) {
    this.rootView = rootView;
    this.imageViewImage = imageViewImage;
    this.lytParent = lytParent;
    this.textViewCategoryTitle = textViewCategoryTitle;
    this.textViewCreatedAt = textViewCreatedAt;
    this.textViewTitle = textViewTitle;
    this.textViewViews = textViewViews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvPostBigImageCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvPostBigImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout parameters come from parent here. The explicit addView below does the attaching
    // and fails if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.rv_post_big_image_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvPostBigImageCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageViewImage;
      ImageView imageViewImage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewImage == null) {
        break missingId;
      }

      // This cast runs once imageViewImage is found, so a root that is not a LinearLayout throws
      // ClassCastException ahead of any missing-id error for the four text views. It leaves id
      // unchanged, since no lookup is involved.
      LinearLayout lytParent = (LinearLayout) rootView;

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

      return new RvPostBigImageCardBinding((LinearLayout) rootView, imageViewImage, lytParent,
          textViewCategoryTitle, textViewCreatedAt, textViewTitle, textViewViews);
    }
    // For instance, textViewViews is the last check, so a missing textViewViews is reported only
    // after all four earlier lookups succeed, with id naming it in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
