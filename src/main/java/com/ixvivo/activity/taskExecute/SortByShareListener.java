package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.TextView;

class SortByShareListener implements View.OnClickListener {
    final TaskExecuteNewDisplayActivity activity;

    private final TextView textView;

    /**
     * Reloads from the first page, sorted with mode "3", with no time and a null third argument.
     */
    public void onClick(View v) {
        textView.setBackgroundColor(2131230832);
        activity.sortPopup.dismiss();
        activity.setBackgroundAlpha(1.0F);
        activity.overlayText.setVisibility(0);
        activity.overlayText.setText("\u5206\u4EAB\u6700\u591A");
        // List, firstPage and lastId are reset together so paging starts over.
        activity.executeList.clear();
        activity.firstPage = true;
        activity.lastId = "";
        activity.tabFirstFlag = false;
        activity.tabSecondFlag = false;
        activity.tabThirdFlag = false;
        // Only tabFourthFlag stays true.
        activity.tabFourthFlag = true;
        activity.tabFifthFlag = false;
        TaskExecuteNewDisplayActivity.requestExecutes(activity, "down", "", null, "3");
    }

    SortByShareListener(TaskExecuteNewDisplayActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }
}
