/*
 * Pull-to-refresh listener for withdrawal records. Pulling down reloads from scratch with
 * firstLoad set. Pulling up fetches older records after the last one, keyed by its creation time.
 * The first visible position is saved into page, which the auto-scroll runnable reads.
 */
package com.ixvivo.activity.mine;

import android.widget.ListView;

import com.ixvivo.bean.AccountTransVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WithdrawRecordRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final WithdrawRecordActivity activity;

    WithdrawRecordRefreshListener(WithdrawRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 向下拉取
        activity.firstLoad = true;
        activity.requestRecords("", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 向上拉取
        activity.firstLoad = false;
        // With no records there is no cursor, so the up pull falls back to the same full reload as
        // a down pull, but with firstLoad false.
        if (activity.recordList.size() > 0) {
            // 记录当前可见位置
            activity.page = activity.mPullRefreshListView.getFirstVisiblePosition();
            AccountTransVo info = activity.recordList.get(activity.recordList.size() - 1);
            String createTime = info.getCreateTime();
            // 向上拉取，获取更旧的记录
            activity.requestRecords("up", createTime);
        } else if (activity.recordList.size() == 0) {
            // 无数据时重新加载
            activity.requestRecords("", "");
        }
    }
}
