/*
 * Opens TaskDetailActivity for the collected work whose TaskExecute is the tapped view's tag.
 */
package com.ixvivo.activity.mine;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.TaskExecute;

class CollectWorksDetailClickListener implements View.OnClickListener {
    final MeCollectWorksFragment fragment;

    CollectWorksDetailClickListener(MeCollectWorksFragment meCollectWorksFragment) {
        this.fragment = meCollectWorksFragment;
    }

    @Override
    public void onClick(View v) {
        TaskExecute taskExcute = (TaskExecute) v.getTag();
        Intent intent = new Intent(this.fragment.getActivity(), TaskDetailActivity.class);
        // The "taskid" extra carries getTaskId(), not the TaskExecute's own getId() that the
        // collect and comment listeners use.
        intent.putExtra("taskid", taskExcute.getTaskId());
        this.fragment.getActivity().startActivity(intent);
    }
}
