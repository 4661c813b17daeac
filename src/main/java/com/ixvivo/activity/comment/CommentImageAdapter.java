/*
 * Feeds the comment detail activity's imageUrls array into a RecyclerView, one item per array
 * slot. Each holder wraps an inflated imagetitem layout, and binding loads that slot's URL into
 * it.
 */
package com.ixvivo.activity.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvivo.R;

class CommentImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final CommentDetailActivity activity;

    CommentImageAdapter(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The count follows the array length, null slots included; those slots are bound as hidden
        // views.
        return activity.imageUrls.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.imagetitem, null);
        RecyclerView.ViewHolder holder = new CommentImageViewHolder(this, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String imgUrl = activity.imageUrls[position];
        // A null URL hides the view, so a recycled holder does not show its previous picture.
        if (imgUrl != null) {
            ((CommentImageViewHolder) holder).avatarView.setVisibility(View.VISIBLE);
            // bitmapUtils is reached statically on CommentDetailActivity, not through the activity
            // instance.
            CommentDetailActivity.bitmapUtils.display(((CommentImageViewHolder) holder).avatarView, imgUrl);
        } else {
            ((CommentImageViewHolder) holder).avatarView.setVisibility(View.INVISIBLE);
        }
    }

}
