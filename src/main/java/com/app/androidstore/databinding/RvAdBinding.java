/*
 * Binds the rv_ad layout, a RelativeLayout holding an image and a title. Both inflate overloads
 * pass through bind, which finds adImage then adTitle and throws naming whichever is absent first.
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

public final class RvAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adImage;

  @NonNull
  public final TextView adTitle;

  /**
   * Private; bind calls it only after both lookups return non-null views.
   */
  private RvAdBinding(@NonNull RelativeLayout rootView, @NonNull ImageView adImage,
      @NonNull TextView adTitle) {
    this.rootView = rootView;
    this.adImage = adImage;
    this.adTitle = adTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so the returned root is the layout's own RelativeLayout and not the
   * parent. The parent, when given, still sets the layout params. attachToParent true with a null
   * parent throws at addView.
   */
  @NonNull
  public static RvAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvAdBinding bind(@NonNull View rootView) {
    // id is updated before each lookup. For example, if adImage is found and adTitle is not, id
    // holds R.id.adTitle when the break runs.
    int id;
    missingId: {
      id = R.id.adImage;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.adTitle;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      // ClassCastException if the root is not a RelativeLayout; this is checked only after both
      // children are found.
      return new RvAdBinding((RelativeLayout) rootView, adImage, adTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
