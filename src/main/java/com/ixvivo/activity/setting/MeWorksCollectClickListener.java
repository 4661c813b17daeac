/*
 * Handles the collect button on a work. When ImageUtil.isRecentLoad(2000) reports true, the tap is
 * dropped. Logged-out users go to login; otherwise the tagged MyTaskExecute's isCollected flag
 * picks removeNiceOrCollect or callInvokeFunction on the activity.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.MyTaskExecute;

/**
 * 
 * 处理收藏事件
 */
class MeWorksCollectClickListener implements View.OnClickListener {
	
	final MeWorksActivity activity;

	MeWorksCollectClickListener(MeWorksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean isNeedDuration = ImageUtil.isRecentLoad(2000);
		if (!isNeedDuration) {
			// 收藏
			MyTaskExecute taskExecute = (MyTaskExecute) v.getTag();
			if (activity.userInfo != null && activity.userInfo.isLogin()) {
				// isCollected "1" removes the collection and "0" adds it; any other value does
				// nothing. "3" is the action type for collect.
				if("1".equals(taskExecute.getIsCollected())) {
					activity.removeNiceOrCollect("3", taskExecute.getId(), v, activity.userInfo);
				}else if("0".equals(taskExecute.getIsCollected())){
					activity.callInvokeFunction("3", taskExecute.getId()+"", "", v, activity.userInfo);
				}
			} else {
				activity.jump2Page(LoginActivity.class);
			}
		}
	}

}
