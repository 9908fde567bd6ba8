/*
 * Binds the views of the rv_category_row layout to typed fields so callers reach the image, title
 * and row container without repeated lookups. Both inflate overloads funnel into bind, which
 * resolves each child id in a fixed order and either builds the holder or throws naming the first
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

public final class RvCategoryRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final TextView categoryTitle;

  /**
   * bind finds this among the root's descendants, so it is a separate view inside the root, not
   * the root itself.
   */
  @NonNull
  public final RelativeLayout singleRow;

  private RvCategoryRowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView categoryImage, @NonNull TextView categoryTitle,
      @NonNull RelativeLayout singleRow) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.categoryTitle = categoryTitle;
    this.singleRow = singleRow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvCategoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvCategoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while parent still supplies layout
    // parameters; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.rv_category_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvCategoryRowBinding bind(@NonNull View rootView) {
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

      id = R.id.singleRow;
      RelativeLayout singleRow = ViewBindings.findChildViewById(rootView, id);
      if (singleRow == null) {
        break missingId;
      }

      return new RvCategoryRowBinding((RelativeLayout) rootView, categoryImage, categoryTitle,
          singleRow);
    }
    // If categoryTitle were absent, id would still hold R.id.categoryTitle, so the message would
    // end with that name in package:id/categoryTitle form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
