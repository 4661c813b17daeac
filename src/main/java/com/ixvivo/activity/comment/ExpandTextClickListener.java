/*
 * Toggles the activity's content text between 3 and 1000 lines. The clicked label decides which
 * way to go, and it is swapped between 查看全文 and 收起.
 */
package com.ixvivo.activity.comment;

import android.view.View;
import android.widget.TextView;

class ExpandTextClickListener implements View.OnClickListener {

    final CommentDetailActivity activity;

    ExpandTextClickListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The label's text is the only state this toggle keeps.
        boolean flag = ((TextView) view).getText().toString().equals("查看全文");
        if (flag) {
            activity.contentText.setMaxLines(1000);
            ((TextView) view).setText("收起");
        } else {
            activity.contentText.setMaxLines(3);
            ((TextView) view).setText("查看全文");
        }
    }

}
