/*
 * Switches the answer list to the "时间↾" time order. It closes the popup, resets paging, sets
 * isOrderTime2 as the only true order flag and reloads from the current moment with direction "1"
 * and mode "1".
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.TextView;

import com.ixvivo.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间倒序
 * @ClassName:  SortByTimeDescClickListener
 */
class SortByTimeDescClickListener implements View.OnClickListener {
  final TaskExecuteDisplayActivity activity;
  final TextView textView;

  SortByTimeDescClickListener(TaskExecuteDisplayActivity activity, TextView textView) {
    this.activity = activity;
    this.textView = textView;
  }

  @Override
  public void onClick(View v) {
    textView.setBackgroundColor(
        activity.getResources().getColor(R.color.lineBackground));
    activity.orderPopup.dismiss();
    activity.setBackgroundAlpha((float) 1.0);
    // A new formatter is made on each click. It gives a yyyyMMddHHmmss string that serves as the
    // starting time for the reload.
    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
    String currTimeStr = df.format(new Date(System.currentTimeMillis()));
    activity.orderText.setVisibility(View.VISIBLE);
    activity.orderText.setText("时间↾");
    activity.displayedExecutes.clear();
    activity.firstLoad = true;
    activity.lastId = "";
    activity.isOrderTime2 = true;
    activity.isOrderDefault = false;
    activity.isOrderSupport = false;
    activity.isOrderShare = false;
    activity.isOrderLike = false;
    // The direction argument "1" is what separates this order from SortByTimeAscClickListener,
    // which passes "2".
    activity.loadExecutes("down", currTimeStr, "1", "1");
  }
}
