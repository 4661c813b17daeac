/*
 * For action "2", finishes the pay screen and goes to MainActivity with a Task carrying taskId;
 * any other action only closes the popup. Opacity is restored in both cases.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.PopupWindow;

import com.ixvivo.activity.MainActivity;
import com.ixvivo.bean.Task;

class PayPopupMainListener implements android.view.View.OnClickListener {

	final TaskExecutePayActivity activity;
	private final String action;

	private final android.widget.PopupWindow popup;

	PayPopupMainListener(final TaskExecutePayActivity activity, String action, PopupWindow popup) {
		super();
		this.activity = activity;
		this.action = action;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		activity.setBackgroundAlpha(1f);
		if ("2".equals(action)) {
			Task task = new Task();
			task.setId(activity.taskId);
			// In this branch the popup is not dismissed; finish runs before jump2Page.
			activity.finish();
			activity.jump2Page(MainActivity.class, task);
		} else {
			popup.dismiss();
		}
	}
}
