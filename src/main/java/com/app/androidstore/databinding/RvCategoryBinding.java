/*
 * Binds the rv_category layout: a RelativeLayout root with a category image and a title. It shares
 * the categoryImage and categoryTitle ids with the other category item bindings here, while
 * inflating rv_category. bind finds the image first, then the title, and throws naming the first
 * id it could not find.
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

public final class RvCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final TextView categoryTitle;

  /**
   * Private; bind is the only caller and passes views already checked against null.
   */
  private RvCategoryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView categoryImage,
      @NonNull TextView categoryTitle) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.categoryTitle = categoryTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false, then adds the view manually, so root is the RelativeLayout
   * and never the parent. The parent, if non-null, still yields layout params. attachToParent true
   * with a null parent fails at addView.
   */
  @NonNull
  public static RvCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvCategoryBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here. If the image is missing, the title is never searched
    // and the message names categoryImage.
    int id;
    missingId: {
      id = R.id.categoryImage;
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens last, so a missing child is reported before a
      // wrong root type would throw ClassCastException.
      return new RvCategoryBinding((RelativeLayout) rootView, categoryImage, categoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
