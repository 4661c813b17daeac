/*
 * Switches the list to the ordering labelled 收藏优先 when its popup item is tapped. It closes the
 * order popup, shows the label, drops the loaded rows and the lastId cursor, leaves likeSortActive
 * as the only set sort flag and starts a new search.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.TextView;

import com.ixvivo.R;

class CollectSortClickListener implements View.OnClickListener {

    final TaskExecuteNewDisplayActivity activity;
    final TextView view;

    CollectSortClickListener(TaskExecuteNewDisplayActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setBackgroundColor(activity.getResources().getColor(R.color.lineBackground));
        activity.orderPopup.dismiss();
        activity.setBackgroundAlpha(1f);
        activity.orderText.setVisibility(View.VISIBLE);
        activity.orderText.setText("收藏优先");
        activity.executes.clear();
        activity.isRefreshing = true;
        activity.lastId = "";
        activity.timeSortActive = false;
        activity.defaultSortActive = false;
        activity.supportSortActive = false;
        activity.shareSortActive = false;
        activity.likeSortActive = true;
        // These are the arguments PullRefreshListener sends while likeSortActive is set, so later
        // pulls keep this order.
        activity.searchExecutesWith("down", "", null, "4");
    }
}
