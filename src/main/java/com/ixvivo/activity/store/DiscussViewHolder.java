/*
 * Caches the child views of one detail_comment_item row for the discussion mode of
 * MovieStoreAdapter. The adapter fills every field on inflation and stores the holder as the row's
 * tag.
 */
package com.ixvivo.activity.store;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class DiscussViewHolder {
	final MovieStoreAdapter adapter;

	DiscussViewHolder(MovieStoreAdapter adapter) {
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
