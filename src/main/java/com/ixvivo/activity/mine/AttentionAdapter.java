/*
 * Binds each row of a user list held by AttentionActivity: convert casts the row item to UserInfo,
 * and bindUser fills the avatar, nickname, city and school line and the yellow badge, then hands
 * follow state to the activity. The activity's fromType picks the row's button: with
 * "donate_integral" the row shows a donate button wired to DonateClickListener, and with no
 * fromType the activity binds its own follow button.
 */
package com.ixvivo.activity.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.util.StringUtils2;

import java.util.List;

class AttentionAdapter extends CommonAdapter {
	/**
	 * Owning screen; it supplies fromType and the follow-binding methods called at the end of
	 * bindUser.
	 */
	final AttentionActivity activity;

	AttentionAdapter(AttentionActivity activity, Context context, List<?> mDatas, int layoutId) {
		super(context, mDatas, layoutId);
		this.activity = activity;
	}

	@Override
	public void convert(ViewHolder helper, Object item, int position) {
		// Items must be UserInfo; any other type throws ClassCastException here.
		UserInfo userInfo = (UserInfo) item;
		bindUser(helper, userInfo, position);
	}

	public void bindUser(ViewHolder helper, final UserInfo userInfo, int position) {
		if (userInfo != null) {
			String avatarSrc = userInfo.getAvatarSrc();
			if (!StringUtils2.isEmpty(avatarSrc)) {
				helper.loadImageDefault(R.id.item_user_avater, avatarSrc, BaseFragmentActivity.bitmapUtils);
			}
			String nickName = userInfo.getNickName();
			if (!StringUtils2.isEmpty(nickName)) {
				helper.setText(R.id.item_nickName, nickName);
			}
			// Perfect status "4" replaces the school line with the unverified-account text.
			// Otherwise city and school are joined with a space, so an empty city gives a leading
			// space, e.g. city "" and school "A" shows " A".
			if ("4".equals(userInfo.getPerfectStatus())) {
				helper.setText(R.id.item_university, "账号没有认证");
			} else {
				String city = userInfo.getCity();
				if (StringUtils2.isEmpty(city)) {
					city = "";
				}
				String school = userInfo.getUniversity();
				if (!StringUtils2.isEmpty(school)) {
					helper.setText(R.id.item_university, city + " " + school);
				}
			}
			String authStatus = userInfo.getAuthStatus();
			// A missing auth status is treated as "0", so only "3" shows the yellow badge.
			if (TextUtils.isEmpty(authStatus)) {
				authStatus = "0";
			}
			if ("3".equals(authStatus)) {
				helper.setVisibility(R.id.yellowvip, View.VISIBLE);
			} else {
				helper.setVisibility(R.id.yellowvip, View.GONE);
			}

			// 设置关注 数据
			activity.bindAttentionData(helper, userInfo);
			if (activity.fromType != null) {
				if (activity.fromType.equals("donate_integral")) {// 赠送 积分
					TextView id_btn_attentioin = (TextView) helper
							.getView(R.id.id_btn_attentioin);
					id_btn_attentioin.setVisibility(View.GONE);
					TextView tv_btn_attentioin = (TextView) helper
							.getView(R.id.tv_btn_attentioin);
					tv_btn_attentioin.setVisibility(View.VISIBLE);
					// Users of type "3" get no donate button, although the click listener is still
					// attached below.
					if (userInfo.getUserType().equals("3")) {
						tv_btn_attentioin.setVisibility(View.GONE);
					}
					tv_btn_attentioin.setOnClickListener(new DonateClickListener(this, userInfo));
				}
			} else {
				activity.bindAttentionButton(helper, userInfo);
			}
		}
	}
}
