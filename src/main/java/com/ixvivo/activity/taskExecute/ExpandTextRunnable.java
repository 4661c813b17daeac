/*
 * Decides, once the text has been laid out, whether a content text view needs folding. The view's
 * tag must be its toggle-button TextView.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.TextView;

class ExpandTextRunnable implements Runnable {

    final TaskExecuteNewDisplayAdapter adapter;
    final TextView textView;

    ExpandTextRunnable(TaskExecuteNewDisplayAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }

    @Override
    public void run() {
        TextView test = (TextView) textView.getTag();
        // A 收起 label means the user has expanded this text, so the fold is left alone.
        boolean isReduction = test.getText().toString().equals("收起");
        if (!isReduction) {
            // For example, text that wraps to 5 lines is cut to 3 and the 查看全文 button is shown,
            // while 2 lines stay whole and the button is hidden. The limit of 1000 acts as no
            // limit.
            if (textView != null && textView.getLineCount() > 3) {
                textView.setMaxLines(3);
                test.setText("查看全文");
                test.setVisibility(View.VISIBLE);
            } else {
                textView.setMaxLines(1000);
                test.setVisibility(View.GONE);
            }
        }
    }
}
