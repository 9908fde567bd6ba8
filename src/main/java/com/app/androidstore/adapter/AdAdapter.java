/*
 * Binds a list of AdModel entries into rv_ad rows that show a title and a rounded thumbnail, and
 * opens the ad's link in an outside viewer on tap. onBindViewHolder stores each row's model as the
 * item view's tag. The click listener is set once per holder and reads that tag back, so a
 * recycled row opens the ad it currently shows.
 */
package com.app.androidstore.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.androidstore.R;
import com.app.androidstore.app.Config;
import com.app.androidstore.model.AdModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class AdAdapter extends RecyclerView.Adapter<AdAdapter.AdViewHolder> {

    View view;
    private Context context;
    private List<com.app.androidstore.model.AdModel> adModel;

    public AdAdapter(Context context, List<com.app.androidstore.model.AdModel> adModel) {
        this.context = context;
        this.adModel = adModel;
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_ad, parent, false);
        return new AdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdViewHolder holder, int position) {

        // The tag is refreshed on every bind because holders are reused for different positions,
        // and the click handler depends on it.
        holder.itemView.setTag(adModel.get(position));

        AdModel ad = adModel.get(position);
        holder.adTitle.setText(ad.getTitle());

        // The image URL is Config.AD_IMAGE_URL followed by the ad's image name. The placeholder
        // shows until Glide loads the image, and the result is cached on disk.
        Glide.with(context)
                .load(Config.AD_IMAGE_URL + ad.getImage())
                .apply(
                        new RequestOptions()
                        .placeholder(R.drawable.ic_thumbnail)
                        .fitCenter()
                        .transform(new CenterCrop(), new RoundedCorners(16))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        )
                .into(holder.adImage);
    }

    @Override
    public int getItemCount() {
        return adModel.size();
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        public TextView adTitle;
        public ImageView adImage;

        public AdViewHolder(View itemView) {
            super(itemView);
            adTitle = itemView.findViewById(R.id.adTitle);
            adImage = itemView.findViewById(R.id.adImage);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AdModel ad = (AdModel) view.getTag();

                    // Open the ad link
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Config.AD_CLICKED + ad.getId())));

                }
            });

        }
    }
}
