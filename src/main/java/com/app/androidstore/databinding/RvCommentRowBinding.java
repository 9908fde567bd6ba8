/*
 * Binds the views of the rv_comment_row layout (author image, author name, comment text, creation
 * time and row container) to typed fields. Callers either inflate the layout through an inflate
 * overload or pass an existing root to bind. Both paths end in bind, which looks up five child ids
 * in order and either returns a fully populated holder or throws. The constructor is private, so
 * every instance comes from bind and has no null field.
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

public final class RvCommentRowBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so a layout whose top element is another type throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAuthorImage;

  @NonNull
  public final RelativeLayout singleRow;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCreatedAt;

  private RvCommentRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAuthorImage,
      @NonNull RelativeLayout singleRow, @NonNull TextView tvAuthorName,
      @NonNull TextView tvComment, @NonNull TextView tvCreatedAt) {
    this.rootView = rootView;
    this.ivAuthorImage = ivAuthorImage;
    this.singleRow = singleRow;
    this.tvAuthorName = tvAuthorName;
    this.tvComment = tvComment;
    this.tvCreatedAt = tvCreatedAt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvCommentRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvCommentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here; the addView below does it by hand, so when attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.rv_comment_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvCommentRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order iv_author_image, singleRow, tv_author_name, tv_comment,
    // tv_created_at. Only the first missing one is reported, even if several are absent.
    missingId: {
      id = R.id.iv_author_image;
      ImageView ivAuthorImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorImage == null) {
        break missingId;
      }

      id = R.id.singleRow;
      RelativeLayout singleRow = ViewBindings.findChildViewById(rootView, id);
      if (singleRow == null) {
        break missingId;
      }

      id = R.id.tv_author_name;
      TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_created_at;
      TextView tvCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedAt == null) {
        break missingId;
      }

      return new RvCommentRowBinding((RelativeLayout) rootView, ivAuthorImage, singleRow,
          tvAuthorName, tvComment, tvCreatedAt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
