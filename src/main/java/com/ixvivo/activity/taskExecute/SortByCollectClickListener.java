/*
 * Switches the answer list to the "收藏优先" order. It highlights the tapped option, closes the order
 * popup, shows the order label, resets paging, sets isOrderLike as the only true order flag and
 * reloads with mode "4".
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.TextView;

import com.ixvivo.R;

/**
 * 收藏优先
 * @ClassName:  SortByCollectClickListener
 */
class SortByCollectClickListener implements View.OnClickListener {
  final TaskExecuteDisplayActivity activity;
  final TextView textView;

  SortByCollectClickListener(TaskExecuteDisplayActivity activity, TextView textView) {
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
    activity.orderText.setText("收藏优先");
    // Clearing the list, setting firstLoad and emptying lastId make the reload start from the
    // first page instead of appending to the old order.
    activity.displayedExecutes.clear();
    activity.firstLoad = true;
    activity.lastId = "";
    activity.isOrderTime2 = false;
    activity.isOrderDefault = false;
    activity.isOrderSupport = false;
    activity.isOrderShare = false;
    activity.isOrderLike = true;
    // The empty second argument and null third argument send no time value. The time-order
    // listeners pass a timestamp and a direction here instead.
    activity.loadExecutes("down", "", null, "4");
  }
}
