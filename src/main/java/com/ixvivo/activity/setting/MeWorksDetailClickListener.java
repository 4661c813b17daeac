/*
 * Opens TaskDetailActivity for a clicked item of MeWorksActivity, passing the item's task id under
 * the "taskid" extra.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.MyTaskExecute;

class MeWorksDetailClickListener implements View.OnClickListener {

    final MeWorksActivity activity;
    MeWorksDetailClickListener(MeWorksActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {

        // The clicked view must carry a MyTaskExecute as its tag; any other tag makes this cast
        // throw ClassCastException, and a missing tag makes getTaskId throw.
        MyTaskExecute t = (MyTaskExecute)v.getTag();
        Intent intent = new Intent(activity,
                TaskDetailActivity.class);
        intent.putExtra("taskid", t.getTaskId());
        activity.startActivity(intent);
    }
}
