/*
 * Toggles the pay-selection mark of a tapped task execution and keeps the activity's selectedIds
 * and the select-all icon in step. The tapped view itself must be the ImageView whose icon flips
 * between selected and unselected.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.ImageView;

import com.ixvivo.R;
import com.ixvivo.bean.TaskExecute;

class SelectClickListener implements View.OnClickListener
{

    final TaskExecuteDisplayActivity activity;

    SelectClickListener(TaskExecuteDisplayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        TaskExecute taskExecute = (TaskExecute) v.getTag();
        ImageView iv_select = (ImageView) v;
        // Any value other than "1", including null, is treated as unselected and gets selected.
        if ("1".equals(taskExecute.getIsPaySelected()))
        {
            taskExecute.setIsPaySelected("0");
            iv_select.setImageResource(R.drawable.ic_unselect);
            activity.selectedIds.remove(taskExecute.getId());
            // Select-all shows as selected only when the number of selected ids equals the number
            // of displayed executions and is above zero; for example, 3 of 3 shows it, while 2 of
            // 3 or 0 of 0 does not.
            if (activity.displayedExecutes != null && activity.selectedIds != null && activity.selectedIds.size() == activity.displayedExecutes.size() && activity.selectedIds.size() > 0)
                activity.allSelectImage.setImageResource(R.drawable.ic_select_success);
            else
                activity.allSelectImage.setImageResource(R.drawable.ic_unselect);
        } else
        {
            taskExecute.setIsPaySelected("1");
            iv_select.setImageResource(R.drawable.ic_select_success);
            activity.selectedIds.put(taskExecute.getId(), taskExecute.getId());
            if (activity.displayedExecutes != null && activity.selectedIds != null && activity.selectedIds.size() == activity.displayedExecutes.size() && activity.selectedIds.size() > 0)
                activity.allSelectImage.setImageResource(R.drawable.ic_select_success);
            else
                activity.allSelectImage.setImageResource(R.drawable.ic_unselect);
        }
    }
}
