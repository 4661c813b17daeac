/*
 * Switches the answer list to the "时间⇂" time order. It closes the popup, resets paging, sets
 * isOrderDefault as the only true order flag and reloads from the current moment with direction
 * "2" and mode "1".
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.TextView;

import com.ixvivo.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间顺序
 * @ClassName:  SortByTimeAscClickListener
 */
class SortByTimeAscClickListener implements View.OnClickListener {
  final TaskExecuteDisplayActivity activity;
  final TextView textView;

  SortByTimeAscClickListener(TaskExecuteDisplayActivity activity, TextView textView) {
    this.activity = activity;
    this.textView = textView;
  }

  @Override
  public void onClick(View v) {
    textView.setBackgroundColor(
        activity.getResources().getColor(R.color.lineBackground));
    activity.orderPopup.dismiss();
    activity.setBackgroundAlpha((float) 1.0);
    // The pattern gives a 14-digit string of year, month, day, hour, minute and second. It is
    // passed as the time anchor of the reload.
    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
    String currTimeStr = df.format(new Date(System.currentTimeMillis()));
    activity.orderText.setVisibility(View.VISIBLE);
    activity.orderText.setText("时间⇂");
    activity.displayedExecutes.clear();
    activity.firstLoad = true;
    activity.lastId = "";
    activity.isOrderTime2 = false;
    activity.isOrderDefault = true;
    activity.isOrderSupport = false;
    activity.isOrderShare = false;
    activity.isOrderLike = false;
    // This differs from the other time order only in the third argument, "2" here and "1" there.
    activity.loadExecutes("down", currTimeStr, "2", "1");
  }
}
