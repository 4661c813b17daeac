/*
 * Opens PersonInfoActivity for the author of the tagged MyTaskExecute when its user type is "1",
 * passing a UserInfo that carries only the user id. A null tag, and every other user type
 * including "3", does nothing.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.activity.mine.PersonInfoActivity;
import com.ixvivo.bean.MyTaskExecute;
import com.ixvivo.bean.UserInfo;

class OpenUserInfoListener implements View.OnClickListener {
	
	final MeWorksActivity activity;

	OpenUserInfoListener(MeWorksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MyTaskExecute taskExecute = (MyTaskExecute) v.getTag();
		if (taskExecute != null) {
			if("1".equals(taskExecute.getUserType())) {
				UserInfo uInfo = new UserInfo();
				uInfo.setId(taskExecute.getUserId());
				activity.jump2Page(PersonInfoActivity.class, uInfo);
			}else if("3".equals(taskExecute.getUserType())) {
			}
			
		}
	}

}
