/*
 * Binds the report-abuse screen: inflate builds the layout and passes its root to bind, which
 * looks up a button, scroll view, progress bar, text field and toolbar. If each lookup succeeds,
 * the private constructor stores them in final fields. If any is absent, bind throws with that
 * view's resource name, so callers never see a partly filled binding.
 */
package com.app.androidstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.androidstore.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityReportAbuseBinding implements ViewBinding {
  /**
   * The layout root; bind casts rootView to RelativeLayout, so a root of any other class fails
   * with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnSendReportAbuse;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputEditText tfReportAbuse;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Only bind calls this, after each view has passed its null check.
   */
  private ActivityReportAbuseBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnSendReportAbuse, @NonNull NestedScrollView nestedScrollView,
      @NonNull ProgressBar progressBar, @NonNull TextInputEditText tfReportAbuse,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnSendReportAbuse = btnSendReportAbuse;
    this.nestedScrollView = nestedScrollView;
    this.progressBar = progressBar;
    this.tfReportAbuse = tfReportAbuse;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportAbuseBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached tree results; the caller attaches getRoot() or passes it to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportAbuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked, then adds the root itself; attachToParent true
    // with a null parent fails on the addView call.
    View root = inflater.inflate(R.layout.activity_report_abuse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportAbuseBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookups run in field order and the first null ends the block with id still naming that view.
    missingId: {
      id = R.id.btn_send_report_abuse;
      MaterialButton btnSendReportAbuse = ViewBindings.findChildViewById(rootView, id);
      if (btnSendReportAbuse == null) {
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

      id = R.id.tf_report_abuse;
      TextInputEditText tfReportAbuse = ViewBindings.findChildViewById(rootView, id);
      if (tfReportAbuse == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views.
      return new ActivityReportAbuseBinding((RelativeLayout) rootView, btnSendReportAbuse,
          nestedScrollView, progressBar, tfReportAbuse, toolbar);
    }
    // Converts the ID into its package:id/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
