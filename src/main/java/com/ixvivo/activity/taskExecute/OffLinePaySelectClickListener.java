package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.ImageView;

import com.ixvivo.R;
import com.ixvivo.bean.UserInfo;

/**
 * Check box of a row on the offline pay list: toggles the row's user in selectedIds, then the
 * select-all icon and the total follow.
 */
class OffLinePaySelectClickListener implements View.OnClickListener {

	final TaskExecuteOffLinePayActivity activity;

	OffLinePaySelectClickListener(TaskExecuteOffLinePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UserInfo user = (UserInfo) v.getTag();
		ImageView checkImage = (ImageView) v;
		if ("1".equals(user.getIsSelect())) {
			user.setIsSelect("0");
			checkImage.setImageResource(R.drawable.select_none);
			activity.selectedIds.remove(user.getId());
		} else {
			user.setIsSelect("1");
			checkImage.setImageResource(R.drawable.select_all);
			activity.selectedIds.put(user.getId(), 0);
		}
		// Select-all shows checked only when every user is selected and the list is not empty.
		if (activity.users != null && activity.selectedIds.size() == activity.users.size() && activity.selectedIds.size() > 0) {
			activity.selectAllButton.setImageResource(R.drawable.select_all);
		} else {
			activity.selectAllButton.setImageResource(R.drawable.select_none);
		}
		activity.updateTotal();
	}
}
