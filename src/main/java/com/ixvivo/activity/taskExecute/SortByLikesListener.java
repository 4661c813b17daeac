/*
 * Switches the execution list to the most-liked order when its option in the order popup is
 * tapped. The option is highlighted, the popup closed, the order label shown, the list state reset
 * and a new search started with mode "2".
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.TextView;

import com.ixvivo.R;

class SortByLikesListener implements View.OnClickListener {
    final TaskExecuteNewDisplayActivity activity;

    private final TextView textView;

    public void onClick(View v) {
        textView.setBackgroundResource(R.color.lineBackground);
        activity.orderPopup.dismiss();
        activity.setBackgroundAlpha(1.0F);
        activity.orderText.setVisibility(View.VISIBLE);
        activity.orderText.setText("\u70B9\u8D5E\u6700\u591A");
        // The old items, refresh flag and lastId are all reset before the new search starts.
        activity.executes.clear();
        activity.isRefreshing = true;
        activity.lastId = "";
        // Only supportSortActive stays true; requestExecutes gets mode "2".
        activity.timeSortActive = false;
        activity.defaultSortActive = false;
        activity.supportSortActive = true;
        activity.shareSortActive = false;
        activity.likeSortActive = false;
        // No time stamp, and null for the third argument, unlike the time-order listeners.
        activity.searchExecutesWith("down", "", null, "2");
    }

    SortByLikesListener(TaskExecuteNewDisplayActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }
}
