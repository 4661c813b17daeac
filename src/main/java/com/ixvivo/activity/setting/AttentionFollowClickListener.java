/*
 * Toggles following for the user stored as the clicked view's tag, by asking the activity to send
 * an add or remove request.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.bean.UserInfo;

class AttentionFollowClickListener implements View.OnClickListener {

	final AttentionActivity activity;
	
	AttentionFollowClickListener(AttentionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		UserInfo user = (UserInfo) v.getTag();
		// Only an isRemove of exactly "1" sends "add"; null or any other value sends "remove".
		if("1".equals(user.getIsRemove())){
			activity.callInvokeFunctionByAttention(user.getId(), v, activity.userInfo, "add", null);
		}else{
			activity.callInvokeFunctionByAttention(user.getId(), v, activity.userInfo, "remove", null);
		}
	}
	

}
