/*
 * Holds the one image view of a comment-image item, looked up once by id so each later bind can
 * reuse it.
 */
package com.ixvivo.activity.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ixvivo.R;

class CommentImageViewHolder extends RecyclerView.ViewHolder {

    final CommentImageAdapter adapter;

    ImageView avatarView;

    CommentImageViewHolder(CommentImageAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        avatarView = (ImageView) view.findViewById(R.id.titleavatar);
    }

}
