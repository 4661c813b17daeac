package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.TaskExecute;

/**
 * The like button of a collected work (tagged with its TaskExecute): "1" takes the like back, "0"
 * likes it; a logged-out user goes to login.
 */
class WorksNiceClickListener implements View.OnClickListener {
	final MeCollectWorksFragment fragment;

	WorksNiceClickListener(MeCollectWorksFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (ImageUtil.isRecentLoad(2000L)) {
			return;
		}
		TaskExecute item = (TaskExecute) v.getTag();
		if (fragment.userInfo != null && fragment.userInfo.isLogin()) {
			if ("1".equals(item.getIsNiced())) {
				fragment.callInvokeFunctionByRemove("2", item.getId(), v, fragment.userInfo);
			} else if ("0".equals(item.getIsNiced())) {
				fragment.callInvokeFunctionByAdd("2", item.getId(), "", v, fragment.userInfo);
			}
		} else {
			fragment.jump2Page(LoginActivity.class);
		}
	}
}
