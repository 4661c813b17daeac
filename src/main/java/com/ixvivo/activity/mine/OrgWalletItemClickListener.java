/*
 * Opens the task detail screen for the clicked org wallet bill row. It reads the task from the
 * view tag that the bill adapter set and passes only the task id on to TaskDetailActivity.
 */
package com.ixvivo.activity.mine;

import android.content.Intent;
import android.view.View;

import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.Task;

class OrgWalletItemClickListener implements View.OnClickListener {
    final OrgWalletActivity activity;

    OrgWalletItemClickListener(OrgWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        AsopTask asopTask = (AsopTask) v.getTag();
        Task task = new Task();
        // A failed field copy is only printed, so navigation still goes ahead.
        try {
            ImageUtil.copyTaskFields(asopTask, task);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String taskId = asopTask.getId();
        Intent intent = new Intent(activity, TaskDetailActivity.class);
        // The id travels under the "taskid" key.
        intent.putExtra("taskid", taskId);
        activity.startActivity(intent);
    }
}
