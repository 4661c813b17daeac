/*
 * Caches the views of one collected shop row, found once by id in the inflated layout so
 * StoreListAdapter can rebind without searching again.
 */
package com.ixvivo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 收藏的铺子列表一行中的控件
 */
class StoreViewHolder {

	final RelativeLayout itemLayout;
	final ImageView shopImage;
	final TextView shopNameText;
	final TextView nicknameText;
	final TextView payCountText;
	final TextView taskCountText;
	final TextView aroundText;
	final TextView scoreText;
	/**
	 * icon1 to icon3 are img_hot_three, img_hot_four and img_hot_five, set by heat in
	 * StoreListAdapter.
	 */
	final ImageView icon1;
	final ImageView icon2;
	final ImageView icon3;

	StoreViewHolder(View view) {
		// Each cast fails if the layout uses another view type for that id.
		itemLayout = (RelativeLayout) view.findViewById(R.id.rl_store);
		shopImage = (ImageView) view.findViewById(R.id.iv_store_image);
		shopNameText = (TextView) view.findViewById(R.id.tv_store_name);
		nicknameText = (TextView) view.findViewById(R.id.tv_store_nickname);
		payCountText = (TextView) view.findViewById(R.id.tv_store_pay_count);
		taskCountText = (TextView) view.findViewById(R.id.tv_store_task_count);
		aroundText = (TextView) view.findViewById(R.id.tv_store_about_around);
		scoreText = (TextView) view.findViewById(R.id.tv_store_score);
		icon1 = (ImageView) view.findViewById(R.id.img_hot_three);
		icon2 = (ImageView) view.findViewById(R.id.img_hot_four);
		icon3 = (ImageView) view.findViewById(R.id.img_hot_five);
	}
}
