/*
 * Binds the rv_language_row layout's two icons, its locale and title texts and its row container
 * to typed fields beside a RelativeLayout root. Callers use an inflate overload or hand a ready
 * root to bind. bind checks five child ids in a fixed order and stops at the first absent one,
 * throwing with its resource name; otherwise it builds a holder whose fields are all non-null.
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

public final class RvLanguageRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcArrow;

  @NonNull
  public final ImageView ivIcCheck;

  /**
   * Looked up among the root's descendants, so this container sits inside the root and is a
   * different view from the one getRoot() returns.
   */
  @NonNull
  public final RelativeLayout singleRow;

  @NonNull
  public final TextView tvLanguageLocale;

  @NonNull
  public final TextView tvLanguageTitle;

  private RvLanguageRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcArrow,
      @NonNull ImageView ivIcCheck, @NonNull RelativeLayout singleRow,
      @NonNull TextView tvLanguageLocale, @NonNull TextView tvLanguageTitle) {
    this.rootView = rootView;
    this.ivIcArrow = ivIcArrow;
    this.ivIcCheck = ivIcCheck;
    this.singleRow = singleRow;
    this.tvLanguageLocale = tvLanguageLocale;
    this.tvLanguageTitle = tvLanguageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvLanguageRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvLanguageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below; passing parent here only lets it supply layout
    // parameters, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.rv_language_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvLanguageRowBinding bind(@NonNull View rootView) {
    int id;
    // With both icons and singleRow present but tv_language_locale absent, the first three checks
    // pass, the fourth breaks out, and the message names tv_language_locale.
    missingId: {
      id = R.id.iv_ic_arrow;
      ImageView ivIcArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivIcArrow == null) {
        break missingId;
      }

      id = R.id.iv_ic_check;
      ImageView ivIcCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivIcCheck == null) {
        break missingId;
      }

      id = R.id.singleRow;
      RelativeLayout singleRow = ViewBindings.findChildViewById(rootView, id);
      if (singleRow == null) {
        break missingId;
      }

      id = R.id.tv_language_locale;
      TextView tvLanguageLocale = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageLocale == null) {
        break missingId;
      }

      id = R.id.tv_language_title;
      TextView tvLanguageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageTitle == null) {
        break missingId;
      }

      return new RvLanguageRowBinding((RelativeLayout) rootView, ivIcArrow, ivIcCheck, singleRow,
          tvLanguageLocale, tvLanguageTitle);
    }
    // getResourceName turns the failed id back into its package:id/name form so the exception text
    // identifies the entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
