/*
 * Toggles following the author of the tapped task execution, read from the view's tag, by asking
 * the activity to add or remove the attention for that record.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.bean.TaskExecute;
import com.ixvivo.util.StringUtils2;

class AttentionClickListener implements View.OnClickListener
{

    final TaskExecuteDisplayActivity activity;

    AttentionClickListener(TaskExecuteDisplayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        TaskExecute task = (TaskExecute) view.getTag();
        // Any non-empty value other than "0" counts as followed and leads to "remove"; null, empty
        // or "0" all lead to "add".
        if (!"0".equals(task.getIsAttention()) && !StringUtils2.isEmpty(task.getIsAttention()))
            activity.callInvokeFunctionByAttention(task.getUserId(), view, activity.userInfo, "remove", task.getId());
        else
            activity.callInvokeFunctionByAttention(task.getUserId(), view, activity.userInfo, "add", task.getId());
    }
}
