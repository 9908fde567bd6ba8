/*
 * Binds the fragment_sub_category layout: a ConstraintLayout root holding a card, a scroll view, a
 * progress bar and three RecyclerViews. Inflation routes through bind, which checks six child ids
 * in a fixed order. It either builds a holder whose fields never change, or throws a
 * NullPointerException naming the first missing id. constraintLayoutSubCategory is not looked up
 * by id; it is the root view itself, so it and getRoot return the same object.
 */
package com.app.androidstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.androidstore.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentSubCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by searching for an id.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutSubCategory;

  @NonNull
  public final MaterialCardView materialCardViewSubCategory;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progressBarFragmentSubCategory;

  @NonNull
  public final RecyclerView recyclerViewFileByCategory;

  @NonNull
  public final RecyclerView recyclerViewPostByCategory;

  @NonNull
  public final RecyclerView recyclerViewSubCategory;

  /**
   * Private, so bind is the only way to get an instance, and bind passes non-null values for every
   * argument.
   */
  private FragmentSubCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayoutSubCategory,
      @NonNull MaterialCardView materialCardViewSubCategory,
      @NonNull NestedScrollView nestedScrollView,
      @NonNull ProgressBar progressBarFragmentSubCategory,
      @NonNull RecyclerView recyclerViewFileByCategory,
      @NonNull RecyclerView recyclerViewPostByCategory,
      @NonNull RecyclerView recyclerViewSubCategory) {
    this.rootView = rootView;
    this.constraintLayoutSubCategory = constraintLayoutSubCategory;
    this.materialCardViewSubCategory = materialCardViewSubCategory;
    this.nestedScrollView = nestedScrollView;
    this.progressBarFragmentSubCategory = progressBarFragmentSubCategory;
    this.recyclerViewFileByCategory = recyclerViewFileByCategory;
    this.recyclerViewPostByCategory = recyclerViewPostByCategory;
    this.recyclerViewSubCategory = recyclerViewSubCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false and adds the view afterwards, so root is the layout's own
   * ConstraintLayout and not the parent. The parent, when given, still provides the layout params.
   * attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static FragmentSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sub_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any missing-id check.
      ConstraintLayout constraintLayoutSubCategory = (ConstraintLayout) rootView;

      // Each step stores the id before searching, so a break leaves id on the view that was
      // absent. The order is card, scroll view, progress bar, file list, post list, sub-category
      // list. If the scroll view is missing, the four lookups after it never run.
      id = R.id.materialCardViewSubCategory;
      // The inferred return type adds a cast here, so a child with this id but another class
      // throws ClassCastException instead of being reported as missing.
      MaterialCardView materialCardViewSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (materialCardViewSubCategory == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progressBarFragmentSubCategory;
      ProgressBar progressBarFragmentSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (progressBarFragmentSubCategory == null) {
        break missingId;
      }

      id = R.id.recyclerViewFileByCategory;
      RecyclerView recyclerViewFileByCategory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFileByCategory == null) {
        break missingId;
      }

      id = R.id.recyclerViewPostByCategory;
      RecyclerView recyclerViewPostByCategory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPostByCategory == null) {
        break missingId;
      }

      id = R.id.recyclerViewSubCategory;
      RecyclerView recyclerViewSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSubCategory == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as constraintLayoutSubCategory.
      return new FragmentSubCategoryBinding((ConstraintLayout) rootView,
          constraintLayoutSubCategory, materialCardViewSubCategory, nestedScrollView,
          progressBarFragmentSubCategory, recyclerViewFileByCategory, recyclerViewPostByCategory,
          recyclerViewSubCategory);
    }
    // getResourceName turns the int into the package:id/name form. For example, a missing scroll
    // view yields the message "Missing required view with ID: …:id/nestedScrollView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
