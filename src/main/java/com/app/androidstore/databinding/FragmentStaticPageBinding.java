/*
 * Inflates or wraps the fragment_static_page layout and exposes typed references to its WebView
 * and title TextView. Both inflate overloads end in bind, which looks up each required child by id
 * in a fixed order. It either builds a holder whose fields never change, or throws naming the
 * first id it could not find. getRoot hands back the same RelativeLayout that bind received.
 */
package com.app.androidstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.androidstore.R;

public final class FragmentStaticPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Non-null in every instance, because bind reaches the constructor only after both lookups
   * succeed.
   */
  @NonNull
  public final WebView staticPageWebView;

  @NonNull
  public final TextView tvTheTitle;

  private FragmentStaticPageBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView staticPageWebView, @NonNull TextView tvTheTitle) {
    this.rootView = rootView;
    this.staticPageWebView = staticPageWebView;
    this.tvTheTitle = tvTheTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStaticPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated with attachToParent false and added by hand afterwards. This makes root
   * the layout's own view, not the parent that LayoutInflater returns when it attaches. A non-null
   * parent still supplies the layout params. Passing attachToParent true with a null parent fails
   * at addView.
   */
  @NonNull
  public static FragmentStaticPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_static_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStaticPageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id that failed. For example,
    // if the WebView is found but the title is not, the thrown message names tvTheTitle.
    missingId: {
      id = R.id.staticPageWebView;
      WebView staticPageWebView = ViewBindings.findChildViewById(rootView, id);
      if (staticPageWebView == null) {
        break missingId;
      }

      id = R.id.tvTheTitle;
      TextView tvTheTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTheTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout; that check runs
      // only after both children are found.
      return new FragmentStaticPageBinding((RelativeLayout) rootView, staticPageWebView,
          tvTheTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
