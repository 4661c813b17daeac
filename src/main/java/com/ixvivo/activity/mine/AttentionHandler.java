/*
 * Turns messages into updates on the attention screen: code 1 hides the progress dialog and
 * refreshes the list, 200 hides it and ends loading, and 2 only refreshes the list.
 */
package com.ixvivo.activity.mine;

import android.os.Handler;
import android.os.Message;

/**
 * 接受数据完成后，刷新UI
 */
class AttentionHandler extends Handler {
    final AttentionActivity activity;

    AttentionHandler(AttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.dismissDialog();
                activity.refreshList();
                break;

            case 200:
                activity.dismissDialog();
                activity.onLoadFinished();
                break;

            case 2:
                activity.refreshList();
                break;

            default:
                break;

        }
    }
}
