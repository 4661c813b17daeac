/*
 * Switches the answer list to the "分享最多" order. It highlights the option, closes the popup, shows
 * the label, resets paging, sets isOrderShare as the only true order flag and reloads with mode
 * "3".
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.TextView;

import com.ixvivo.R;

/**
 * 分享最多
 * @ClassName:  SortByShareClickListener
 */
class SortByShareClickListener implements View.OnClickListener {
  final TaskExecuteDisplayActivity activity;
  final TextView textView;

  SortByShareClickListener(TaskExecuteDisplayActivity activity, TextView textView) {
    this.activity = activity;
    this.textView = textView;
  }

  @Override
  public void onClick(View v) {
    textView.setBackgroundColor(
        activity.getResources().getColor(R.color.lineBackground));
    activity.orderPopup.dismiss();
    activity.setBackgroundAlpha((float) 1.0);
    activity.orderText.setVisibility(View.VISIBLE);
    activity.orderText.setText("分享最多");
    // Resetting firstLoad and lastId along with the list keeps old pages from mixing with the new
    // order.
    activity.displayedExecutes.clear();
    activity.firstLoad = true;
    activity.lastId = "";
    activity.isOrderTime2 = false;
    activity.isOrderDefault = false;
    activity.isOrderSupport = false;
    activity.isOrderShare = true;
    activity.isOrderLike = false;
    activity.loadExecutes("down", "", null, "3");
  }
}
