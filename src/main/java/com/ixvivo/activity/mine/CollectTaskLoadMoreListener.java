/*
 * Load-more callback for the collected-task list. It marks the fragment as paging rather than
 * refreshing. It then asks for the next page with pull type "up", using the collect time of the
 * last item shown as the cursor.
 */
package com.ixvivo.activity.mine;

import com.ixvivo.bean.AsopTaskExt;

class CollectTaskLoadMoreListener
    implements com.chanven.lib.cptr.loadmore.OnLoadMoreListener
{

    final MeCollectTaskFragment fragment;

    CollectTaskLoadMoreListener(MeCollectTaskFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void loadMore()
    {
        fragment.isRefresh = false;
        fragment.firstLoad = false;
        String s;
        if (fragment.taskList != null && fragment.taskList.size() > 0)
        {
            AsopTaskExt task = (AsopTaskExt) fragment.taskList.get(fragment.taskList.size() - 1);
            if (task != null)
            {
                s = task.getCollectTime();
                fragment.lastTaskId = task.getId();
            } else
            {
                fragment.lastTaskId = "";
                s = "";
            }
        } else
        {
            // An empty or null list sends an empty cursor and leaves lastTaskId as it was.
            s = "";
        }
        MeCollectTaskFragment.access$5100(fragment, "up", s);
    }
}
