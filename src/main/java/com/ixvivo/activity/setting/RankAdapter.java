/*
 * List adapter for the points ranking, which reads its rows straight from the activity's rankUsers
 * list. Each row shows a medal or a two-digit rank, the avatar through the activity's shared
 * bitmapUtils, a VIP badge, name, sex and school, and the score. A click on the row opens that
 * user's page through RankItemClickListener.
 */
package com.ixvivo.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.bean.AsopUserExt;
import com.ixvivo.view.CircleImageView;

class RankAdapter extends BaseAdapter {
		
	final RankIntegralActivity activity;
	
	RankAdapter(RankIntegralActivity activity) {
		this.activity = activity;
	}
	@Override
	public int getCount() {
		return activity.rankUsers.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		final AsopUserExt user = activity.rankUsers.get(position);
		// A fresh row is inflated on every call and the passed convertView is ignored, so no state
		// from an earlier row carries over.
		converView = View.inflate(activity, R.layout.adapter_rank_listview_item, null);
		View buttomLine = converView.findViewById(R.id.rank_details_view);
		buttomLine.setVisibility(View.GONE);
		ImageView first = (ImageView)converView.findViewById(R.id.rank_icon);
		TextView rank = (TextView)converView.findViewById(R.id.rank);
		CircleImageView icon = (CircleImageView)converView.findViewById(R.id.civ_avatar_image_view);
		ImageView vip = (ImageView)converView.findViewById(R.id.civ_avatar_v_image_view);
		TextView name = (TextView)converView.findViewById(R.id.civ_avatar_name_text_view);
		TextView infoText = (TextView)converView.findViewById(R.id.rank_info_content_text_view);
		TextView score = (TextView)converView.findViewById(R.id.rank_score_number_text_view);
		
		// The first three rows show medal icons and leave the rank text unset, while later rows
		// hide the icon and show the number.
		switch (position) {
		case 0:
			first.setImageResource(R.drawable.icon_integral_one);
			break;
		case 1:
			first.setImageResource(R.drawable.icon_integral_two);
			break;
		case 2:
			first.setImageResource(R.drawable.icon_integral_three);
			break;
		default:
			first.setVisibility(View.GONE);	
			// Rank is one-based and zero-padded below 10, so position 3 shows "04" and position 11
			// shows "12".
			rank.setText((position+1)<10?"0"+(position+1):(position+1)+"");
			break;
		}
		
		String avatar = user.getAvatarSrc();
		String url = TextUtils.isEmpty(avatar)?"":avatar;
		RankIntegralActivity.bitmapUtils.display(icon, url);
		// The badge shows only when both VIP and user type are "1".
		if("1".equals(user.getVip()) && "1".equals(user.getUserType())) {
			vip.setVisibility(View.VISIBLE);
		} else {
			vip.setVisibility(View.GONE);
		}
		String username = user.getNickName();
		name.setText(TextUtils.isEmpty(username)?"":username);
		
		String sex = user.getSex();
		String sexs = TextUtils.isEmpty(sex)?"":sex;
		String school = user.getUniversity();
		school = TextUtils.isEmpty(school)?"":school;
		infoText.setText(sexs+"  "+school);
		
		
		
		long score0=user.getScore();
		// Negative scores display as 0.
		long score1=score0<0?0:score0;
		score.setText(score1+"");
		
		converView.findViewById(R.id.itemRoot).setOnClickListener(new RankItemClickListener(this, user));

		return converView;
	}
}
