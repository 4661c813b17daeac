package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.TextView;

class SortByLikesListener implements View.OnClickListener {
    final TaskExecuteNewDisplayActivity activity;

    private final TextView textView;

    /**
     * Reloads from the first page; this sort sends no time and a null third argument.
     */
    public void onClick(View v) {
        textView.setBackgroundColor(2131230832);
        activity.sortPopup.dismiss();
        activity.setBackgroundAlpha(1.0F);
        activity.overlayText.setVisibility(0);
        activity.overlayText.setText("\u70B9\u8D5E\u6700\u591A");
        // Clearing the list and lastId restarts paging.
        activity.executeList.clear();
        activity.firstPage = true;
        activity.lastId = "";
        // Only tabThirdFlag stays true; requestExecutes gets mode "2".
        activity.tabFirstFlag = false;
        activity.tabSecondFlag = false;
        activity.tabThirdFlag = true;
        activity.tabFourthFlag = false;
        activity.tabFifthFlag = false;
        TaskExecuteNewDisplayActivity.requestExecutes(activity, "down", "", null, "2");
    }

    SortByLikesListener(TaskExecuteNewDisplayActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }
}
