/*
 * Caches the views of one home_movie_mission_item row for the task mode of MovieStoreAdapter. They
 * are filled once on inflation and reused through the row tag.
 */
package com.ixvivo.activity.store;

import android.widget.ImageView;
import android.widget.TextView;

class TaskViewHolder {
	final MovieStoreAdapter adapter;

	TaskViewHolder(MovieStoreAdapter adapter) {
		this.adapter = adapter;
	}

	TextView titleText;
	TextView subtitleText;
	TextView timeText;
	TextView statusText;
	TextView scoreText;
	TextView rewardText;
	TextView countText;
	ImageView iconImage;
	ImageView photoImage;
	TextView priceText;
}
