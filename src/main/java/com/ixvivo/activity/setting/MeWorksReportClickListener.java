/*
 * For a logged-in user, this shows the operate and attention popups anchored to the title view and
 * dims the background to 0.3. It also fills the activity's shared feedback object with the user
 * id, type "2" and the tagged item's id. The report-reason listeners later add the content and
 * send it. Others go to login, and clicks are skipped while isRecentLoad(2000) is true.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.MyTaskExecute;
import com.ixvivo.util.StringUtils2;

/**
 * 
 * 弹出操作菜单并准备反馈信息
 */
class MeWorksReportClickListener implements View.OnClickListener {
	
	final MeWorksActivity activity;

	MeWorksReportClickListener(MeWorksActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean isNeedDuration = ImageUtil.isRecentLoad(2000);
		if (!isNeedDuration) {
			MyTaskExecute taskExecute = (MyTaskExecute) v.getTag();
			if(activity.userInfo != null && activity.userInfo.isLogin()) {
				activity.showOperatePopup(activity.appContext,
						activity.findViewById(R.id.tv_me_title));
				activity.showAttentionPopup(activity.appContext,
						activity.findViewById(R.id.tv_me_title));
				activity.setBackgroundAlpha(0.3f);
				// The user id is set only when it is non-empty; a blank id leaves whatever
				// feedback already held.
				if (activity.userInfo != null && !StringUtils2.isEmpty(activity.userInfo.getId())) {
					activity.feedback.setUserId(activity.userInfo.getId());
				}
				activity.feedback.setType("2");
				activity.feedback.setObjId(taskExecute.getId());
			}else {
				activity.jump2Page(LoginActivity.class);
			}
			
		}
	}

}
