/*
 * Switches the answer list to the "点赞最多" order. It highlights the option, closes the popup, shows
 * the label, resets paging, sets isOrderSupport as the only true order flag and reloads with mode
 * "2".
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.TextView;

import com.ixvivo.R;

/**
 * 点赞最多
 * @ClassName:  SortByLikeClickListener
 */
class SortByLikeClickListener implements View.OnClickListener {
  final TaskExecuteDisplayActivity activity;
  final TextView textView;

  SortByLikeClickListener(TaskExecuteDisplayActivity activity, TextView textView) {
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
    activity.orderText.setText("点赞最多");
    // The list is cleared and lastId is emptied so that loading restarts from the first page for
    // the new order.
    activity.displayedExecutes.clear();
    activity.firstLoad = true;
    activity.lastId = "";
    activity.isOrderTime2 = false;
    activity.isOrderDefault = false;
    activity.isOrderSupport = true;
    activity.isOrderShare = false;
    activity.isOrderLike = false;
    activity.loadExecutes("down", "", null, "2");
  }
}
