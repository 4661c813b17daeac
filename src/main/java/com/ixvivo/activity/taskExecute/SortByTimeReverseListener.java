package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

class SortByTimeReverseListener implements View.OnClickListener {
    final TaskExecuteNewDisplayActivity activity;

    private final TextView textView;

    /**
     * Like the time-down listener but with sort argument "2" instead of "1".
     */
    public void onClick(View v) {
        textView.setBackgroundColor(2131230832);
        activity.sortPopup.dismiss();
        activity.setBackgroundAlpha(1.0F);
        // A 14-digit local timestamp, year first down to seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String currentTime = sdf.format(new Date(System.currentTimeMillis()));
        // 0 is View.VISIBLE.
        activity.overlayText.setVisibility(0);
        activity.overlayText.setText("\u65F6\u95F4\u21C2");
        activity.executeList.clear();
        activity.firstPage = true;
        activity.lastId = "";
        // Only tabSecondFlag is true; the other flags must be cleared.
        activity.tabFirstFlag = false;
        activity.tabSecondFlag = true;
        activity.tabThirdFlag = false;
        activity.tabFourthFlag = false;
        activity.tabFifthFlag = false;
        TaskExecuteNewDisplayActivity.requestExecutes(activity, "down", currentTime, "2", "1");
    }

    SortByTimeReverseListener(TaskExecuteNewDisplayActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }
}
