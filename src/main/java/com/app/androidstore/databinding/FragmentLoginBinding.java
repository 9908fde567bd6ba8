/*
 * Binds the fragment_login layout, whose top view is a RelativeLayout, and exposes the login
 * button, the email and password inputs, the register text, the scroll container and a progress
 * bar as final fields. inflate creates the tree and passes its root to bind. bind looks each view
 * up by id in a fixed order and throws a NullPointerException naming the first one that is absent.
 * The root is cast only when the binding is constructed, after all lookups have succeeded.
 */
package com.app.androidstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.androidstore.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentLoginBinding implements ViewBinding {
    /**
     * Root returned by getRoot. Unlike the other fields, it is the view passed to bind rather than
     * the result of a lookup.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton btnLogin;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final ProgressBar progressBarLoginFragment;

    @NonNull
    public final TextInputEditText tfEmail;

    @NonNull
    public final TextInputEditText tfPassword;

    @NonNull
    public final TextView tvRegister;

    /**
     * Private, so only bind can create an instance, and only after every view was found.
     */
    private FragmentLoginBinding(@NonNull RelativeLayout rootView,
        @NonNull MaterialButton btnLogin, @NonNull NestedScrollView nestedScrollView,
        @NonNull ProgressBar progressBarLoginFragment, @NonNull TextInputEditText tfEmail,
        @NonNull TextInputEditText tfPassword, @NonNull TextView tvRegister) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.nestedScrollView = nestedScrollView;
        this.progressBarLoginFragment = progressBarLoginFragment;
        this.tfEmail = tfEmail;
        this.tfPassword = tfPassword;
        this.tvRegister = tvRegister;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the root detached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the returned root is the inflated view; the parent only
        // supplies layout params, and any attach happens in the next step.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding follows the attach, so a layout that is missing a view is already in the parent
        // when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left for the error below.
        int id;
        missingId: {
            // The resource ids use underscores while the fields use camel case, so a failure
            // message shows the entry name, such as btn_login or tf_email, not the field name.
            id = R.id.btn_login;
            MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.progressBarLoginFragment;
            ProgressBar progressBarLoginFragment = ViewBindings.findChildViewById(rootView, id);
            if (progressBarLoginFragment == null) {
                break missingId;
            }

            // Both text inputs are typed as TextInputEditText. A view with the id tf_email but of
            // another class fails the assignment with a ClassCastException rather than the
            // missing-view error.
            id = R.id.tf_email;
            TextInputEditText tfEmail = ViewBindings.findChildViewById(rootView, id);
            if (tfEmail == null) {
                break missingId;
            }

            id = R.id.tf_password;
            TextInputEditText tfPassword = ViewBindings.findChildViewById(rootView, id);
            if (tfPassword == null) {
                break missingId;
            }

            id = R.id.tv_register;
            TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
            if (tvRegister == null) {
                break missingId;
            }

            // The root cast is the last check: a root that is not a RelativeLayout throws
            // ClassCastException only after all six lookups have passed.
            return new FragmentLoginBinding((RelativeLayout) rootView, btnLogin, nestedScrollView,
                progressBarLoginFragment, tfEmail, tfPassword, tvRegister);
        }
        // id still holds the value set just before the failed lookup; if only the register text is
        // absent, for example, it is R.id.tv_register.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
