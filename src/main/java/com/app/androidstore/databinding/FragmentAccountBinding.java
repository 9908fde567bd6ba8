/*
 * Binds the account screen, whose views are a profile image, name, email and mobile texts, a
 * wallet-credit text and a set of row containers. inflate creates the tree from the layout
 * resource and always defers to bind. bind looks up each ID under the root in field order, and the
 * first lookup that returns null ends the search and throws with that ID's resource name. When all
 * succeed, the private constructor stores them in final fields, so a built binding holds a
 * non-null reference for every view the screen uses.
 */
package com.app.androidstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.androidstore.R;

public final class FragmentAccountBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot(); it must be a RelativeLayout because bind casts to that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivProfileImage;

  /**
   * This and the other LinearLayout fields are the row containers; the binding only holds them,
   * while click handling is set up by whoever uses the binding.
   */
  @NonNull
  public final LinearLayout lnlChangePassword;

  @NonNull
  public final LinearLayout lnlDeleteMyAccount;

  @NonNull
  public final LinearLayout lnlEditProfileImage;

  @NonNull
  public final LinearLayout lnlEditProfileInformation;

  @NonNull
  public final LinearLayout lnlLogout;

  @NonNull
  public final LinearLayout lnlPublishAppOrGame;

  @NonNull
  public final LinearLayout lnlUpgradeAccount;

  @NonNull
  public final LinearLayout lnlWalletCredit;

  @NonNull
  public final NestedScrollView nestedContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView tvProfileEmail;

  @NonNull
  public final TextView tvProfileMobile;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvWalletCredit;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View viewUpgradeAccount;

  /**
   * Private: the only route in is bind, which has checked every argument, so none of these fields
   * is ever null.
   */
  private FragmentAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivProfileImage, @NonNull LinearLayout lnlChangePassword,
      @NonNull LinearLayout lnlDeleteMyAccount, @NonNull LinearLayout lnlEditProfileImage,
      @NonNull LinearLayout lnlEditProfileInformation, @NonNull LinearLayout lnlLogout,
      @NonNull LinearLayout lnlPublishAppOrGame, @NonNull LinearLayout lnlUpgradeAccount,
      @NonNull LinearLayout lnlWalletCredit, @NonNull NestedScrollView nestedContent,
      @NonNull ProgressBar progressBar, @NonNull TextView textView11,
      @NonNull TextView tvProfileEmail, @NonNull TextView tvProfileMobile,
      @NonNull TextView tvProfileName, @NonNull TextView tvWalletCredit,
      @NonNull View viewUpgradeAccount) {
    this.rootView = rootView;
    this.ivProfileImage = ivProfileImage;
    this.lnlChangePassword = lnlChangePassword;
    this.lnlDeleteMyAccount = lnlDeleteMyAccount;
    this.lnlEditProfileImage = lnlEditProfileImage;
    this.lnlEditProfileInformation = lnlEditProfileInformation;
    this.lnlLogout = lnlLogout;
    this.lnlPublishAppOrGame = lnlPublishAppOrGame;
    this.lnlUpgradeAccount = lnlUpgradeAccount;
    this.lnlWalletCredit = lnlWalletCredit;
    this.nestedContent = nestedContent;
    this.progressBar = progressBar;
    this.textView11 = textView11;
    this.tvProfileEmail = tvProfileEmail;
    this.tvProfileMobile = tvProfileMobile;
    this.tvProfileName = tvProfileName;
    this.tvWalletCredit = tvWalletCredit;
    this.viewUpgradeAccount = viewUpgradeAccount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; when attachToParent is true it is added below,
    // and parent must then be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attaching, so a failed lookup throws with the root already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Each step sets id before looking up, so whichever lookup breaks out leaves id naming the
    // view that failed; earlier views found are simply discarded.
    missingId: {
      id = R.id.iv_profile_image;
      // Searches the views under rootView; a view of a different class under this ID throws
      // ClassCastException here rather than returning null.
      ImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.lnl_change_password;
      LinearLayout lnlChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (lnlChangePassword == null) {
        break missingId;
      }

      id = R.id.lnl_delete_my_account;
      LinearLayout lnlDeleteMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (lnlDeleteMyAccount == null) {
        break missingId;
      }

      id = R.id.lnl_edit_profile_image;
      LinearLayout lnlEditProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (lnlEditProfileImage == null) {
        break missingId;
      }

      id = R.id.lnl_edit_profile_information;
      LinearLayout lnlEditProfileInformation = ViewBindings.findChildViewById(rootView, id);
      if (lnlEditProfileInformation == null) {
        break missingId;
      }

      id = R.id.lnl_logout;
      LinearLayout lnlLogout = ViewBindings.findChildViewById(rootView, id);
      if (lnlLogout == null) {
        break missingId;
      }

      id = R.id.lnl_publish_app_or_game;
      LinearLayout lnlPublishAppOrGame = ViewBindings.findChildViewById(rootView, id);
      if (lnlPublishAppOrGame == null) {
        break missingId;
      }

      id = R.id.lnl_upgrade_account;
      LinearLayout lnlUpgradeAccount = ViewBindings.findChildViewById(rootView, id);
      if (lnlUpgradeAccount == null) {
        break missingId;
      }

      id = R.id.lnl_wallet_credit;
      LinearLayout lnlWalletCredit = ViewBindings.findChildViewById(rootView, id);
      if (lnlWalletCredit == null) {
        break missingId;
      }

      id = R.id.nested_content;
      NestedScrollView nestedContent = ViewBindings.findChildViewById(rootView, id);
      if (nestedContent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.tv_profile_email;
      TextView tvProfileEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileEmail == null) {
        break missingId;
      }

      id = R.id.tv_profile_mobile;
      TextView tvProfileMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileMobile == null) {
        break missingId;
      }

      id = R.id.tv_profile_name;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tv_wallet_credit;
      TextView tvWalletCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvWalletCredit == null) {
        break missingId;
      }

      id = R.id.view_upgrade_account;
      // Accepts any View subclass, so this check fails only if the ID is absent, never because of
      // the view's class.
      View viewUpgradeAccount = ViewBindings.findChildViewById(rootView, id);
      if (viewUpgradeAccount == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeeded; the RelativeLayout cast throws
      // ClassCastException if the root is another type.
      return new FragmentAccountBinding((RelativeLayout) rootView, ivProfileImage,
          lnlChangePassword, lnlDeleteMyAccount, lnlEditProfileImage, lnlEditProfileInformation,
          lnlLogout, lnlPublishAppOrGame, lnlUpgradeAccount, lnlWalletCredit, nestedContent,
          progressBar, textView11, tvProfileEmail, tvProfileMobile, tvProfileName, tvWalletCredit,
          viewUpgradeAccount);
    }
    // getResourceName gives the package:id/name form, e.g. a failing lookup of lnl_logout yields
    // com.app.androidstore:id/lnl_logout in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException from here means the layout file and these fields disagree, not that a
    // caller passed null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
