/*
 * Binds the rv_file_grid layout's image, title and powerRibbonFrameLayout views to typed fields
 * beside its ConstraintLayout root. It matches RvFileBinding field for field but inflates a
 * different layout resource. Both inflate overloads delegate to bind, which checks the three ids
 * in order and throws for the first absent one, so a built holder never carries a null view.
 */
package com.app.androidstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.androidstore.R;

public final class RvFileGridBinding implements ViewBinding {
  /**
   * Cast from the view handed to bind. If the rv_file_grid root were not a ConstraintLayout, bind
   * would throw ClassCastException only after all three lookups succeed, because the cast sits in
   * the return statement.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fileImage;

  @NonNull
  public final TextView fileTitle;

  @NonNull
  public final FrameLayout powerRibbonFrameLayout;

  private RvFileGridBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView fileImage,
      @NonNull TextView fileTitle, @NonNull FrameLayout powerRibbonFrameLayout) {
    this.rootView = rootView;
    this.fileImage = fileImage;
    this.fileTitle = fileTitle;
    this.powerRibbonFrameLayout = powerRibbonFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvFileGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvFileGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout parameters here. Attaching happens in the addView
    // call below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.rv_file_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvFileGridBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, on any break, it still names the view that was
    // not found.
    missingId: {
      id = R.id.fileImage;
      ImageView fileImage = ViewBindings.findChildViewById(rootView, id);
      if (fileImage == null) {
        break missingId;
      }

      id = R.id.fileTitle;
      TextView fileTitle = ViewBindings.findChildViewById(rootView, id);
      if (fileTitle == null) {
        break missingId;
      }

      id = R.id.powerRibbonFrameLayout;
      FrameLayout powerRibbonFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (powerRibbonFrameLayout == null) {
        break missingId;
      }

      return new RvFileGridBinding((ConstraintLayout) rootView, fileImage, fileTitle,
          powerRibbonFrameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
