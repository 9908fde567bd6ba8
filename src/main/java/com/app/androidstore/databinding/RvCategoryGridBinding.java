/*
 * Binds the rv_category_grid layout, a RelativeLayout with a category image and title. It uses the
 * same ids as the other category item bindings but a separate layout file. bind looks up
 * categoryImage then categoryTitle, and throws a NullPointerException naming the first id that is
 * absent.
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

public final class RvCategoryGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final TextView categoryTitle;

  /**
   * Private, so every instance comes from bind after both lookups succeed.
   */
  private RvCategoryGridBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView categoryImage, @NonNull TextView categoryTitle) {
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
  public static RvCategoryGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and adds the view afterwards, so root is the layout's own view rather than
   * the parent. A given parent still supplies the layout params. attachToParent true with a null
   * parent throws at addView.
   */
  @NonNull
  public static RvCategoryGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_category_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvCategoryGridBinding bind(@NonNull View rootView) {
    // Holds the most recently searched id. A null from the title lookup breaks out with
    // R.id.categoryTitle still stored.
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

      // ClassCastException if the root is not a RelativeLayout; this is reached only when both
      // children exist.
      return new RvCategoryGridBinding((RelativeLayout) rootView, categoryImage, categoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
