/*
 * Builds the store ranking list straight from the activity's movieShops, whose size sets the row
 * count, and inflates a fresh layout for every row. A row shows a rank marker, poster, Chinese and
 * English names and a heat value; tapping it opens the store through RankStoreItemClickListener.
 */
package com.ixvivo.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.bean.MovieShopVo;

class RankStoreAdapter extends BaseAdapter {

	final RankStoreActivity activity;
	
	RankStoreAdapter(RankStoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return this.activity.movieShops.size();
	}

	/**
	 * getItem and getItemId return null and 0 for every position; getView reads its row data from
	 * movieShops by position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final MovieShopVo shop = this.activity.movieShops.get(position);
		view = View.inflate(this.activity, R.layout.rank_store_item, null);
		ImageView numberIcon = (ImageView) view.findViewById(R.id.store_rank_icon_image);
		TextView numberText = (TextView) view.findViewById(R.id.store_rank_number_text);
		ImageView storeImage = (ImageView) view.findViewById(R.id.logo_icon_image);
		TextView storeZhName = (TextView) view.findViewById(R.id.user_name_text);
		TextView storeEnName = (TextView) view.findViewById(R.id.user_desc_text);
		TextView storeHot = (TextView) view.findViewById(R.id.store_hot_text);
		view.setOnClickListener(new RankStoreItemClickListener(this, shop));
		// The first three positions show rank images. From the fourth on, the icon is hidden and
		// the number is padded to two digits: position 4 gives "05" and position 11 gives "12".
		switch (position) {
		case 0:
			numberIcon.setImageResource(R.drawable.rank_icon_1);
			break;
		case 1:
			numberIcon.setImageResource(R.drawable.rank_icon_2);
			break;
		case 2:
			numberIcon.setImageResource(R.drawable.rank_icon_3);
			break;
		default:
			numberIcon.setVisibility(View.GONE);
			int rankNum = position + 1;
			numberText.setText(rankNum < 10 ? "0" + rankNum : rankNum + "");
		}
		String vposter = shop.getVPoster();
		RankStoreActivity.bitmapUtils.display(storeImage, vposter);
		String chName = shop.getChName();
		chName = TextUtils.isEmpty(chName) ? "" : chName;
		storeZhName.setText(chName);
		String enName = shop.getEnName();
		enName = TextUtils.isEmpty(enName) ? "" : enName;
		storeEnName.setText(enName);
		Double hot = shop.getShopHot();
		// Negative heat is shown as 0.0; the value prints as Double text, such as 12.0.
		hot = hot < 0 ? 0 : hot;
		storeHot.setText(hot + "");
		return view;
	}
	
}
