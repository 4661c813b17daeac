/*
 * Opens TaskDetailActivity for the published task bound to this row, with its id as the "taskid"
 * extra.
 */
package com.ixvivo.activity.mine;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.AsopTaskExt;

class MyPublishDetailClickListener implements View.OnClickListener {
    final AsopTaskExt asopTaskExt;
    final MyPublishFragment.MyPublishListAdapter adapter;

    MyPublishDetailClickListener(MyPublishFragment.MyPublishListAdapter myPublishListAdapter, AsopTaskExt asopTaskExt) {
        this.adapter = myPublishListAdapter;
        this.asopTaskExt = asopTaskExt;
    }

    @Override
    public void onClick(View v) {
        // The context comes from the activity field of the fragment that owns the adapter, since
        // the listener holds only the adapter and the task.
        Intent intent = new Intent(this.adapter.fragment.activity, TaskDetailActivity.class);
        intent.putExtra("taskid", this.asopTaskExt.getId());
        this.adapter.fragment.activity.startActivity(intent);
    }
}
