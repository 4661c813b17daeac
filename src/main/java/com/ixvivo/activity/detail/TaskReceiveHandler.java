package com.ixvivo.activity.detail;

import android.os.Handler;
import android.os.Message;

/**
 * Messages of the receive list: REQUEST_REFRESH closes the dialog and ends the pull,
 * REQUEST_LOAD_MORE ends the pull, 200 closes the dialog and shows the first page.
 */
class TaskReceiveHandler extends Handler {
    final TaskReceiveListActivity activity;

    TaskReceiveHandler(TaskReceiveListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case TaskReceiveListActivity.REQUEST_REFRESH:
            activity.dismissDialog();
            activity.onLoadComplete();
            break;
        case TaskReceiveListActivity.REQUEST_LOAD_MORE:
            activity.onLoadComplete();
            break;
        case 200:
            activity.dismissDialog();
            activity.onFirstLoad();
            break;
        }
    }
}
