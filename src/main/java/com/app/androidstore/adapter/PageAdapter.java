/*
 * Lists static pages by title and, on a tap, opens the tapped page in a StaticPageFragment inside
 * MainActivity. Binding tags each row with its PageModel. The click listener reads that tag,
 * converts the page's HTML contents to plain text and passes it with the title as fragment
 * arguments.
 */
package com.app.androidstore.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.androidstore.R;
import com.app.androidstore.activity.MainActivity;
import com.app.androidstore.fragment.StaticPageFragment;
import com.app.androidstore.model.PageModel;

import java.util.List;

public class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageViewHolder> {

    View view;

    private Context context;
    private List<PageModel> pageModel;

    public PageAdapter(Context context, List<PageModel> pageModel) {
        this.context = context;
        this.pageModel = pageModel;
    }

    @NonNull
    @Override
    public PageAdapter.PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_page_row, parent, false);
        return new PageAdapter.PageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PageAdapter.PageViewHolder holder, int position) {

        // The click listener reads the model from this tag, so the tag must be set on every bind
        // for recycled rows to open the right page.
        holder.itemView.setTag(pageModel.get(position));
        PageModel page = pageModel.get(position);
        holder.pageTitle.setText(page.getTitle());
    }

    @Override
    public int getItemCount() {
        return pageModel.size();
    }

    public class PageViewHolder extends RecyclerView.ViewHolder {

        public TextView pageTitle;

        public PageViewHolder(View itemView) {
            super(itemView);
            pageTitle = itemView.findViewById(R.id.tvPageTitle);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageModel page = (PageModel) v.getTag();

                    // Concatenating with "" always yields a String; a null title or content
                    // becomes the text "null".
                    String theTitle = "" + page.getTitle();
                    String pageContent = "" + page.getPage_contents();

                    Fragment fragment = new StaticPageFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("theTitle", theTitle);
                    // Html.fromHtml drops the markup, so the fragment receives plain text without
                    // links or formatting; for example "<b>Hi</b>" arrives as "Hi".
                    String pageContentText = Html.fromHtml(pageContent).toString();
                    bundle.putString("pageContent", pageContentText);
                    fragment.setArguments(bundle);
                    // Requires the adapter to be built with a MainActivity context; any other
                    // context throws ClassCastException here.
                    MainActivity activity = (MainActivity) context;
                    // Replacing the container and adding the transaction to the back stack lets
                    // the Back button return to the previous content.
                    activity.getSupportFragmentManager().beginTransaction().
                            setCustomAnimations(R.anim.enter, R.anim.exit).replace(R.id.mainActivityRelativeLayoutContainer, fragment).
                            addToBackStack(null).commit();
                }
            });
        }
    }
}
