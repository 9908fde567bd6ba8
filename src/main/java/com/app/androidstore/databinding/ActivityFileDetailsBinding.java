/*
 * Binds the file-details layout, whose root is a CoordinatorLayout, to typed fields for its
 * toolbar, cards, buttons, lists, inputs and text views. inflate builds the view tree and passes
 * its root to bind. bind fills every public field but one by a child lookup on an id, stopping at
 * the first one absent. The remaining field, the container, is the root itself, cast in the middle
 * of the sequence. Construction happens only after all lookups succeed, so every field of a
 * returned binding is non-null and fixed for its lifetime.
 */
package com.app.androidstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.androidstore.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityFileDetailsBinding implements ViewBinding {
  /**
   * The same object as fileDetailsActivityCoordinatorLayoutContainer; both are set from the view
   * passed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found under R.id.app_bar_layout. Most fields use camelCase names for snake_case ids, so
   * renaming an id in the layout means changing the matching R.id reference in bind, not the
   * field.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RelativeLayout bannerAdView;

  @NonNull
  public final MaterialButton btnAddReview;

  @NonNull
  public final MaterialButton btnDownload;

  @NonNull
  public final MaterialCardView cardViewAd;

  @NonNull
  public final MaterialCardView cardViewAddReview;

  @NonNull
  public final MaterialCardView cardViewDownloadButton;

  @NonNull
  public final MaterialCardView cardViewImageGallery;

  @NonNull
  public final MaterialCardView cardViewReviewStatistics;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Typed as plain View, so bind accepts whatever view class the layout places at R.id.downSpace.
   */
  @NonNull
  public final View downSpace;

  /**
   * Not looked up, because ViewBindings.findChildViewById searches only below the root's children
   * and never matches the root itself. bind therefore obtains this by casting the root.
   */
  @NonNull
  public final CoordinatorLayout fileDetailsActivityCoordinatorLayoutContainer;

  @NonNull
  public final ImageView fileImage;

  @NonNull
  public final FrameLayout frmContainer;

  @NonNull
  public final NestedScrollView nestedContent;

  /**
   * progressBar and progressBarDownload have separate ids. R.id.progressBar is also used by the
   * edit-profile-image layout, which causes no clash because each lookup is limited to the root
   * passed to bind.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBarDownload;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final RecyclerView recyclerViewAd;

  @NonNull
  public final RecyclerView recyclerViewImageGallery;

  /**
   * Both review inputs are declared as TextInputEditText. bind throws ClassCastException if the
   * layout puts a different EditText class at either id.
   */
  @NonNull
  public final TextInputEditText tfReviewDescription;

  @NonNull
  public final TextInputEditText tfReviewTitle;

  @NonNull
  public final MaterialToolbar toolbarFileDetails;

  @NonNull
  public final TextView tvAboutContent;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCategoryTypeTitle;

  @NonNull
  public final TextView tvCreatedAt;

  @NonNull
  public final TextView tvDownloadType;

  @NonNull
  public final TextView tvDownloads;

  @NonNull
  public final TextView tvLatestChangelog;

  @NonNull
  public final TextView tvPublisherName;

  @NonNull
  public final TextView tvShowReviews;

  @NonNull
  public final TextView tvStarsAverage;

  /**
   * Found under its own id, tv_stars_average2, independently of tvStarsAverage; a layout lacking
   * either one fails bind.
   */
  @NonNull
  public final TextView tvStarsAverage2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalUsersReviews;

  @NonNull
  public final TextView tvUpdatedAt;

  @NonNull
  public final TextView tvUserRole;

  @NonNull
  public final TextView tvUsersReviews;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView tvVolume;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup returned non-null. Many parameters share a type, so a swapped argument at the call in
   * bind would still compile and silently bind the wrong view.
   */
  private ActivityFileDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RelativeLayout bannerAdView,
      @NonNull MaterialButton btnAddReview, @NonNull MaterialButton btnDownload,
      @NonNull MaterialCardView cardViewAd, @NonNull MaterialCardView cardViewAddReview,
      @NonNull MaterialCardView cardViewDownloadButton,
      @NonNull MaterialCardView cardViewImageGallery,
      @NonNull MaterialCardView cardViewReviewStatistics,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull View downSpace,
      @NonNull CoordinatorLayout fileDetailsActivityCoordinatorLayoutContainer,
      @NonNull ImageView fileImage, @NonNull FrameLayout frmContainer,
      @NonNull NestedScrollView nestedContent, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBarDownload, @NonNull RatingBar ratingBar,
      @NonNull RecyclerView recyclerViewAd, @NonNull RecyclerView recyclerViewImageGallery,
      @NonNull TextInputEditText tfReviewDescription, @NonNull TextInputEditText tfReviewTitle,
      @NonNull MaterialToolbar toolbarFileDetails, @NonNull TextView tvAboutContent,
      @NonNull TextView tvCategory, @NonNull TextView tvCategoryTypeTitle,
      @NonNull TextView tvCreatedAt, @NonNull TextView tvDownloadType,
      @NonNull TextView tvDownloads, @NonNull TextView tvLatestChangelog,
      @NonNull TextView tvPublisherName, @NonNull TextView tvShowReviews,
      @NonNull TextView tvStarsAverage, @NonNull TextView tvStarsAverage2, @NonNull TextView tvTitle,
      @NonNull TextView tvTotalUsersReviews, @NonNull TextView tvUpdatedAt,
      @NonNull TextView tvUserRole, @NonNull TextView tvUsersReviews,
      @NonNull TextView tvVersionName, @NonNull TextView tvVolume) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bannerAdView = bannerAdView;
    this.btnAddReview = btnAddReview;
    this.btnDownload = btnDownload;
    this.cardViewAd = cardViewAd;
    this.cardViewAddReview = cardViewAddReview;
    this.cardViewDownloadButton = cardViewDownloadButton;
    this.cardViewImageGallery = cardViewImageGallery;
    this.cardViewReviewStatistics = cardViewReviewStatistics;
    this.collapsingToolbar = collapsingToolbar;
    this.downSpace = downSpace;
    this.fileDetailsActivityCoordinatorLayoutContainer = fileDetailsActivityCoordinatorLayoutContainer;
    this.fileImage = fileImage;
    this.frmContainer = frmContainer;
    this.nestedContent = nestedContent;
    this.progressBar = progressBar;
    this.progressBarDownload = progressBarDownload;
    this.ratingBar = ratingBar;
    this.recyclerViewAd = recyclerViewAd;
    this.recyclerViewImageGallery = recyclerViewImageGallery;
    this.tfReviewDescription = tfReviewDescription;
    this.tfReviewTitle = tfReviewTitle;
    this.toolbarFileDetails = toolbarFileDetails;
    this.tvAboutContent = tvAboutContent;
    this.tvCategory = tvCategory;
    this.tvCategoryTypeTitle = tvCategoryTypeTitle;
    this.tvCreatedAt = tvCreatedAt;
    this.tvDownloadType = tvDownloadType;
    this.tvDownloads = tvDownloads;
    this.tvLatestChangelog = tvLatestChangelog;
    this.tvPublisherName = tvPublisherName;
    this.tvShowReviews = tvShowReviews;
    this.tvStarsAverage = tvStarsAverage;
    this.tvStarsAverage2 = tvStarsAverage2;
    this.tvTitle = tvTitle;
    this.tvTotalUsersReviews = tvTotalUsersReviews;
    this.tvUpdatedAt = tvUpdatedAt;
    this.tvUserRole = tvUserRole;
    this.tvUsersReviews = tvUsersReviews;
    this.tvVersionName = tvVersionName;
    this.tvVolume = tvVolume;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root bind received, typed as CoordinatorLayout rather than the plain View the
    // ViewBinding interface declares.
    return rootView;
  }

  @NonNull
  public static ActivityFileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done explicitly below, so a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_file_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileDetailsBinding bind(@NonNull View rootView) {
    // Must be assigned before each lookup so that after a break it names the view that was
    // missing.
    int id;
    // A break out of this labelled block skips the constructor and falls through to the exception
    // below. Only a pass through every lookup reaches the return.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view of another class at this id throws ClassCastException rather than
      // breaking out.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bannerAdView;
      RelativeLayout bannerAdView = ViewBindings.findChildViewById(rootView, id);
      if (bannerAdView == null) {
        break missingId;
      }

      id = R.id.btn_add_review;
      MaterialButton btnAddReview = ViewBindings.findChildViewById(rootView, id);
      if (btnAddReview == null) {
        break missingId;
      }

      id = R.id.btn_download;
      MaterialButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.cardViewAd;
      MaterialCardView cardViewAd = ViewBindings.findChildViewById(rootView, id);
      if (cardViewAd == null) {
        break missingId;
      }

      id = R.id.cardViewAddReview;
      MaterialCardView cardViewAddReview = ViewBindings.findChildViewById(rootView, id);
      if (cardViewAddReview == null) {
        break missingId;
      }

      id = R.id.cardViewDownloadButton;
      MaterialCardView cardViewDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (cardViewDownloadButton == null) {
        break missingId;
      }

      id = R.id.cardViewImageGallery;
      MaterialCardView cardViewImageGallery = ViewBindings.findChildViewById(rootView, id);
      if (cardViewImageGallery == null) {
        break missingId;
      }

      id = R.id.cardViewReviewStatistics;
      MaterialCardView cardViewReviewStatistics = ViewBindings.findChildViewById(rootView, id);
      if (cardViewReviewStatistics == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.downSpace;
      View downSpace = ViewBindings.findChildViewById(rootView, id);
      if (downSpace == null) {
        break missingId;
      }

      // No lookup and no change to id here. If the root is not a CoordinatorLayout, this cast
      // throws ClassCastException and the lookups after it never run.
      CoordinatorLayout fileDetailsActivityCoordinatorLayoutContainer = (CoordinatorLayout) rootView;

      id = R.id.file_image;
      ImageView fileImage = ViewBindings.findChildViewById(rootView, id);
      if (fileImage == null) {
        break missingId;
      }

      id = R.id.frmContainer;
      FrameLayout frmContainer = ViewBindings.findChildViewById(rootView, id);
      if (frmContainer == null) {
        break missingId;
      }

      id = R.id.nested_content;
      NestedScrollView nestedContent = ViewBindings.findChildViewById(rootView, id);
      if (nestedContent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Same id name as in other layouts. The search stays inside this root, so a progress bar
      // elsewhere on screen cannot satisfy it.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarDownload;
      ProgressBar progressBarDownload = ViewBindings.findChildViewById(rootView, id);
      if (progressBarDownload == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.recyclerViewAd;
      RecyclerView recyclerViewAd = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAd == null) {
        break missingId;
      }

      id = R.id.recyclerViewImageGallery;
      RecyclerView recyclerViewImageGallery = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewImageGallery == null) {
        break missingId;
      }

      id = R.id.tf_review_description;
      TextInputEditText tfReviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (tfReviewDescription == null) {
        break missingId;
      }

      id = R.id.tf_review_title;
      TextInputEditText tfReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tfReviewTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_file_details;
      MaterialToolbar toolbarFileDetails = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFileDetails == null) {
        break missingId;
      }

      id = R.id.tv_about_content;
      TextView tvAboutContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutContent == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_category_type_title;
      TextView tvCategoryTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTypeTitle == null) {
        break missingId;
      }

      id = R.id.tv_created_at;
      TextView tvCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedAt == null) {
        break missingId;
      }

      id = R.id.tv_download_type;
      TextView tvDownloadType = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadType == null) {
        break missingId;
      }

      id = R.id.tv_downloads;
      TextView tvDownloads = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloads == null) {
        break missingId;
      }

      id = R.id.tv_latest_changelog;
      TextView tvLatestChangelog = ViewBindings.findChildViewById(rootView, id);
      if (tvLatestChangelog == null) {
        break missingId;
      }

      id = R.id.tv_publisher_name;
      TextView tvPublisherName = ViewBindings.findChildViewById(rootView, id);
      if (tvPublisherName == null) {
        break missingId;
      }

      id = R.id.tv_show_reviews;
      TextView tvShowReviews = ViewBindings.findChildViewById(rootView, id);
      if (tvShowReviews == null) {
        break missingId;
      }

      id = R.id.tv_stars_average;
      TextView tvStarsAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvStarsAverage == null) {
        break missingId;
      }

      id = R.id.tv_stars_average2;
      TextView tvStarsAverage2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStarsAverage2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_users_reviews;
      TextView tvTotalUsersReviews = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalUsersReviews == null) {
        break missingId;
      }

      id = R.id.tv_updated_at;
      TextView tvUpdatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatedAt == null) {
        break missingId;
      }

      id = R.id.tv_user_role;
      TextView tvUserRole = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRole == null) {
        break missingId;
      }

      id = R.id.tv_users_reviews;
      TextView tvUsersReviews = ViewBindings.findChildViewById(rootView, id);
      if (tvUsersReviews == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      // rootView is passed twice, once cast for the private root and once as the already-cast
      // container, so both fields refer to one object.
      return new ActivityFileDetailsBinding((CoordinatorLayout) rootView, appBarLayout,
          bannerAdView, btnAddReview, btnDownload, cardViewAd, cardViewAddReview,
          cardViewDownloadButton, cardViewImageGallery, cardViewReviewStatistics, collapsingToolbar,
          downSpace, fileDetailsActivityCoordinatorLayoutContainer, fileImage, frmContainer,
          nestedContent, progressBar, progressBarDownload, ratingBar, recyclerViewAd,
          recyclerViewImageGallery, tfReviewDescription, tfReviewTitle, toolbarFileDetails,
          tvAboutContent, tvCategory, tvCategoryTypeTitle, tvCreatedAt, tvDownloadType,
          tvDownloads, tvLatestChangelog, tvPublisherName, tvShowReviews, tvStarsAverage,
          tvStarsAverage2, tvTitle, tvTotalUsersReviews, tvUpdatedAt, tvUserRole, tvUsersReviews,
          tvVersionName, tvVolume);
    }
    // Resolves the number left in id to its full resource name in package:type/entry form.
    // getResourceName throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported. After adding it to the layout, a
    // later missing id can still surface on the next run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
