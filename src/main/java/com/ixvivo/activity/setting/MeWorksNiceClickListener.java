/*
 * Toggles the like on the tagged MyTaskExecute, using action code "2". For a logged-in user,
 * isNiced "1" removes the like, isNiced "0" adds one, and any other value does nothing. Users who
 * are not logged in go to login. Clicks are ignored while ImageUtil.isRecentLoad(2000) returns
 * true.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.MyTaskExecute;

class MeWorksNiceClickListener implements View.OnClickListener {
	
	final MeWorksActivity activity;

	MeWorksNiceClickListener(MeWorksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean isNeedDuration = ImageUtil.isRecentLoad(2000);
		if (!isNeedDuration) {
			// 点赞
			MyTaskExecute taskExecute = (MyTaskExecute) v.getTag();
			if (activity.userInfo != null && activity.userInfo.isLogin()) {
				if("1".equals(taskExecute.getIsNiced())) {
					activity.removeNiceOrCollect("2", taskExecute.getId(), v, activity.userInfo);
				}else if("0".equals(taskExecute.getIsNiced())){
					activity.callInvokeFunction("2", taskExecute.getId(), "", v, activity.userInfo);
				}
				
			} else {
				activity.jump2Page(LoginActivity.class);
			}
		}
	}

}
