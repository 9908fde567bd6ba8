/*
 * Binds the in_activity_post_details layout under a NestedScrollView root. It holds text views for
 * the post title, date, views and category, a WebView for the contents, an ad card with a
 * RecyclerView, and a comment form with three text inputs and a button. bind checks seventeen
 * child ids in order; the first one absent aborts with a NullPointerException naming it. A holder
 * therefore exists only when every view was found. The two inflate overloads differ only in
 * whether a parent supplies layout params and receives the view.
 */
package com.app.androidstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.androidstore.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

public final class InActivityPostDetailsBinding implements ViewBinding {
  /**
   * The scrolling root returned by getRoot; it is the only view here not found by id.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnAddComment;

  @NonNull
  public final MaterialCardView cardViewAd;

  @NonNull
  public final MaterialCardView cardViewAddComment;

  /**
   * Typed only as View, so a child of any class carrying the downSpace id satisfies the lookup.
   */
  @NonNull
  public final View downSpace;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView ivDate;

  @NonNull
  public final ImageView ivViewed;

  @NonNull
  public final RecyclerView recyclerViewAd;

  @NonNull
  public final TextView textViewPostDetailsCategory;

  @NonNull
  public final TextView textViewPostDetailsDate;

  @NonNull
  public final TextView textViewPostDetailsTitle;

  @NonNull
  public final TextView textViewPostDetailsViews;

  /**
   * The three comment inputs must really be TextInputEditText instances. A plain EditText with one
   * of these ids makes bind throw ClassCastException rather than report a missing view.
   */
  @NonNull
  public final TextInputEditText tfAuthorEmail;

  @NonNull
  public final TextInputEditText tfAuthorName;

  @NonNull
  public final TextInputEditText tfComment;

  @NonNull
  public final TextView tvShowComments;

  /**
   * Non-null like every field, since the constructor is reached only after all seventeen lookups
   * succeed.
   */
  @NonNull
  public final WebView webViewPostContents;

