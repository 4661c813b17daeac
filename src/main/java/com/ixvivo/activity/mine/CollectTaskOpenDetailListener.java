/*
 * Click listener bound to one collected task. It opens the older detail screen, passing only the
 * task id under "taskid", with a zoom-in/zoom-out transition.
 */
package com.ixvivo.activity.mine;

import android.content.Intent;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.detail.TaskDetailActivityold;
import com.ixvivo.bean.AsopTaskExt;

class CollectTaskOpenDetailListener
    implements android.view.View.OnClickListener
{

    final AsopTaskExt task;
    final MeCollectTaskFragment fragment;

    CollectTaskOpenDetailListener(MeCollectTaskFragment fragment, AsopTaskExt task)
    {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(fragment.activity, TaskDetailActivityold.class);
        intent.putExtra("taskid", task.getId());
        fragment.activity.startActivity(intent);
        // This must come after startActivity so the zoom animation applies to this transition.
        fragment.activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
