/*
 * Handles pull-to-refresh on the comment list. A pull down anchors on the first loaded comment and
 * a pull up on the last, and both pass that comment's order time as text to loadComments with
 * "down" or "up". The anchor comment's id is stored in the activity's lastId.
 */
package com.ixvivo.activity.taskExecute;

import android.widget.ListView;

import com.obsator.cms6.dbtask.exchange.common.AsopComment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{

    final TaskExecuteDetailActivity activity;

    CommentRefreshListener(TaskExecuteDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        String orderTime;
        // With no comments loaded, the order time is empty and lastId keeps its previous value;
        // only a null comment at the anchor position resets lastId to empty.
        if (activity.comments != null && activity.comments.size() > 0)
        {
            AsopComment comment = activity.comments.get(0);
            if (comment != null)
            {
                orderTime = "" + comment.getOrderTime();
                activity.lastId = comment.getId();
            } else
            {
                activity.lastId = "";
                orderTime = "";
            }
        } else
        {
            orderTime = "";
        }
        activity.loadComments("down", orderTime);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        String orderTime;
        if (activity.comments != null && activity.comments.size() > 0)
        {
            AsopComment comment = activity.comments.get(activity.comments.size() - 1);
            if (comment != null)
            {
                // Concatenating with "" turns the order time into a string; a null object here
                // would become the text "null".
                orderTime = "" + comment.getOrderTime();
                activity.lastId = comment.getId();
            } else
            {
                activity.lastId = "";
                orderTime = "";
            }
        } else
        {
            orderTime = "";
        }
        activity.loadComments("up", orderTime);
    }
}
