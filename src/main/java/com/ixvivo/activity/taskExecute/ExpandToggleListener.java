/*
 * Toggles a content TextView between a three-line preview and its full text, using the clicked
 * TextView's own label as the state: "查看全文" means collapsed, any other label means expanded.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.TextView;

    class ExpandToggleListener implements android.view.View.OnClickListener {
        ExpandToggleListener(TaskExecuteAdapter outer, TextView contentView) {
            adapter = outer;
            textView = contentView;
        }

        final TaskExecuteAdapter adapter;
        private final TextView textView;

        @Override
        public void onClick(View v) {
            boolean isCollapsed = ((TextView) v).getText().toString().equals("查看全文");
            if (isCollapsed) {
                // 1000 lines serves as the expanded limit, so longer text would still be cut.
                textView.setMaxLines(1000);
                ((TextView) v).setText("收起");
            } else {
                textView.setMaxLines(3);
                ((TextView) v).setText("查看全文");
            }
        }
    }
