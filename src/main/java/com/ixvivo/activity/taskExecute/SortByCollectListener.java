/*
 * Switches the execution list to the collect-first order when this option in the order popup is
 * tapped. It highlights the option, closes the popup, shows the order label, resets the list state
 * and searches again with mode "4".
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.TextView;

import com.ixvivo.R;

class SortByCollectListener implements View.OnClickListener {
    final TaskExecuteNewDisplayActivity activity;

    private final TextView textView;

    public void onClick(View v) {
        textView.setBackgroundResource(R.color.lineBackground);
        activity.orderPopup.dismiss();
        activity.setBackgroundAlpha(1.0F);
        activity.orderText.setVisibility(View.VISIBLE);
        activity.orderText.setText("\u6536\u85CF\u4F18\u5148");
        // Exactly one of the five sort flags ends up true, so the activity's flags match the mode
        // string given to the search below.
        activity.executes.clear();
        activity.isRefreshing = true;
        activity.lastId = "";
        activity.timeSortActive = false;
        activity.defaultSortActive = false;
        activity.supportSortActive = false;
        activity.shareSortActive = false;
        // Only likeSortActive stays true.
        activity.likeSortActive = true;
        // No time stamp or direction value is passed; only the two time-order listeners supply
        // those.
        activity.searchExecutesWith("down", "", null, "4");
    }

    SortByCollectListener(TaskExecuteNewDisplayActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }
}
