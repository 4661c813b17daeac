/*
 * Message handler for TaskGiveUpListActivity. REQUEST_REFRESH hides the progress dialog and
 * finishes the load, REQUEST_LOAD_MORE only finishes the load, and 200 hides the dialog and builds
 * the list adapter. Any other code is ignored.
 */
package com.ixvivo.activity.detail;

import android.os.Handler;
import android.os.Message;

class TaskGiveUpHandler extends Handler {
    final TaskGiveUpListActivity activity;

    TaskGiveUpHandler(TaskGiveUpListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
        case TaskGiveUpListActivity.REQUEST_REFRESH:
        	activity.dismissDialog();
        	activity.onLoadComplete();
            break;
        case TaskGiveUpListActivity.REQUEST_LOAD_MORE:
        	activity.onLoadComplete();
            break;
        case 200:
        	activity.dismissDialog();
        	activity.initAdapter();
        	break;
        }
    }
}
