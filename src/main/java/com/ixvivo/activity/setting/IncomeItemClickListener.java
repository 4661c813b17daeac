package com.ixvivo.activity.setting;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on an income row only shows a debug toast; position 0 is the list header.
 */
class IncomeItemClickListener implements AdapterView.OnItemClickListener {
	final IncomeActivity activity;

	IncomeItemClickListener(IncomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position > 0) {
			activity.toastForDebug("======进入详细页面=======");
		}
	}
}
