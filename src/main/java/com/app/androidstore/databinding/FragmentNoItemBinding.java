/*
 * Binds the fragment_no_item layout: a LinearLayout root holding a retry button, a message image,
 * a title text, a description text and a nested layout found by id. inflate builds the tree and
 * calls bind, which resolves the views in a fixed order and constructs the binding only after
 * that. If an id is missing, bind throws a NullPointerException named after the first one. Fields
 * are final and set once, so a binding keeps the views present when bind ran.
 */
package com.app.androidstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.androidstore.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentNoItemBinding implements ViewBinding {
    /**
     * Root given to bind and returned by getRoot. It is held separately from lytNoConnection,
     * which comes from an id lookup.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnRetryNoItemFragment;

    @NonNull
    public final ImageView ivMessageImageNoItemFragment;

    /**
     * Found through the lyt_no_connection id rather than taken from the root; bind fails if that
     * id is absent.
     */
    @NonNull
    public final LinearLayout lytNoConnection;

    @NonNull
    public final TextView tvMessageDescriptionNoItemFragment;

    @NonNull
    public final TextView tvMessageTitleNoItemFragment;

    private FragmentNoItemBinding(@NonNull LinearLayout rootView,
        @NonNull MaterialButton btnRetryNoItemFragment,
        @NonNull ImageView ivMessageImageNoItemFragment, @NonNull LinearLayout lytNoConnection,
        @NonNull TextView tvMessageDescriptionNoItemFragment,
        @NonNull TextView tvMessageTitleNoItemFragment) {
        this.rootView = rootView;
        this.btnRetryNoItemFragment = btnRetryNoItemFragment;
        this.ivMessageImageNoItemFragment = ivMessageImageNoItemFragment;
        this.lytNoConnection = lytNoConnection;
        this.tvMessageDescriptionNoItemFragment = tvMessageDescriptionNoItemFragment;
        this.tvMessageTitleNoItemFragment = tvMessageTitleNoItemFragment;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNoItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is detached and built without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNoItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the inflated view, not the parent, is what gets bound; the
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_no_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding follows any attach, so a layout that is missing a view is already in the parent
        // when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static FragmentNoItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left for the error below.
        int id;
        missingId: {
            // First of the fixed-order lookups. If both the retry button and the title are
            // missing, id stays R.id.btn_retry_no_item_fragment and only that name is reported.
            id = R.id.btn_retry_no_item_fragment;
            MaterialButton btnRetryNoItemFragment = ViewBindings.findChildViewById(rootView, id);
            if (btnRetryNoItemFragment == null) {
                break missingId;
            }

            id = R.id.iv_message_image_no_item_fragment;
            ImageView ivMessageImageNoItemFragment = ViewBindings.findChildViewById(rootView, id);
            if (ivMessageImageNoItemFragment == null) {
                break missingId;
            }

            id = R.id.lyt_no_connection;
            LinearLayout lytNoConnection = ViewBindings.findChildViewById(rootView, id);
            if (lytNoConnection == null) {
                break missingId;
            }

            id = R.id.tv_message_description_no_item_fragment;
            // A view found with this id but not a TextView fails the assignment with a
            // ClassCastException, not the missing-view error.
            TextView tvMessageDescriptionNoItemFragment = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageDescriptionNoItemFragment == null) {
                break missingId;
            }

            id = R.id.tv_message_title_no_item_fragment;
            TextView tvMessageTitleNoItemFragment = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageTitleNoItemFragment == null) {
                break missingId;
            }

            // The root is cast last: a top view that is not a LinearLayout throws
            // ClassCastException only after all five lookups have passed.
            return new FragmentNoItemBinding((LinearLayout) rootView, btnRetryNoItemFragment,
                ivMessageImageNoItemFragment, lytNoConnection, tvMessageDescriptionNoItemFragment,
                tvMessageTitleNoItemFragment);
        }
        // getResourceName renders the saved id in package:type/entry form for the message.
        // Resources throws its own NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
