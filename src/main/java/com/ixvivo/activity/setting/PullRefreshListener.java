/*
 * Drives paging of the collected-works list. Pulling down clears both the shown and queued lists
 * and reloads with direction "down". Pulling up first moves one queued item from pendingList into
 * taskList. Only when nothing is queued does it request "up" with the saved collect time, after
 * recording the scroll position so the fragment can restore it after loading.
 */
package com.ixvivo.activity.setting;

import android.view.View;
import android.widget.ListView;

import com.ixvivo.bean.TaskExecute;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{
    final MeCollectWorksFragment fragment;

    PullRefreshListener(MeCollectWorksFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> plpBase)
    {
        //将第一个条目id作为lastId
        fragment.isRefreshing = true;
        //刷新数据前，清空待显示数据队列
        fragment.pendingList.clear();
        // Clearing both lists means the reload rebuilds the list from an empty state.
        fragment.taskList.clear();
        if (fragment.taskList != null && fragment.taskList.size() > 0)
        {

            TaskExecute item = fragment.taskList.get(0);
            if (item != null)
            {
                item.getEnrollTime();
                fragment.lastId = item.getId();
            }
            else
            {
                fragment.lastId = "";
            }

        }
        // These reset values restore the scroll to the top once the reload finishes.
        fragment.lastPosition = 0;
        fragment.pullCount = 0;
        fragment.loadTaskList("down", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> plpBase)
    {
        // Queued items are served one per pull, from the front of the queue so their order is
        // kept, and no request is sent.
        if (fragment.pendingList != null && fragment.pendingList.size() > 0)
        {
            fragment.taskList.add(fragment.pendingList.remove(0));
            fragment.onLoadComplete();
        }
        else
        {
            fragment.isRefreshing = false;
            String enrollTime = "";
            if (fragment.taskList != null && fragment.taskList.size() > 0)
            {
                TaskExecute item = fragment.taskList.get(fragment.taskList.size() - 1);
                if (item != null)
                {
                    // The time sent is the static collectTime, not a field of the last item. It
                    // stays empty when the list is empty or its last element is null.
                    enrollTime = MeCollectWorksFragment.collectTime;
                    fragment.lastId = item.getId();
                }
                else
                {
                    fragment.lastId = "";
                }
            }
            // Records the first visible row and the pixel offset of its top edge. The offset is
            // negative when the row is partly scrolled off, for example -120.
            fragment.lastPosition = fragment.listView.getFirstVisiblePosition();
            //滚动的位置
            View v = fragment.listView.getChildAt(0);
            fragment.pullCount = (v == null) ? 0 : v.getTop();
            //加载更多
            fragment.loadTaskList("up", enrollTime);
        }
    }
}
