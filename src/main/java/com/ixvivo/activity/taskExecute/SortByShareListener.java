/*
 * Switches the execution list to the most-shared order when its option in the order popup is
 * tapped. It highlights the option, closes the popup, shows the label, resets the list and sort
 * flags and searches again with mode "3".
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.TextView;

import com.ixvivo.R;

class SortByShareListener implements View.OnClickListener {
    final TaskExecuteNewDisplayActivity activity;

    private final TextView textView;

    public void onClick(View v) {
        textView.setBackgroundResource(R.color.lineBackground);
        activity.orderPopup.dismiss();
        activity.setBackgroundAlpha(1.0F);
        activity.orderText.setVisibility(View.VISIBLE);
        activity.orderText.setText("\u5206\u4EAB\u6700\u591A");
        // The list is emptied, isRefreshing set and lastId cleared before searching, as in every
        // sort listener here.
        activity.executes.clear();
        activity.isRefreshing = true;
        activity.lastId = "";
        activity.timeSortActive = false;
        activity.defaultSortActive = false;
        activity.supportSortActive = false;
        // Only shareSortActive stays true.
        activity.shareSortActive = true;
        activity.likeSortActive = false;
        // Mode "3" goes with shareSortActive; no time stamp is passed.
        activity.searchExecutesWith("down", "", null, "3");
    }

    SortByShareListener(TaskExecuteNewDisplayActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }
}
