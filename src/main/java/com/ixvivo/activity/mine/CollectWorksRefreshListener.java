/*
 * Drives pull-to-refresh on the collected-works list. Pulling down empties the shown list and the
 * tempList buffer and reloads from the top. Pulling up drains tempList into executeList before
 * asking the server for more, using the last item's id and the shared lastCollectTime as the
 * cursor.
 */
package com.ixvivo.activity.mine;

import android.view.View;
import android.widget.ListView;

import com.ixvivo.bean.TaskExecute;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CollectWorksRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MeCollectWorksFragment fragment;

    CollectWorksRefreshListener(MeCollectWorksFragment meCollectWorksFragment) {
        this.fragment = meCollectWorksFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.fragment.isPrepend = true;
        this.fragment.tempList.clear();
        this.fragment.executeList.clear();
        TaskExecute msg;
        if (this.fragment.executeList != null && this.fragment.executeList.size() > 0) {
            msg = this.fragment.executeList.get(0);
            if (msg != null) {
                msg.getEnrollTime();
                this.fragment.lastId = msg.getId();
            } else {
                this.fragment.lastId = "";
            }
        }
        // Zero offset and position make the restored scroll point the top of the list.
        this.fragment.lastOffset = 0;
        this.fragment.lastPosition = 0;
        this.fragment.loadTasks("down", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String enrollTime = "";
        if (this.fragment.tempList == null || this.fragment.tempList.size() <= 0) {
            this.fragment.isPrepend = false;
            TaskExecute msg;
            if (this.fragment.executeList != null && this.fragment.executeList.size() > 0) {
                msg = this.fragment.executeList.get(this.fragment.executeList.size() - 1);
                if (msg != null) {
                    // The time cursor stays "" when executeList is empty.
                    enrollTime = MeCollectWorksFragment.lastCollectTime;
                    this.fragment.lastId = msg.getId();
                } else {
                    this.fragment.lastId = "";
                }
            }
            // Stores the first visible row and its pixel top (0 when the list has no children) so
            // the scroll can be restored after the load.
            this.fragment.lastOffset = this.fragment.listView.getFirstVisiblePosition();
            View v = this.fragment.listView.getChildAt(0);
            this.fragment.lastPosition = v == null ? 0 : v.getTop();
            this.fragment.loadTasks("up", enrollTime);
            return;
        }
        // Show the buffered items first before loading more from the server
        this.fragment.executeList.add(this.fragment.tempList.remove(0));
        this.fragment.refresh();
    }
}
