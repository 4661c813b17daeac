/*
 * Fills each fan row from a UserInfo through the shared ViewHolder, then hands the VIP icons and
 * the remaining row bindings to FansActivity. The invite icon carries its row position as tag and
 * uses the activity's shared listClickListener, which reads that tag to toggle the fan.
 */
package com.ixvivo.activity.setting;

import android.content.Context;
import android.widget.ImageView;

import com.ixvivo.R;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.util.StringUtils2;

import java.util.List;

/**
 * Binds one fan: avatar, nickname, school, VIP icons and the invite mark ("1" selected).
 */
class FansAdapter extends CommonAdapter {
	final FansActivity activity;

	FansAdapter(FansActivity activity, Context context, List<?> datas, int layoutId) {
		super(context, datas, layoutId);
		this.activity = activity;
	}

	@Override
	public void convert(ViewHolder helper, Object item, int position) {
		UserInfo user = (UserInfo) item;
		if (user == null) {
			return;
		}
		// Clearing the image when there is no avatar stops a recycled row from showing the
		// previous fan's picture.
		if (!StringUtils2.isEmpty(user.getAvatarSrc())) {
			helper.displayImage(R.id.avatar, user.getAvatarSrc(), FansActivity.bitmapUtils);
		} else {
			((ImageView) helper.getView(R.id.avatar)).setImageDrawable(null);
		}
		helper.setText(R.id.nickName, user.getNickName());
		helper.setText(R.id.university, StringUtils2.isEmpty(user.getUniversity()) ? "" : user.getUniversity());
		activity.updateVipIcons((ImageView) helper.getView(R.id.role_icon), (ImageView) helper.getView(R.id.level_icon),
				(ImageView) helper.getView(R.id.vip_icon), user);
		ImageView inviteIcon = helper.getView(R.id.invite_icon);
		inviteIcon.setImageResource("1".equals(user.getIsInvite()) ? R.drawable.customer_icon_sign_up_choose
				: R.drawable.customer_icon_sign_up);
		// The tag is the data index itself, matching the position - 1 that row taps pass to
		// toggleInvite.
		inviteIcon.setTag(position);
		inviteIcon.setOnClickListener(activity.listClickListener);
		activity.bindUser(helper, user);
	}
}
