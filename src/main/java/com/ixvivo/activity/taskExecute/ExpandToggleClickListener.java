/*
 * Toggles an answer's text between its three-line and its full form. The label on the toggle
 * records which state the text is in.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.TextView;

/**
 * 展开/收起点击监听
 * @ClassName:  ExpandToggleClickListener
 */
class ExpandToggleClickListener implements View.OnClickListener {
  final TaskExecuteAdapter adapter;
  final TextView contentView;

  ExpandToggleClickListener(TaskExecuteAdapter adapter, TextView contentView) {
    this.adapter = adapter;
    this.contentView = contentView;
  }

  @Override
  public void onClick(View v) {
    String shearText2 = ((TextView) v).getText().toString();
    // Only the exact label "查看全文" expands the text. Any other label, including "收起", collapses it.
    boolean hasClickExpand = shearText2.equals("查看全文") ? true : false;
    if (hasClickExpand) {
      // A cap of 1000 lines works as "show everything". This matches the value
      // ContentExpandRunnable uses for short texts.
      contentView.setMaxLines(1000);
      ((TextView) v).setText("收起");
    } else {
      contentView.setMaxLines(3);
      ((TextView) v).setText("查看全文");
    }
  }
}
