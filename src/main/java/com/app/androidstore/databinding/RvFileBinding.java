/*
 * Binds the rv_file layout's image, title and powerRibbonFrameLayout views to typed fields held
 * next to its ConstraintLayout root. inflate creates the view tree and hands it to bind; bind can
 * also wrap a root inflated elsewhere. bind either returns a holder whose fields are all non-null
 * or throws for the first id it cannot find.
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

public final class RvFileBinding implements ViewBinding {
  /**
   * bind casts the given root to ConstraintLayout, so passing the root of a different layout type
   * throws ClassCastException instead of the missing-id error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView fileImage;

  @NonNull
  public final TextView fileTitle;

  @NonNull
  public final FrameLayout powerRibbonFrameLayout;

  private RvFileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView fileImage,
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
  public static RvFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here; parent only provides layout parameters. The explicit
    // addView below does the attaching, which requires a non-null parent.
    View root = inflater.inflate(R.layout.rv_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvFileBinding bind(@NonNull View rootView) {
    int id;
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

      return new RvFileBinding((ConstraintLayout) rootView, fileImage, fileTitle,
          powerRibbonFrameLayout);
    }
    // Reached only through a break, with id naming the lookup that returned null; a missing
    // fileTitle, for example, yields a message ending in id/fileTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