  /**
   * Private, so bind is the sole creator and every argument it passes has already been checked
   * against null.
   */
  private InActivityPostDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnAddComment, @NonNull MaterialCardView cardViewAd,
      @NonNull MaterialCardView cardViewAddComment, @NonNull View downSpace,
      @NonNull ImageView imageView4, @NonNull ImageView ivDate, @NonNull ImageView ivViewed,
      @NonNull RecyclerView recyclerViewAd, @NonNull TextView textViewPostDetailsCategory,
      @NonNull TextView textViewPostDetailsDate, @NonNull TextView textViewPostDetailsTitle,
      @NonNull TextView textViewPostDetailsViews, @NonNull TextInputEditText tfAuthorEmail,
      @NonNull TextInputEditText tfAuthorName, @NonNull TextInputEditText tfComment,
      @NonNull TextView tvShowComments, @NonNull WebView webViewPostContents) {
    this.rootView = rootView;
    this.btnAddComment = btnAddComment;
    this.cardViewAd = cardViewAd;
    this.cardViewAddComment = cardViewAddComment;
    this.downSpace = downSpace;
    this.imageView4 = imageView4;
    this.ivDate = ivDate;
    this.ivViewed = ivViewed;
    this.recyclerViewAd = recyclerViewAd;
    this.textViewPostDetailsCategory = textViewPostDetailsCategory;
    this.textViewPostDetailsDate = textViewPostDetailsDate;
    this.textViewPostDetailsTitle = textViewPostDetailsTitle;
    this.textViewPostDetailsViews = textViewPostDetailsViews;
    this.tfAuthorEmail = tfAuthorEmail;
    this.tfAuthorName = tfAuthorName;
    this.tfComment = tfComment;
    this.tvShowComments = tvShowComments;
    this.webViewPostContents = webViewPostContents;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InActivityPostDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached and then added by hand, so root is the NestedScrollView
   * itself and not the parent. The parent, when given, still shapes the layout params.
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static InActivityPostDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.in_activity_post_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InActivityPostDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block has one exit for every failure. Each lookup first writes its id, and the
    // break skips to the code after the block with id still naming the view that came back null.
    missingId: {
      // Resource ids such as btn_add_comment, iv_date and tf_comment are snake case. The error
      // message shows these resource names, not the camel-case field names.
      id = R.id.btn_add_comment;
      MaterialButton btnAddComment = ViewBindings.findChildViewById(rootView, id);
      if (btnAddComment == null) {
        break missingId;
      }

      id = R.id.cardViewAd;
      MaterialCardView cardViewAd = ViewBindings.findChildViewById(rootView, id);
      if (cardViewAd == null) {
        break missingId;
      }

      id = R.id.cardViewAddComment;
      MaterialCardView cardViewAddComment = ViewBindings.findChildViewById(rootView, id);
      if (cardViewAddComment == null) {
        break missingId;
      }

      // No class check applies here because the target type is View.
      id = R.id.downSpace;
      View downSpace = ViewBindings.findChildViewById(rootView, id);
      if (downSpace == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.iv_date;
      // Lookups run in field order. If iv_date is absent, iv_viewed and every later id are never
      // searched, and the message names iv_date.
      ImageView ivDate = ViewBindings.findChildViewById(rootView, id);
      if (ivDate == null) {
        break missingId;
      }

      id = R.id.iv_viewed;
      ImageView ivViewed = ViewBindings.findChildViewById(rootView, id);
      if (ivViewed == null) {
        break missingId;
      }

      id = R.id.recyclerViewAd;
      RecyclerView recyclerViewAd = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAd == null) {
        break missingId;
      }

      id = R.id.textViewPostDetailsCategory;
      TextView textViewPostDetailsCategory = ViewBindings.findChildViewById(rootView, id);
      if (textViewPostDetailsCategory == null) {
        break missingId;
      }

      id = R.id.textViewPostDetailsDate;
      TextView textViewPostDetailsDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewPostDetailsDate == null) {
        break missingId;
      }

      id = R.id.textViewPostDetailsTitle;
      TextView textViewPostDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewPostDetailsTitle == null) {
        break missingId;
      }

      id = R.id.textViewPostDetailsViews;
      TextView textViewPostDetailsViews = ViewBindings.findChildViewById(rootView, id);
      if (textViewPostDetailsViews == null) {
        break missingId;
      }

      id = R.id.tf_author_email;
      TextInputEditText tfAuthorEmail = ViewBindings.findChildViewById(rootView, id);
      if (tfAuthorEmail == null) {
        break missingId;
      }

      id = R.id.tf_author_name;
      TextInputEditText tfAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tfAuthorName == null) {
        break missingId;
      }

      id = R.id.tf_comment;
      TextInputEditText tfComment = ViewBindings.findChildViewById(rootView, id);
      if (tfComment == null) {
        break missingId;
      }

      id = R.id.tv_show_comments;
      TextView tvShowComments = ViewBindings.findChildViewById(rootView, id);
      if (tvShowComments == null) {
        break missingId;
      }

      id = R.id.webViewPostContents;
      WebView webViewPostContents = ViewBindings.findChildViewById(rootView, id);
      if (webViewPostContents == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so missing children are reported before a wrong
      // root type would raise ClassCastException.
      return new InActivityPostDetailsBinding((NestedScrollView) rootView, btnAddComment,
          cardViewAd, cardViewAddComment, downSpace, imageView4, ivDate, ivViewed, recyclerViewAd,
          textViewPostDetailsCategory, textViewPostDetailsDate, textViewPostDetailsTitle,
          textViewPostDetailsViews, tfAuthorEmail, tfAuthorName, tfComment, tvShowComments,
          webViewPostContents);
    }
    // The int id becomes a package:id/name string. For example, a layout missing the WebView
    // produces "Missing required view with ID: …:id/webViewPostContents".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
