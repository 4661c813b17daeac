/*
 * Toggles a content text view between folded and full length when its button is tapped. The
 * current state is kept only in the button's own label.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.TextView;

class NewDisplayExpandToggleClickListener implements View.OnClickListener {

    final TaskExecuteNewDisplayAdapter adapter;
    final TextView textView;

    NewDisplayExpandToggleClickListener(TaskExecuteNewDisplayAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // Only the exact label 查看全文 expands the text. Any other label, including 收起, folds it back
        // to 3 lines, and 1000 lines stands for unlimited.
        boolean isReduction = ((TextView) v).getText().toString().equals("查看全文");
        if (isReduction) {
            textView.setMaxLines(1000);
            ((TextView) v).setText("收起");
        } else {
            textView.setMaxLines(3);
            ((TextView) v).setText("查看全文");
        }
    }
}
