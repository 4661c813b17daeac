/*
 * Click listener for one collected task that opens the interactive detail screen. Unlike the plain
 * detail listener, it passes the whole task object under "taskid", plus its title and its small
 * and large image URL lists.
 */
package com.ixvivo.activity.mine;

import android.content.Intent;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.activity.detail.TaskDetailInteractActivity;
import com.ixvivo.bean.AsopTaskExt;

import java.util.ArrayList;

class CollectTaskOpenInteractListener
    implements android.view.View.OnClickListener
{

    final AsopTaskExt task;
    final MeCollectTaskFragment fragment;

    CollectTaskOpenInteractListener(MeCollectTaskFragment fragment, AsopTaskExt task)
    {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(fragment.activity, TaskDetailInteractActivity.class);
        intent.putExtra("taskid", task);
        intent.putExtra("title", task.getTitle());
        // Casting to ArrayList selects the Serializable overload of putExtra. The getters must
        // return ArrayList instances, or this throws ClassCastException.
        intent.putExtra("smallUrl", (ArrayList)task.getImgUrls());
        intent.putExtra("bigUrl", (ArrayList)task.getTitleImgUrls());
        fragment.activity.startActivity(intent);
        fragment.activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }
}
