/*
 * Holds typed references to the four views of the edit-profile-image layout so callers avoid
 * repeated id lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind can also be called directly on a view inflated elsewhere. It looks up each child by id and
 * only then constructs the immutable holder. A missing view makes bind throw a
 * NullPointerException naming the absent id, so a binding that is returned never has a null field.
 */
package com.app.androidstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.androidstore.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityEditProfileImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnEdit;

  @NonNull
  public final ImageView ivProfileImage;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityEditProfileImageBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnEdit, @NonNull ImageView ivProfileImage,
      @NonNull NestedScrollView nestedScrollView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.ivProfileImage = ivProfileImage;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileImageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the new root gets no layout parameters from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. Attaching
    // stays false here and is done by hand below, so passing true for attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_profile_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileImageBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so breaking out leaves id holding the first view
    // not found. That id is then turned into its resource name for the exception message.
    missingId: {
      id = R.id.btn_edit;
      MaterialButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.iv_profile_image;
      ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ActivityEditProfileImageBinding((RelativeLayout) rootView, btnEdit, ivProfileImage,
          nestedScrollView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
