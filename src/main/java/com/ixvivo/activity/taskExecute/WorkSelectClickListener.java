/*
 * Toggles the pay selection of one work in the list. A selected work is unselected, and an
 * unselected one is added unless the selection is already at personLimit. After any change, the
 * select-all state is refreshed.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.ImageView;

import com.ixvivo.bean.TaskExecute;
import com.ixvivo.util.ToastUtils;

class WorkSelectClickListener implements View.OnClickListener {
    final TaskExecuteNewDisplayActivity activity;
    private final TaskExecute execute;
    private final ImageView imageView;

    WorkSelectClickListener(TaskExecuteNewDisplayActivity activity, TaskExecute execute, ImageView imageView) {
        this.activity = activity;
        this.execute = execute;
        this.imageView = imageView;
    }

    public void onClick(View view) {
        // An isPaySelected value of "1" marks the work as already selected, so the tap unselects
        // it.
        if ("1".equals(this.execute.getIsPaySelected())) {
            this.activity.unselectExecute(this.execute, this.imageView);
            this.activity.refreshSelectAll();
        } else if (this.activity.selectedExecutes.size() == this.activity.personLimit.intValue()) {
            // The toast text means "at most N works can be selected", with N filled in from
            // personLimit.
            ToastUtils.show(this.activity.getApplicationContext(), "最多只能选择" + String.valueOf(this.activity.personLimit) + "个作品");
        } else {
            this.activity.selectExecute(this.execute, this.imageView);
            this.activity.refreshSelectAll();
        }
    }
}
