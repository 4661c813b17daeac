/*
 * Adapter for ranking rows of AsopUser. Each row shows the avatar, nickname, a "city university"
 * line, the user's total money and a grade icon for VIP organisations. The row view is tagged with
 * its user and gets a UserCardClickListener, which opens that user's page.
 */
package com.ixvivo.activity.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.util.StringUtils2;

import java.util.List;

/**
 * 排行榜列表：每行显示用户头像、昵称、学校和报酬，点击进入其个人页面
 */
class RankUserAdapter extends CommonAdapter<AsopUser> {

	final BaseFragement fragment;

	RankUserAdapter(BaseFragement fragment, Context context, List<AsopUser> list, int layoutId) {
		super(context, list, layoutId);
		this.fragment = fragment;
	}

	@Override
	public void convert(ViewHolder viewHolder, AsopUser user, int position) {
		// The avatar is loaded only when a source is present.
		if (!StringUtils2.isEmpty(user.getAvatarSrc())) {
			ImageUtil.loadImage(user.getAvatarSrc(), (ImageView) viewHolder.getView(R.id.iv_rank_headimg),
					BaseFragement.bitmapUtils, false);
		}
		viewHolder.setText(R.id.tv_rank_name, user.getNickName());
		// Missing city or university become empty strings, so a user with no city and university
		// "U" shows " U".
		String city = StringUtils2.isEmpty(user.getCity()) ? "" : user.getCity();
		String university = StringUtils2.isEmpty(user.getUniversity()) ? "" : user.getUniversity();
		viewHolder.setText(R.id.tv_rank_desc, city + " " + university);
		viewHolder.setText(R.id.tv_rank_content, "" + user.getAllMoney());
		// The grade icon needs both vip and userType to be "1"; vip "1" with userType "2" hides
		// it.
		boolean vip = "1".equals(user.getVip()) && "1".equals(user.getUserType());
		viewHolder.setVisibility(R.id.iv_rank_grade, vip ? View.VISIBLE : View.GONE);
		View row = viewHolder.getConvertView();
		// The row view is reused for other rows, so its tag and listener are set again on every
		// bind to point at the current user.
		row.setTag(user);
		row.setOnClickListener(new UserCardClickListener(fragment));
	}
}
