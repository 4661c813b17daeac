/*
 * Binds each UserInfo row of the offline pay list. It shows the avatar, nickname and pay price,
 * then lets the activity wire the price input and the check box for that row.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Context;

import com.ixvivo.R;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.util.StringUtils2;

import java.util.List;

class OffLinePayAdapter extends CommonAdapter {

	final TaskExecuteOffLinePayActivity activity;

	OffLinePayAdapter(final TaskExecuteOffLinePayActivity activity, Context context, List mDatas,
	                      int mItemLayoutId) {
		super(context, mDatas, mItemLayoutId);
		this.activity = activity;
	}
	
	public void fillItem(ViewHolder holder, UserInfo userInfo, int position) {
		// 头像
		String avatarSrc = userInfo.getAvatarSrc();
		// An empty avatar URL skips the load and leaves the image view untouched.
		if (!StringUtils2.isEmpty(avatarSrc)) {
			holder.displayImage(R.id.item_order_execute_me_itemIcon_img, avatarSrc, activity.bitmapUtils);
		}
		
		// 用户昵称
		String userNickName = userInfo.getNickName();
		// A missing nickname is shown as an empty string rather than left unset; the price below
		// is handled the same way.
		if (StringUtils2.isEmpty(userNickName)) {
			userNickName = "";
		}
		holder.setText(R.id.item_order_execute_me_itemTitle_tv, userNickName);
		
		// 奖励值
		String amount = userInfo.getPayPrice();
		if (StringUtils2.isEmpty(amount)) {
			amount = "";
		}
		holder.setText(R.id.item_order_execute_me_itemIntegration_tv, amount);
		
		// 填写金额
		activity.bindPriceInput(holder, userInfo, position);
		
		// 选择
		activity.bindCheckItem(holder, userInfo);
	}

	@Override
	public void convert(ViewHolder holder, Object obj, int position) {
		// Every list item must be a UserInfo; another type throws ClassCastException.
		fillItem(holder, (UserInfo) obj, position);
	}
}
