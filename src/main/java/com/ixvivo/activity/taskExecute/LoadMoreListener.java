package com.ixvivo.activity.taskExecute;

import android.text.TextUtils;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.ixvivo.bean.AsopTaskExecuteExt;

/**
 * Load-more at the end of the check list: asks for the page after the last row shown.
 */
class LoadMoreListener implements OnLoadMoreListener {

    final ExecuteUnCheckFragment fragment;

    LoadMoreListener(ExecuteUnCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void loadMore() {
        fragment.mIsRefresh = false;
        Double submitTime = 0d;
        if (fragment.mTaskList.size() > 0) {
            AsopTaskExecuteExt last = fragment.mTaskList.get(fragment.mTaskList.size() - 1);
            fragment.mLastId = last.getId();
            // The submit time is a digit string such as "20170301120000", sent back as a number.
            if (!TextUtils.isEmpty(last.getSubmitContentTime())) {
                submitTime = Double.valueOf(last.getSubmitContentTime());
            }
        }
        fragment.requestTaskList("up", submitTime);
    }
}
