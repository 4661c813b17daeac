package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.util.StringUtils2;

/**
 * The report button of a collected work: opens the reason menu and the cancel strip, and fills the
 * fragment's feedback (type "2", the work's id) that a reason listener then sends.
 */
class WorksReportClickListener implements View.OnClickListener {
	final MeCollectWorksFragment fragment;

	WorksReportClickListener(MeCollectWorksFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (ImageUtil.isRecentLoad(2000L)) {
			return;
		}
		TaskExecute item = (TaskExecute) v.getTag();
		if (fragment.userInfo == null || !fragment.userInfo.isLogin()) {
			fragment.jump2Page(LoginActivity.class);
			return;
		}
		View anchor = fragment.getView().findViewById(R.id.lv_task_list);
		fragment.showMenuPopup(fragment.getActivity(), anchor);
		fragment.showReportPopup(fragment.getActivity(), anchor);
		fragment.setBackgroundAlpha(0.3f);
		if (!StringUtils2.isEmpty(fragment.userInfo.getId())) {
			fragment.feedback.setUserId(fragment.userInfo.getId());
		}
		fragment.feedback.setType("2");
		fragment.feedback.setObjId(item.getId());
	}
}
