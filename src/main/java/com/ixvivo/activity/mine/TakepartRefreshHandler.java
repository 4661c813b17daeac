/*
 * Pull-to-refresh handler that sets firstPage and reloads with empty direction and time, unlike
 * TakepartLoadMoreListener's "up" request.
 */
package com.ixvivo.activity.mine;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;

/**
 * Pull-to-refresh handler for TakepartTaskFragment.
 */
class TakepartRefreshHandler extends PtrDefaultHandler {

    final TakepartTaskFragment fragment;

    TakepartRefreshHandler(TakepartTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.firstPage = true;
        fragment.loadTasks("", "");
    }
}
