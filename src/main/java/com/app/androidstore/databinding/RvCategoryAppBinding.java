/*
 * Binds the rv_category_app layout, a RelativeLayout with a category image and title. This uses
 * the same two ids as the other category item bindings in this package, but inflates its own
 * layout. Inflation passes through bind, which finds categoryImage then categoryTitle and throws
 * naming the first one absent.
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

public final class RvCategoryAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final TextView categoryTitle;

  /**
   * Private, so an instance exists only after bind has found both children.
   */
  private RvCategoryAppBinding(@NonNull RelativeLayout rootView, @NonNull ImageView categoryImage,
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
  public static RvCategoryAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached and then added manually, so root is the layout's own view
   * rather than the parent. The parent, if given, still supplies layout params. attachToParent
   * true with a null parent throws at addView.
   */
  @NonNull
  public static RvCategoryAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_category_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvCategoryAppBinding bind(@NonNull View rootView) {
    // Holds the id being searched. If categoryImage is found but categoryTitle is not, the break
    // leaves R.id.categoryTitle here for the message.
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

      return new RvCategoryAppBinding((RelativeLayout) rootView, categoryImage, categoryTitle);
    }
    // Example message: "Missing required view with ID: …:id/categoryTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
