/*
 * Runs fragment actions from messages: what 2 refreshes the data, what 200 closes the progress
 * dialog and then finishes the load, and other codes are ignored.
 */
package com.ixvivo.activity.mine;

import android.os.Handler;
import android.os.Message;

class WorksHandler extends Handler {
    final MeCollectWorksFragment fragment;

    WorksHandler(MeCollectWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2: // 刷新数据
                fragment.refresh();
                break;
            case 200: // 完成数据加载
                fragment.dismissDialog();
                fragment.finishLoad();
                break;
            default:
                break;
        }
    }
}
