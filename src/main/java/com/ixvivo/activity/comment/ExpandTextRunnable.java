/*
 * Sets the starting collapse state of the content text once its line count is known. The expand
 * label it updates is the view stored in the content text's tag.
 */
package com.ixvivo.activity.comment;

import android.view.View;
import android.widget.TextView;

class ExpandTextRunnable implements Runnable {

    final CommentDetailActivity activity;

    ExpandTextRunnable(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TextView tView = (TextView) activity.contentText.getTag();
        boolean flag = activity.expandText.getText().toString().equals("收起");
        // Unless already expanded, collapse long content to three lines
        if (!flag) {
            // Text of four or more lines is cut to three and shows 查看全文. Shorter text is left
            // unlimited and its label is removed.
            if (activity.contentText != null && activity.contentText.getLineCount() > 3) {
                activity.contentText.setMaxLines(3);
                tView.setText("查看全文");
                tView.setVisibility(View.VISIBLE);
            } else {
                activity.contentText.setMaxLines(1000);
                tView.setVisibility(View.GONE);
            }
        }
    }

}
