/*
 * Toggles payment selection for the TaskExecute attached as the view's tag. It flips the item's
 * isPaySelected flag between "1" and "0", swaps the checkbox image, and adds or removes the item's
 * id in the activity's selectedIds map. After each toggle it refreshes the select-all image, which
 * is checked only when the selected count equals the displayed count and is above zero.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.ImageView;

import com.ixvivo.R;
import com.ixvivo.bean.TaskExecute;

// 支付
class PaySelectClickListener implements View.OnClickListener {
	PaySelectClickListener(TaskExecuteDisplayActivity activity) {
		this.activity = activity;
	}

	final TaskExecuteDisplayActivity activity;

	public void onClick(View v) {
		TaskExecute te = (TaskExecute) v.getTag();
		ImageView paySelectImage = (ImageView) v;
		// Any value other than "1", including null, counts as unselected, so the else branch
		// selects the item.
		if ("1".equals(te.getIsPaySelected())) {
			te.setIsPaySelected("0");
			paySelectImage.setImageResource(R.drawable.select);
			activity.selectedIds.remove(te.getId());
			// Example: with 3 displayed items and 3 ids selected, deselecting one leaves 2, so the
			// select-all image turns unchecked; an empty list never shows it checked.
			if (activity.displayedExecutes != null && activity.selectedIds != null && activity.selectedIds.size() == activity.displayedExecutes.size() && activity.selectedIds.size() > 0) {
				activity.allSelectImage.setImageResource(R.drawable.select_checked);
			} else {
				activity.allSelectImage.setImageResource(R.drawable.select);
			}
		} else {
			te.setIsPaySelected("1");
			paySelectImage.setImageResource(R.drawable.select_checked);
			// The id is stored as both key and value, so the map works as a set whose size is
			// compared with the list size.
			activity.selectedIds.put(te.getId(), te.getId());
			if (activity.displayedExecutes != null && activity.selectedIds != null && activity.selectedIds.size() == activity.displayedExecutes.size() && activity.selectedIds.size() > 0) {
				activity.allSelectImage.setImageResource(R.drawable.select_checked);
			} else {
				activity.allSelectImage.setImageResource(R.drawable.select);
			}
		}
	}
}
