/*
 * Handles pull-to-refresh on the integral transaction list. Pulling down reloads from the start
 * with isRefresh set. Pulling up pages on from the last transaction's modify time and remembers
 * the first visible row for scroll restoration.
 */
package com.ixvivo.activity.mine;

import android.widget.ListView;

import com.ixvivo.bean.ScoreAccountTransVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyIntegralRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyIntegralActivity activity;

    MyIntegralRefreshListener(MyIntegralActivity myIntegralActivity) {
        this.activity = myIntegralActivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.isRefresh = true;
        this.activity.requestMyIntegrals("", "");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.isRefresh = false;
        // With items, the "up" request's cursor is the last transaction's modify time; with none,
        // it sends the same cursorless request as pulling down, but with isRefresh left false.
        if (this.activity.transList.size() > 0) {
            this.activity.firstVisiblePosition = this.activity.refreshListView.getFirstVisiblePosition();
            String modifyTime = ((ScoreAccountTransVo) this.activity.transList.get(this.activity.transList.size() - 1)).getModifyTime();
            this.activity.requestMyIntegrals("up", modifyTime);
        } else if (this.activity.transList.size() == 0) {
            this.activity.requestMyIntegrals("", "");
        }
    }
}
