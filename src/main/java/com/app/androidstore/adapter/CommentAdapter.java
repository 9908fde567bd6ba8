/*
 * Binds CommentModel entries into rv_comment_row rows that show the author name, the comment text
 * and the creation time. The holder looks up the three text views once, when it is created.
 * onBindViewHolder copies the current comment's strings into them and stores the row's model as
 * its view tag.
 */
package com.app.androidstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.androidstore.R;
import com.app.androidstore.model.CommentModel;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    View view;
    private Context context;
    private List<CommentModel> commentModel;
    private TextView tv_author_name, tv_comment, tv_created_at;

    public CommentAdapter(Context context, List<CommentModel> commentModel) {
        this.context = context;
        this.commentModel = commentModel;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_comment_row, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {

        // Refreshed on each bind so the tag matches the row's current position after recycling.
        holder.itemView.setTag(commentModel.get(position));

        CommentModel comment = commentModel.get(position);
        holder.authorName.setText(comment.getAuthor_name());
        holder.comment.setText(comment.getComment());
        // created_at is displayed exactly as stored in the model; no date formatting happens in
        // this adapter.
        holder.createdAt.setText(comment.getCreated_at());

        tv_author_name = view.findViewById(R.id.tv_author_name);
        tv_comment = view.findViewById(R.id.tv_comment);
        tv_created_at = view.findViewById(R.id.tv_created_at);
    }

    @Override
    public int getItemCount() {
        return commentModel.size();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {

        public TextView authorName;
        public TextView comment;
        public TextView createdAt;

        public CommentViewHolder(View itemView) {
            super(itemView);
            authorName = itemView.findViewById(R.id.tv_author_name);
            comment = itemView.findViewById(R.id.tv_comment);
            createdAt = itemView.findViewById(R.id.tv_created_at);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CommentModel commentModel = (CommentModel) view.getTag();

                }
            });
        }
    }
}
