/*
 * Handles both pull gestures on the comment list. Pull-down sets refreshing, so updateCommentList
 * replaces the list. Pull-up clears it, so the next page is appended, using the last shown comment
 * as the cursor.
 */
package com.ixvivo.activity.comment;

import android.widget.ListView;

import com.obsator.cms6.dbtask.exchange.common.AsopComment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/*
 * 刷新监听
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final CommentActivity activity;

    RefreshListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        //下拉获取最新的评论列表，重置参数
        activity.refreshing=true;
        // An empty pull type and empty time ask for the list without a time cursor.
        activity.requestComments("","");
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        //加载更多
        activity.firstVisiblePos = activity.mPullRefreshListView.getFirstVisiblePosition();
        activity.refreshing=false;
        // With no comments shown, pull-up sends no request and the spinner is not completed here.
        if (activity.comments != null &&   activity.comments.size() > 0) {
            String lastTime="";
            AsopComment lastAsopComment= activity.comments.get(activity.comments.size() - 1);
            if ( lastAsopComment != null) {
                // The last row's orderTime and id become the cursor for the next page; for
                // example, with 20 rows shown, row 19 supplies both.
                lastTime = lastAsopComment.getOrderTime() + "";
                activity.lastId=lastAsopComment.getId();
            } else {
                activity.lastId="";
            }
            activity.requestComments("up", lastTime);
        }
    }

}
