package com.ixvivo.activity.taskExecute;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;

/**
 * Pull-down on the check list: reloads the first page from the top.
 */
class RefreshHandler extends PtrDefaultHandler {

    final ExecuteUnCheckFragment fragment;

    RefreshHandler(ExecuteUnCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.mIsRefresh = true;
        fragment.mLastId = "";
        fragment.requestTaskList("down", 0d);
    }
}
