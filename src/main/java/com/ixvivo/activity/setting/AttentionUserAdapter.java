/*
 * Binds followed-user rows for AttentionActivity. CommonAdapter calls convert for each item, which
 * casts it to UserInfo and fills the avatar, name, description and VIP badge, then lets the
 * activity attach row listeners. In donate mode the row shows a donate label wired to
 * AttentionDonateClickListener; otherwise the activity's bindItem finishes the row.
 */
package com.ixvivo.activity.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.util.StringUtils2;

import java.util.List;

/**
 * Binds one followed-user row of AttentionActivity.
 */
class AttentionUserAdapter extends CommonAdapter {

	final AttentionActivity activity;
	
	AttentionUserAdapter(AttentionActivity activity, Context context,
			List<?> datas, int layoutId) {
		super(context, datas, layoutId);
		this.activity = activity;
	}

	public void bindUser(ViewHolder rh, UserInfo user, int index) {
		if (user == null) {
			return;
		}
		String avatarSrc = user.getAvatarSrc();
		if (!StringUtils2.isEmpty(avatarSrc)) {
			rh.displayImage(R.id.logo_icon_image, avatarSrc, AttentionActivity.bitmapUtils);
		}
		String nickName = user.getNickName();
		if (!StringUtils2.isEmpty(nickName)) {
			rh.setText(R.id.user_name_text, nickName);
		}
		// A perfectStatus of "4" shows a fixed not-verified text. Otherwise the text is city, a
		// space, then university, set only when a university exists; with an empty city and
		// university "X" it is " X".
		if("4".equals(user.getPerfectStatus())){
			rh.setText(R.id.user_desc_text, "账号没有认证");
		}else{
			String cityName = user.getCity();
			cityName = StringUtils2.isEmpty(cityName) ? "" : cityName;
			String uName = user.getUniversity();
			if (!StringUtils2.isEmpty(uName)) {
				rh.setText(R.id.user_desc_text, cityName + " " + uName);
			}
		}
		String vip = user.getVip();
		vip = TextUtils.isEmpty(vip) ? "0" : vip;
		if ("1".equals(vip)) {
			rh.setVisibility(R.id.vip_icon_image, View.VISIBLE);
		}
		this.activity.bindItemListeners(rh, user);
		
		// The donate setup runs only when donateType equals "donate_integral"; any other non-null
		// value skips both the donate setup and bindItem.
		if(this.activity.donateType != null){//从打赏积分跳转该界面，
			if(this.activity.donateType.equals("donate_integral")){
				TextView doTv = (TextView)rh.getView(R.id.num_num_text);
				doTv.setVisibility(View.GONE);
				TextView mTv = (TextView)rh.getView(R.id.num_user_text);
				mTv.setVisibility(View.VISIBLE);
				// Store users (type "3") get the donate label hidden, though its listener is still
				// attached.
				if("3".equals(user.getUserType())){
					//店状态
					mTv.setVisibility(View.GONE);
				}
				mTv.setOnClickListener(new AttentionDonateClickListener(this,user));
				TextView repayButton = (TextView)rh.getView(R.id.repayButton);
				repayButton.setVisibility(View.GONE);
			}
		}else{
			this.activity.bindItem(rh, user);
		}
	}
	
	@Override
	public void convert(ViewHolder helper, Object item, int position) {
		this.bindUser(helper, (UserInfo) item, position);
	}

}
