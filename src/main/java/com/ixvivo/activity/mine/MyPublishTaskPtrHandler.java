/*
 * Blocks pull-down refresh on the published-task frame: checkCanDoRefresh returns false, so the
 * frame does not start a refresh and onRefreshBegin has nothing to do.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;

class MyPublishTaskPtrHandler extends PtrDefaultHandler {
    final MyPublishTaskFragment fragment;

    MyPublishTaskPtrHandler(MyPublishTaskFragment myPublishTaskFragment) {
        this.fragment = myPublishTaskFragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }
}
