/*
 * Switches the execution list to one of the two time orders when its option in the order popup is
 * tapped. It highlights the option, closes the popup, shows the label, resets the list state, sets
 * timeSortActive alone and searches with the current time, "1" and mode "1".
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.TextView;

import com.ixvivo.R;
import java.text.SimpleDateFormat;
import java.util.Date;

class SortByTimeDownListener implements View.OnClickListener {
    final TaskExecuteNewDisplayActivity activity;

    private final TextView textView;

    public void onClick(View v) {
        textView.setBackgroundResource(R.color.lineBackground);
        activity.orderPopup.dismiss();
        activity.setBackgroundAlpha(1.0F);
        // Formats now as a 14-digit local timestamp, year down to seconds, which is passed to the
        // search.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String currentTime = sdf.format(new Date(System.currentTimeMillis()));
        activity.orderText.setVisibility(View.VISIBLE);
        activity.orderText.setText("\u65F6\u95F4\u21BE");
        activity.executes.clear();
        activity.isRefreshing = true;
        activity.lastId = "";
        activity.timeSortActive = true;
        activity.defaultSortActive = false;
        activity.supportSortActive = false;
        activity.shareSortActive = false;
        activity.likeSortActive = false;
        // This differs from the reverse listener only in the label, the flag set and the third
        // argument, "1" rather than "2".
        activity.searchExecutesWith("down", currentTime, "1", "1");
    }

    SortByTimeDownListener(TaskExecuteNewDisplayActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }
}
