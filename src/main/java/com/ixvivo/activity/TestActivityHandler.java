/*
 * Handles message 200 from RefreshTask on the handler's thread by telling the adapter its data
 * changed and ending the list's pull-to-refresh state. Other message codes are ignored.
 */
package com.ixvivo.activity;

import android.os.Handler;
import android.os.Message;

class TestActivityHandler extends Handler {

    private void refreshListView() {
        activity.adapter.notifyDataSetChanged();
        activity.listView.onRefreshComplete();
    }

    final TestActivity activity;

    TestActivityHandler(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                refreshListView();
                break;
        }
    }
}
