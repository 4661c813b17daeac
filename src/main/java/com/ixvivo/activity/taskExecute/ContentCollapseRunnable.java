/*
 * Collapses a content TextView to three lines and labels its toggle 查看全文 when the text lays out to
 * more than three lines; otherwise it lifts the cap and hides the toggle.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;
import android.widget.TextView;

// 内容截断判断：TextView 布局完成后检测行数，超出3行则截断并显示"查看全文"
class ContentCollapseRunnable implements Runnable {
    // 当前内容文本控件
    private final TextView contentView;
    final TaskExecuteNewDisplayAdapter adapter;

    ContentCollapseRunnable(TaskExecuteNewDisplayAdapter adapter, TextView textView) {
        this.adapter = adapter;
        contentView = textView;
    }

    // 超过3行时截断显示，否则完整展示
    @Override
    public void run() {
        // The toggle TextView is kept as the content view's tag, and getLineCount only reflects
        // the text after layout.
        TextView textView = (TextView) contentView.getTag();
        String str = textView.getText().toString();
        // A toggle reading 收起 means the text is already expanded, so nothing is changed.
        boolean flag = str.equals("收起");
        if (!flag)
            if (contentView == null || contentView.getLineCount() <= 3) {
                // A cap of 0x3e8 (1000) lines removes an earlier three-line limit.
                contentView.setMaxLines(0x3e8);
                textView.setVisibility(View.GONE);
            } else {
                contentView.setMaxLines(3);
                textView.setText("查看全文");
                textView.setVisibility(View.VISIBLE);
            }
    }
}
