/*
 * Decides after layout whether a work's description needs folding. Text of at least three lines
 * and over 40 characters is clamped to three lines with a "查看全文" button; any shorter text hides
 * the button.
 */
package com.ixvivo.activity.mine;

import android.view.View;
import android.widget.TextView;

class ExpandTextRunnable implements Runnable {
    final WorksAdapter adapter;
    final TextView descText;
    final TextView btnShowHide;

    ExpandTextRunnable(WorksAdapter adapter, TextView descText, TextView btnShowHide) {
        this.adapter = adapter;
        this.descText = descText;
        this.btnShowHide = btnShowHide;
    }

    @Override
    public void run() {
        // This runs through post so the line count reflects the laid-out text, since getLineCount
        // returns 0 before a layout exists.
        if (descText != null && descText.getLineCount() >= 3
                && descText.getText().length()>40) {
            descText.setMaxLines(3);
            btnShowHide.setText("查看全文");
            btnShowHide.setVisibility(View.VISIBLE);
        } else {
            btnShowHide.setVisibility(View.GONE);
        }
    }
}
