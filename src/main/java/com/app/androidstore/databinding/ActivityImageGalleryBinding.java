/*
 * Binds the image-gallery layout, rooted at a ConstraintLayout, to two image views found by id and
 * to the root itself. The root is exposed both through getRoot and as the public field main.
 * inflate builds the view tree and passes it to bind, which must find both image views or throw a
 * NullPointerException naming the first absent id.
 */
package com.app.androidstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.androidstore.R;

public final class ActivityImageGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcBack;

  @NonNull
  public final ImageView ivImgImage;

  /**
   * The same object as rootView. It is cast from the root in bind because the child lookup never
   * searches the root itself.
   */
  @NonNull
  public final ConstraintLayout main;

  private ActivityImageGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcBack, @NonNull ImageView ivImgImage,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.ivIcBack = ivIcBack;
    this.ivImgImage = ivImgImage;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so a true attachToParent needs a non-null parent. The
    // parent passed here only provides layout parameters.
    View root = inflater.inflate(R.layout.activity_image_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the missing view for the
      // exception message.
      id = R.id.ivIcBack;
      ImageView ivIcBack = ViewBindings.findChildViewById(rootView, id);
      if (ivIcBack == null) {
        break missingId;
      }

      id = R.id.ivImgImage;
      ImageView ivImgImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImgImage == null) {
        break missingId;
      }

      // The cast runs after both lookups, so a missing image view is reported before a wrong root
      // type could raise ClassCastException.
      ConstraintLayout main = (ConstraintLayout) rootView;

      return new ActivityImageGalleryBinding((ConstraintLayout) rootView, ivIcBack, ivImgImage,
          main);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
