/*
 * Turns pull gestures on the comment list into paged requests. Pulling down anchors on the first
 * loaded comment and pulling up on the last. Each pull records that comment's id in the activity's
 * lastId, then passes its order time as text to requestComments with a direction of down or up.
 */
package com.ixvivo.activity.comment;

import android.widget.ListView;

import com.obsator.cms6.dbtask.exchange.common.AsopComment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final CommentDetailActivity activity;

    CommentPullRefreshListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        // The name stays empty when no comments are loaded, and lastId is then left as it was. A
        // null entry clears lastId but still sends an empty name.
        String name = "";
        if (activity.comments != null && activity.comments.size() > 0) {
            AsopComment comment = activity.comments.get(0);
            if (comment != null) {
                name = comment.getOrderTime() + "";
                activity.lastId = comment.getId();
            } else {
                activity.lastId = "";
            }
        }
        activity.requestComments("down", name);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        String name = "";
        if (activity.comments != null && activity.comments.size() > 0) {
            AsopComment comment = activity.comments.get(activity.comments.size() - 1);
            if (comment != null) {
                name = comment.getOrderTime() + "";
                activity.lastId = comment.getId();
            } else {
                activity.lastId = "";
            }
        }

        activity.requestComments("up", name);
    }

}
