/*
 * Runs after the content TextView is laid out and decides whether to fold it to three lines behind
 * a "查看全文" toggle. It leaves a row alone when its toggle already reads "收起", so a row the user
 * expanded stays expanded when it is bound again.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.TextView;

/**
 * 内容展开Runnable
 * @ClassName:  ContentExpandRunnable
 */
class ContentExpandRunnable implements Runnable {
  final TaskExecuteAdapter adapter;
  final TextView contentView;

  ContentExpandRunnable(TaskExecuteAdapter adapter, TextView contentView) {
    this.adapter = adapter;
    this.contentView = contentView;
  }

  @Override
  public void run() {
    // The adapter stores the toggle TextView as the content view's tag before posting this
    // runnable, so the cast relies on that order.
    TextView shearTv = (TextView) contentView.getTag();
    String shearText = shearTv.getText().toString();
    // "收起" on the toggle means the user has already expanded this text, so no folding is applied.
    boolean hasClickShrinkage = shearText.equals("收起") ? true : false;
    if (!hasClickShrinkage) {
      // getLineCount is only meaningful after layout, which is why this runs from post. For
      // example, 5 lines are capped at 3 and the toggle is shown, while 2 lines get a 1000-line
      // cap and the toggle is hidden.
      if ((contentView != null) && (contentView.getLineCount() > 3)) {
        contentView.setMaxLines(3);
        shearTv.setText("查看全文");
        shearTv.setVisibility(View.VISIBLE);
      } else {
        contentView.setMaxLines(1000);
        shearTv.setVisibility(View.GONE);
      }
    }
  }
}
