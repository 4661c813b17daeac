/*
 * Fills the collected shops list from activity.shops, read live on each call. Row views are cached
 * in a StoreViewHolder kept as the view's tag; the heat value sets three degree icons, and tapping
 * a row opens StoreDetailActivity with that shop's id.
 */
package com.ixvivo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvivo.activity.store.StoreDetailActivity;
import com.ixvivo.bean.MovieShopVo;
import com.ixvivo.config.AppConstants;

/**
 * 收藏的铺子列表：每行显示铺子名、昵称、人数、任务数、周边数和热度，点击打开铺子详情
 */
class StoreListAdapter extends BaseAdapter {

	final CollectStoreActivity activity;

	StoreListAdapter(CollectStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.shops.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StoreViewHolder holder;
		// A row is inflated and tagged only when none is given to reuse; a reused row must carry a
		// StoreViewHolder tag.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.store_list_item, null);
			holder = new StoreViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (StoreViewHolder) convertView.getTag();
		}
		final MovieShopVo shop = activity.shops.get(position);
		// Null or empty names show as blank text.
		holder.shopNameText.setText(TextUtils.isEmpty(shop.getChName()) ? "" : shop.getChName());
		holder.nicknameText.setText(TextUtils.isEmpty(shop.getEnName()) ? "" : shop.getEnName());
		holder.payCountText.setText("" + shop.getRealScore());
		holder.taskCountText.setText("" + shop.getTaskNum());
		holder.aroundText.setText("" + shop.getProductNum());
		double shopHot = shop.getShopHot();
		holder.scoreText.setText("" + shopHot);
		// Called before the threshold checks, which only set icons that reach a threshold and
		// leave the others as resetIcons left them.
		activity.resetIcons(holder);
		// Each icon is full at its upper threshold and half one point lower: heat 7.0 gives icon1
		// full, icon2 half (6.5 ≤ 7.0 < 7.5) and icon3 untouched (below 8.5).
		if (shopHot >= 5.5) {
			holder.icon1.setImageResource(R.drawable.movie_mission_degree_press);
		} else if (shopHot >= 4.5) {
			holder.icon1.setImageResource(R.drawable.movie_mission_degree_half);
		}
		if (shopHot >= 7.5) {
			holder.icon2.setImageResource(R.drawable.movie_mission_degree_press);
		} else if (shopHot >= 6.5) {
			holder.icon2.setImageResource(R.drawable.movie_mission_degree_half);
		}
		if (shopHot >= 9.5) {
			holder.icon3.setImageResource(R.drawable.movie_mission_degree_press);
		} else if (shopHot >= 8.5) {
			holder.icon3.setImageResource(R.drawable.movie_mission_degree_half);
		}
		App.imageLoader.display(holder.shopImage, shop.getVPoster());
		// The listener captures this row's shop, so a new one is set on every bind.
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, StoreDetailActivity.class);
				intent.putExtra(AppConstants.movieShopIdKey, shop.getId());
				activity.startActivity(intent);
			}
		});
		return convertView;
	}
}
