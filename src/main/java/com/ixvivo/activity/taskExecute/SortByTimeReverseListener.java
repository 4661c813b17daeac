/*
 * Switches the execution list to the other time order when its option in the order popup is
 * tapped. The option is highlighted, the popup closed, the label shown, the list state reset and
 * defaultSortActive set. The search gets the current time, "2" and mode "1".
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.TextView;

import com.ixvivo.R;
import java.text.SimpleDateFormat;
import java.util.Date;

class SortByTimeReverseListener implements View.OnClickListener {
    final TaskExecuteNewDisplayActivity activity;

    private final TextView textView;

    public void onClick(View v) {
        textView.setBackgroundResource(R.color.lineBackground);
        activity.orderPopup.dismiss();
        activity.setBackgroundAlpha(1.0F);
        // The timestamp is built fresh on each tap in yyyyMMddHHmmss form, giving a 14-digit
        // string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String currentTime = sdf.format(new Date(System.currentTimeMillis()));
        activity.orderText.setVisibility(View.VISIBLE);
        activity.orderText.setText("\u65F6\u95F4\u21C2");
        activity.executes.clear();
        activity.isRefreshing = true;
        activity.lastId = "";
        // Only defaultSortActive is true; the other flags must be cleared.
        activity.timeSortActive = false;
        activity.defaultSortActive = true;
        activity.supportSortActive = false;
        activity.shareSortActive = false;
        activity.likeSortActive = false;
        // It shares mode "1" with the time-down listener; the third argument "2" is what sets the
        // two requests apart.
        activity.searchExecutesWith("down", currentTime, "2", "1");
    }

    SortByTimeReverseListener(TaskExecuteNewDisplayActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }
}
