/*
 * Caches the child views of one detail_comment_item row for CommentListAdapter, so a recycled row
 * can be rebound without repeated findViewById lookups. The adapter fills every field when it
 * inflates the row.
 */
package com.ixvivo.activity.store;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CommentViewHolder {
	final CommentListAdapter adapter;

	CommentViewHolder(CommentListAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView avatarImage;
	ImageView likeImage;
	ImageView shareImage;
	ImageView coverImage;
	ImageView moreImage;
	ImageView replyImage;
	TextView titleText;
	TextView contentText;
	TextView countText;
	TextView timeText;
	TextView nameText;
	LinearLayout actionLayout;
}
