/*
 * Shows a list of user reviews, each with the reviewer's name, text, date, star rating and rounded
 * profile picture. onCreateViewHolder inflates one row layout and the holder looks up its views
 * once. onBindViewHolder then fills those views from the ReviewModel at that position and tags the
 * row with it.
 */
package com.app.androidstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.androidstore.R;
import com.app.androidstore.app.Config;
import com.app.androidstore.model.ReviewModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder> {

    View view;
    private TextView tv_title, tv_full_name, tv_description, tv_created_at;
    private ImageView iv_profile_image;
    private RatingBar rating_bar;

    private Context context;
    private List<ReviewModel> reviewModel;

    public ReviewAdapter(Context context, List<ReviewModel> reviewModel) {
        this.context = context;
        this.reviewModel = reviewModel;
    }

    @NonNull
    @Override
    public ReviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_review_row, parent, false);
        return new ReviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewViewHolder holder, int position) {
        // Tags the row with its model, the same pattern the other adapters use to resolve the
        // tapped item.
        holder.itemView.setTag(reviewModel.get(position));
        ReviewModel review = reviewModel.get(position);
        // Joins first and last name with one space, so the values A and B become "A B".
        holder.fullName.setText(review.getFirst_name() + " " + review.getLast_name());
        holder.reviewDescription.setText(review.getDescription());
        holder.createdAt.setText(review.getCreated_at());
        // The rating arrives as a string and must parse as a float; "4.5" fills four and a half
        // stars when the bar's step size allows halves, and a non-numeric value throws
        // NumberFormatException.
        holder.ratingBar.setRating(Float.parseFloat(review.getRating()));

        // Profile images are loaded from Config.PROFILE_IMAGE_URL plus the stored file name. They
        // are cropped to fill the view and rounded with a 64 px radius, larger than the post
        // cards' 16, and both the original and the transformed image are kept in the disk cache.
        Glide.with(context)
                .load(Config.PROFILE_IMAGE_URL + review.getProfile_image())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_thumbnail)
                        .fitCenter()
                        .transform(new CenterCrop(), new RoundedCorners(64))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                )
                .into(holder.profileImage);
    }

    @Override
    public int getItemCount() {
        return reviewModel.size();
    }

    public class ReviewViewHolder extends RecyclerView.ViewHolder {

        public TextView reviewTitle, fullName, reviewDescription, createdAt;
        public RatingBar ratingBar;
        public ImageView profileImage;

        /**
         * Views are looked up once per holder rather than on every bind, so the row layout must
         * contain each of these ids.
         */
        public ReviewViewHolder(View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.iv_profile_image);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            fullName = itemView.findViewById(R.id.tv_full_name);
            reviewDescription = itemView.findViewById(R.id.tv_review_description);
            createdAt = itemView.findViewById(R.id.tv_created_at);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReviewModel review = (ReviewModel) v.getTag();
                }
            });
        }
    }
}
