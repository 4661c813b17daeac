/*
 * Toggles one execute's selection from its check box. It flips isPaySelected between "1" and "0",
 * swaps the icon, adds or removes the id in selectedIds, syncs the select-all icon and recomputes
 * the total.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.ImageView;

import com.ixvivo.R;
import com.ixvivo.bean.TaskExecute;

class PayItemSelectClickListener implements View.OnClickListener {

	final TaskExecutePayActivity activity;

	PayItemSelectClickListener(final TaskExecutePayActivity activity) {
		 this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TaskExecute orderExecute = (TaskExecute) v.getTag();
		
		ImageView img = (ImageView) v;
		if ("1".equals(orderExecute.getIsPaySelected())) {
			orderExecute.setIsPaySelected("0");
			img.setImageResource(R.drawable.check_box_img_n);
			
			activity.selectedIds.remove(orderExecute.getId());
			// Select-all shows checked only when every execute is selected and the list is not
			// empty. For example, 3 of 3 selected is checked, while 2 of 3 or 0 of 0 is unchecked.
			if (activity.executes!=null && activity.selectedIds!=null && activity.selectedIds.size()==activity.executes.size() && activity.selectedIds.size()>0) {
				activity.selectAllIcon.setImageResource(R.drawable.check_box_img_s);
			} else {
				activity.selectAllIcon.setImageResource(R.drawable.check_box_img_n);
			}
		} else {
			orderExecute.setIsPaySelected("1");
			img.setImageResource(R.drawable.check_box_img_s);
			
			// Only the key marks selection; the value stored is always 0.
			activity.selectedIds.put(orderExecute.getId(), 0);
			if (activity.executes!=null && activity.selectedIds!=null && activity.selectedIds.size()==activity.executes.size() && activity.selectedIds.size()>0) {
				activity.selectAllIcon.setImageResource(R.drawable.check_box_img_s);
			} else {
				activity.selectAllIcon.setImageResource(R.drawable.check_box_img_n);
			}
		}
		
		activity.updateTotalFromSelection();
	}
}
