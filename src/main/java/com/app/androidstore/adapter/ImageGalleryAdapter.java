/*
 * Shows gallery thumbnails in rv_image_gallery cells and opens ImageGalleryActivity for the tapped
 * image. Each bind stores the ImageGalleryModel as the cell's tag and loads its thumbnail. The
 * click listener is attached once in the holder and reads the tag back, so a recycled cell passes
 * the id and image name of the picture it currently shows.
 */
package com.app.androidstore.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.androidstore.R;
import com.app.androidstore.activity.ImageGalleryActivity;
import com.app.androidstore.app.Config;
import com.app.androidstore.model.ImageGalleryModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.ImageGalleryViewHolder> {

    View view;
    private Context context;
    private List<ImageGalleryModel> imageGalleryModel;


    public ImageGalleryAdapter(Context context, List<ImageGalleryModel> imageGalleryModel) {
        this.context = context;
        this.imageGalleryModel = imageGalleryModel;
    }

    @Override
    public ImageGalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_image_gallery, parent, false);
        return new ImageGalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageGalleryViewHolder holder, int position) {

        // Reset on each bind because cells are reused; the click handler relies on this tag.
        holder.itemView.setTag(imageGalleryModel.get(position));

        ImageGalleryModel img = imageGalleryModel.get(position);

        // Loads from Config.IMAGE_GALLERY_THUMB_URL plus the image name. image_gallery_loading
        // shows until the thumbnail arrives, corners get a 16-pixel radius, and disk caching keeps
        // both the source and the transformed result.
        Glide.with(context)
                .load(Config.IMAGE_GALLERY_THUMB_URL + img.getImage())
                .apply(
                        new RequestOptions()
                        .placeholder(R.drawable.image_gallery_loading)
                        .fitCenter()
                        .transform(new CenterCrop(), new RoundedCorners(16))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        )
                .into(holder.imgGallery);

    }

    @Override
    public int getItemCount() {
        return imageGalleryModel.size();
    }

    public class ImageGalleryViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgGallery;

        public ImageGalleryViewHolder(View itemView) {
            super(itemView);
            imgGallery = itemView.findViewById(R.id.imgGallery);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ImageGalleryModel img = (ImageGalleryModel) view.getTag();

                    String imgId = img.getId();
                    String imgImage = img.getImage();

                    // Only the id and the image name travel to ImageGalleryActivity, under the
                    // keys imgId and imgImage; no URL or bitmap is passed.
                    Intent intent = new Intent(context, ImageGalleryActivity.class);
                    intent.putExtra("imgId", imgId);
                    intent.putExtra("imgImage", imgImage);
                    context.startActivity(intent);

                }
            });

        }
    }
}
