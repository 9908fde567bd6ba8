/*
 * Shows file entries as a title, a rounded thumbnail and an optional colored ribbon, in a grid or
 * list layout chosen by rvType. Binding sets the row's tag to its FileModel, loads the image, and
 * maps the power_ribbon code to the ribbon's visibility and background. Tapping a row reads the
 * tag back and starts FileDetailsActivity with the file's id, title and image name.
 */
package com.app.androidstore.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.androidstore.R;
import com.app.androidstore.activity.FileDetailsActivity;
import com.app.androidstore.app.Config;
import com.app.androidstore.model.FileModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {

    View view;
    private Context context;
    private List<FileModel> fileModel;
    private String rvType;
    /**
     * One Intent field is shared by all holders; each click overwrites it before starting the
     * activity.
     */
    Intent intentFile;

    public FileAdapter(Context context, List<FileModel> fileModel, String rvType) {
        this.rvType = rvType;
        this.context = context;
        this.fileModel = fileModel;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only "rv_file_grid" and "rv_file" are handled. Both layouts must provide fileTitle,
        // fileImage and powerRibbonFrameLayout.
        if (rvType.equals("rv_file_grid")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_file_grid, parent, false);
        } else if (rvType.equals("rv_file")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_file, parent, false);
        }

        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {

        holder.itemView.setTag(fileModel.get(position));

        FileModel file = fileModel.get(position);
        holder.fileTitle.setText(file.getTitle());

        // The URL is Config.FILE_IMAGE_URL plus the image name. The image is rounded with a
        // 32-pixel radius and cached on disk.
        Glide.with(context)
                .load(Config.FILE_IMAGE_URL + file.getImage())
                .apply(
                        new RequestOptions()
                        .placeholder(R.drawable.ic_thumbnail)
                        .fitCenter()
                        .transform(new CenterCrop(), new RoundedCorners(32))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        )
                .into(holder.fileImage);


        // Visibility is set on every branch because a recycled holder keeps the previous row's
        // ribbon. Codes 1 to 4 show the ribbon with the success, warning, danger and grey
        // backgrounds; for example "3" gives the danger one. "0", null or any other value hides
        // it, and putting the constant first keeps a null code from throwing.
        if ("0".equals(file.getPower_ribbon())) {
            holder.powerRibbonFrameLayout.setVisibility(View.INVISIBLE);
        }  else if ("1".equals(file.getPower_ribbon())) {
            holder.powerRibbonFrameLayout.setVisibility(View.VISIBLE);
            holder.powerRibbonFrameLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.power_ribbon_success));
        } else if ("2".equals(file.getPower_ribbon())) {
            holder.powerRibbonFrameLayout.setVisibility(View.VISIBLE);
            holder.powerRibbonFrameLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.power_ribbon_warning));
        } else if ("3".equals(file.getPower_ribbon())) {
            holder.powerRibbonFrameLayout.setVisibility(View.VISIBLE);
            holder.powerRibbonFrameLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.power_ribbon_danger));
        } else if ("4".equals(file.getPower_ribbon())) {
            holder.powerRibbonFrameLayout.setVisibility(View.VISIBLE);
            holder.powerRibbonFrameLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.power_ribbon_grey));
        } else {
            holder.powerRibbonFrameLayout.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return fileModel.size();
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {

        public TextView fileTitle;
        public ImageView fileImage;
        public FrameLayout powerRibbonFrameLayout;

        public FileViewHolder(View itemView) {
            super(itemView);
            fileTitle = itemView.findViewById(R.id.fileTitle);
            fileImage = itemView.findViewById(R.id.fileImage);
            powerRibbonFrameLayout = itemView.findViewById(R.id.powerRibbonFrameLayout);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    FileModel fileModel = (FileModel) view.getTag();

                    // FileDetailsActivity receives its data under fileId, theTitle and fileImage.
                    // fileImage is the same image name that is appended to FILE_IMAGE_URL for the
                    // thumbnail.
                    intentFile = new Intent(context, FileDetailsActivity.class);
                    intentFile.putExtra("fileId", fileModel.getId());
                    intentFile.putExtra("theTitle", fileModel.getTitle());
                    intentFile.putExtra("fileImage", fileModel.getImage());
                    context.startActivity(intentFile);
                }
            });

        }
    }
}
