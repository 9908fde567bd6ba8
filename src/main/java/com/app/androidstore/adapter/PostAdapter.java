/*
 * Shows posts as image cards in one of two layouts and opens a post's detail screen on tap. The
 * layout is fixed per adapter by the rvType passed to the constructor and chosen in
 * onCreateViewHolder. Both layouts are bound by the same holder, so each must contain the same
 * view ids. Binding tags the row with its PostModel, fills its texts and loads the image with
 * Glide; a tap starts PostDetailsActivity with the post's id.
 */
package com.app.androidstore.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.androidstore.R;
import com.app.androidstore.activity.PostDetailsActivity;
import com.app.androidstore.app.Config;
import com.app.androidstore.model.PostModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.PostViewHolder> {

    View view;

    private Context context;
    private List<PostModel> postModel;
    /**
     * Selects the row layout; the two recognised values are "rv_post_small_image_card" and
     * "rv_post_big_image_card".
     */
    private String rvType;
    Intent intentPost;

    public PostAdapter(Context context, List<PostModel> postModel, String rvType) {
        this.rvType = rvType;
        this.context = context;
        this.postModel = postModel;
    }

    @NonNull
    @Override
    public PostAdapter.PostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (rvType.equals("rv_post_small_image_card")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_post_small_image_card, parent, false);
        } else if (rvType.equals("rv_post_big_image_card")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_post_big_image_card, parent, false);
        }
        return new PostAdapter.PostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PostViewHolder holder, int position) {

        // Reset on every bind so the click listener of a recycled row resolves to the post now
        // shown.
        holder.itemView.setTag(postModel.get(position));
        PostModel post = postModel.get(position);
        holder.textViewTitle.setText(post.getTitle());

        // The image URL is Config.POST_IMAGE_URL with the post's image name appended. The
        // placeholder shows while loading, and the transform crops the image to fill the view and
        // then rounds its corners with a 16 px radius. DiskCacheStrategy.ALL caches both the
        // downloaded and the transformed image, and dontAnimate shows the result without a fade.
        Glide.with(context)
                .load(Config.POST_IMAGE_URL + post.getImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.ic_thumbnail)
                        .fitCenter()
                        .transform(new CenterCrop(), new RoundedCorners(16))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                )
                .into(holder.imageViewImage);

        holder.textViewCategoryTitle.setText(post.getCategory_title());
        holder.textViewCreatedAt.setText(post.getCreated_at());
        holder.textViewViews.setText(post.getViews());
    }

    @Override
    public int getItemCount() {
        return postModel.size();
    }

    public class PostViewHolder extends RecyclerView.ViewHolder {

        public TextView textViewTitle, textViewCategoryTitle, textViewViews, textViewCreatedAt;
        public ImageView imageViewImage;

        public PostViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            imageViewImage = itemView.findViewById(R.id.imageViewImage);
            textViewCategoryTitle = itemView.findViewById(R.id.textViewCategoryTitle);
            textViewViews = itemView.findViewById(R.id.textViewViews);
            textViewCreatedAt = itemView.findViewById(R.id.textViewCreatedAt);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostModel post = (PostModel) v.getTag();
                    // intentPost is one field shared by all rows and replaced on each tap; the
                    // detail screen receives only the post id, under the key "postId".
                    intentPost = new Intent(context, PostDetailsActivity.class);
                    intentPost.putExtra("postId", post.getId());
                    context.startActivity(intentPost);
                }
            });
        }
    }
}
