/*
 * Shows categories as image-and-title rows and, on tap, swaps the main container to a
 * SubCategoryFragment for that category. The layout is picked from the rvType string given at
 * construction, so one class serves grid, row and other category lists. Each bound row carries its
 * CategoryModel as the view tag, and the click listener reads it back to build the fragment's
 * arguments. The transaction goes onto the back stack, so Back returns to this list.
 */
package com.app.androidstore.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.androidstore.R;
import com.app.androidstore.app.Config;
import com.app.androidstore.fragment.SubCategoryFragment;
import com.app.androidstore.model.CategoryModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    View view;
    private Context context;
    private List<CategoryModel> categoryModel;
    /**
     * Fixed for the adapter's life, so every row of one adapter uses the same layout.
     */
    private String rvType;

    public CategoryAdapter(Context context, List<CategoryModel> categoryModel, String rvType) {
        this.rvType = rvType;
        this.context = context;
        this.categoryModel = categoryModel;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // rvType must be one of these five strings; for example "rv_row" inflates rv_category_row.
        // Whichever layout is chosen must contain categoryTitle and categoryImage, because the
        // holder looks them up and binding writes to them.
        if (rvType.equals("rv_grid")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_category_grid, parent, false);
        } else if (rvType.equals("rv_category_grid_game")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_category_grid_game, parent, false);
        } else if (rvType.equals("rv_row")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_category_row, parent, false);
        } else if (rvType.equals("rv_category")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_category, parent, false);
        } else if (rvType.equals("rv_category_app")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_category_app, parent, false);
        }

        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {

        // Reset on every bind because holders are recycled; the click handler reads the model from
        // this tag.
        holder.itemView.setTag(categoryModel.get(position));

        CategoryModel category = categoryModel.get(position);
        holder.categoryTitle.setText(category.getTitle());

        // The URL is Config.CATEGORY_IMAGE_URL plus the image name. The crop is rounded with a
        // 180-pixel corner radius and cached on disk.
        Glide.with(context)
                .load(Config.CATEGORY_IMAGE_URL + category.getImage())
                .apply(
                        new RequestOptions()
                        .placeholder(R.drawable.ic_thumbnail)
                        .fitCenter()
                        .transform(new CenterCrop(), new RoundedCorners(180))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        )
                .into(holder.categoryImage);
    }

    @Override
    public int getItemCount() {
        return categoryModel.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView categoryTitle;
        public ImageView categoryImage;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            categoryTitle = itemView.findViewById(R.id.categoryTitle);
            categoryImage = itemView.findViewById(R.id.categoryImage);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CategoryModel categoryModel = (CategoryModel) view.getTag();
                    String theTitle = categoryModel.getTitle();
                    String categoryId = categoryModel.getId();
                    String categoryParentId = categoryModel.getParent_id();
                    String typeId = categoryModel.getType_id();
                    // The title is sent twice, under theTitle and under categoryTitle, so the
                    // fragment can read either key.
                    String categoryTitle = categoryModel.getTitle();

                    Fragment fragmentCategory = new SubCategoryFragment();
                    Bundle categoryBundle = new Bundle();
                    categoryBundle.putString("theTitle", theTitle);
                    categoryBundle.putString("categoryId", categoryId);
                    categoryBundle.putString("categoryParentId", categoryParentId);
                    categoryBundle.putString("typeId", typeId);
                    categoryBundle.putString("categoryTitle", categoryTitle);
                    // The cast below requires the adapter's context to be a FragmentActivity.
                    // replace() removes whatever fragment is in
                    // mainActivityRelativeLayoutContainer, and addToBackStack(null) lets Back
                    // restore it.
                    fragmentCategory.setArguments(categoryBundle);
                    ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                            .replace(R.id.mainActivityRelativeLayoutContainer, fragmentCategory)
                            .addToBackStack(null)
                            .commit();

                }
            });

        }
    }
}
