/*
 * Main-thread handler for income loading results. A message with what 200 hides the progress
 * dialog and refreshes the list, 600 only hides the dialog, and other codes do nothing.
 */
package com.ixvivo.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

class IncomeHandler extends Handler {

    final IncomeActivity activity;

    IncomeHandler(IncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                activity.dismissDialog();
                refreshList();
                break;
            case 600:
                activity.dismissDialog();
                break;
            default:
                break;
        }
    }

    private void refreshList() {
        activity.adapter.notifyDataSetChanged();
        ListView listView = activity.mPullRefreshListView.getRefreshableView();
        // Selects the first row of the latest page: pageNo 3 with pageSize 10 gives (3 - 1) * 10 +
        // 1 = 21.
        listView.setSelection((activity.pageNo - 1) * activity.pageSize + 1);

        // The refresh spinner is ended only after the data and selection are updated.
        activity.mPullRefreshListView.onRefreshComplete();
    }
}
