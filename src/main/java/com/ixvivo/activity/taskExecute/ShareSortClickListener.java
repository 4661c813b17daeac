/*
 * Switches the list to the ordering labelled 分享最多 when its popup item is tapped. It closes the
 * popup, shows the label, drops the loaded rows and the lastId cursor, leaves shareSortActive as
 * the only set sort flag and searches.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.TextView;

import com.ixvivo.R;

class ShareSortClickListener implements View.OnClickListener {

    final TaskExecuteNewDisplayActivity activity;
    final TextView view;

    ShareSortClickListener(TaskExecuteNewDisplayActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setBackgroundColor(activity.getResources().getColor(R.color.lineBackground));
        activity.orderPopup.dismiss();
        activity.setBackgroundAlpha(1f);
        activity.orderText.setVisibility(View.VISIBLE);
        activity.orderText.setText("分享最多");
        activity.executes.clear();
        activity.isRefreshing = true;
        activity.lastId = "";
        activity.timeSortActive = false;
        activity.defaultSortActive = false;
        activity.supportSortActive = false;
        activity.shareSortActive = true;
        activity.likeSortActive = false;
        // These match the arguments PullRefreshListener sends while shareSortActive is set, so
        // later pulls keep this order; the empty second argument and cleared lastId start from an
        // empty cursor.
        activity.searchExecutesWith("down", "", null, "3");
    }
}
