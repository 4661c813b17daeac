package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.TextView;

class SortByCollectListener implements View.OnClickListener {
    final TaskExecuteNewDisplayActivity activity;

    private final TextView textView;

    /**
     * Reloads from the first page with mode "4"; no time is sent.
     */
    public void onClick(View v) {
        textView.setBackgroundColor(2131230832);
        activity.sortPopup.dismiss();
        activity.setBackgroundAlpha(1.0F);
        activity.overlayText.setVisibility(0);
        activity.overlayText.setText("\u6536\u85CF\u4F18\u5148");
        // List, firstPage and lastId reset together so paging starts over.
        activity.executeList.clear();
        activity.firstPage = true;
        activity.lastId = "";
        activity.tabFirstFlag = false;
        activity.tabSecondFlag = false;
        activity.tabThirdFlag = false;
        activity.tabFourthFlag = false;
        // Only tabFifthFlag stays true.
        activity.tabFifthFlag = true;
        TaskExecuteNewDisplayActivity.requestExecutes(activity, "down", "", null, "4");
    }

    SortByCollectListener(TaskExecuteNewDisplayActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }
}
