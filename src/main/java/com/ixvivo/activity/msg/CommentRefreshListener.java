/*
 * Handles both pull gestures on the comment list. Pulling down clears the list and the id cursor
 * and asks for the newest notices. Pulling up asks for notices after the last one shown.
 */
package com.ixvivo.activity.msg;

import android.widget.ListView;

import com.ixvivo.bean.AsopNoticeDb;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final CommentMessageActivity activity;

    CommentRefreshListener(CommentMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // clearOnLoad is true here and false for pull-up. Besides this flag, the gestures differ
        // only in the cursor and the pull type they send.
        activity.clearOnLoad = true;
        activity.notices.clear();
        if (activity.notices != null && activity.notices.size() > 0) {
            AsopNoticeDb notice = activity.notices.get(0);
            if (notice != null) {
                activity.lastId = "";
            }
        }
        activity.lastId = "";
        activity.requestNotices("down", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.clearOnLoad = false;
        String createTime = "";
        // The cursor comes from the last notice: its create time is sent and its id becomes
        // lastId. With an empty list the time stays empty and lastId keeps its previous value.
        if (activity.notices != null && activity.notices.size() > 0) {
            AsopNoticeDb notice = activity.notices.get(activity.notices.size() - 1);
            if (notice != null) {
                createTime = notice.getCreateTime();
                activity.lastId = notice.getId();
            } else {
                createTime = "";
                activity.lastId = "";
            }
        }
        activity.requestNotices("up", createTime);
    }
}
