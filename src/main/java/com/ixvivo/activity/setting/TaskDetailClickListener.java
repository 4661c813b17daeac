/*
 * Opens TaskDetailActivity for the item tagged on the clicked view. It passes the item's task id,
 * not its own id, under the key "taskid".
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.TaskExecute;

class TaskDetailClickListener implements View.OnClickListener
{
    final MeCollectWorksFragment fragment;

    TaskDetailClickListener(MeCollectWorksFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        TaskExecute item = (TaskExecute) v.getTag();
        Intent intent = new Intent(this.fragment.getActivity(), TaskDetailActivity.class);
        intent.putExtra("taskid", item.getTaskId());
        // The activity is started through the fragment's host activity.
        this.fragment.getActivity().startActivity(intent);
    }
}
