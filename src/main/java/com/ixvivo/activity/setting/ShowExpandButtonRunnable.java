package com.ixvivo.activity.setting;

import android.view.View;
import android.widget.TextView;

class ShowExpandButtonRunnable implements Runnable {

    final MeWorksAdapter adapter;

    final TextView textView;

    final TextView expandButton;

    ShowExpandButtonRunnable(MeWorksAdapter adapter, TextView textView, TextView expandButton) {
        this.adapter = adapter;
        this.textView = textView;
        this.expandButton = expandButton;
    }

    @Override
    public void run() {
        // Collapses to 3 lines with a show-all button only if the text wraps to 3 or more lines
        // and its text exceeds 50 characters.
        if (textView != null && textView.getLineCount() >= 3 && textView.getText().length() > 50) {
            textView.setMaxLines(3);
            expandButton.setText("查看全文");
            expandButton.setVisibility(View.VISIBLE);
        } else {
            expandButton.setVisibility(View.GONE);
        }
    }
}
