/*
 * Binds the rv_page_row layout's lnlPage container and tvPageTitle text to typed fields beside its
 * RelativeLayout root. Both inflate overloads delegate to bind, which finds the two ids in order
 * and returns the holder, or throws naming whichever of them was missing first.
 */
package com.app.androidstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.androidstore.R;

public final class RvPageRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lnlPage;

  @NonNull
  public final TextView tvPageTitle;

  private RvPageRowBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout lnlPage,
      @NonNull TextView tvPageTitle) {
    this.rootView = rootView;
    this.lnlPage = lnlPage;
    this.tvPageTitle = tvPageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvPageRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvPageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; parent, if given, only supplies layout parameters. The addView
    // below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.rv_page_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvPageRowBinding bind(@NonNull View rootView) {
    int id;
    // If lnlPage is present but tvPageTitle is not, the second check breaks out with id equal to
    // R.id.tvPageTitle, and that name reaches the exception message.
    missingId: {
      id = R.id.lnlPage;
      LinearLayout lnlPage = ViewBindings.findChildViewById(rootView, id);
      if (lnlPage == null) {
        break missingId;
      }

      id = R.id.tvPageTitle;
      TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      return new RvPageRowBinding((RelativeLayout) rootView, lnlPage, tvPageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
