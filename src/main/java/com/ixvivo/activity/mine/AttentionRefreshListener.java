/*
 * Turns pull gestures on the attention list into paged reloads of the activity's attention data.
 * Before each load it stores the id of the edge item in the activity's anchorUserId, where
 * loadAttention can read it. Pull-down uses the first item and pull-up uses the last. An empty or
 * null list leaves the previous anchor untouched.
 */
package com.ixvivo.activity.mine;

import android.widget.ListView;

import com.ixvivo.bean.UserInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AttentionRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final AttentionActivity activity;

    AttentionRefreshListener(AttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //下拉


        String time = "";
        // A null first entry clears the anchor to "" instead of keeping the last id.
        if (activity.attentionList != null && activity.attentionList.size() > 0) {
            UserInfo userInfo = activity.attentionList.get(0);
            if (userInfo != null) {
                time = userInfo.getCreateTime();
                activity.anchorUserId = userInfo.getId();
            } else {
                activity.anchorUserId = "";
            }
        }
        activity.loadAttention("down", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //上拉
        String time = "";
        if (activity.attentionList != null && activity.attentionList.size() > 0) {
            UserInfo userInfo = activity.attentionList.get(activity.attentionList.size() - 1);
            if (userInfo != null) {
                time = userInfo.getCreateTime();
                activity.anchorUserId = userInfo.getId();
            } else {
                activity.anchorUserId = "";
            }
        }
        // The last item's creation time is the cursor for the older page. With an empty list the
        // cursor sent is "".
        activity.loadAttention("up", time);
    }
}
