/*
 * Toggles a description between folded and expanded, using the button's own label as the state.
 * "查看全文" expands the text to 100 lines and relabels the button "收起", while "收起" folds it back to 3
 * lines.
 */
package com.ixvivo.activity.mine;

import android.view.View;
import android.widget.TextView;

class ExpandToggleClickListener implements View.OnClickListener {
    final WorksAdapter adapter;
    final TextView btnShowHide;
    final TextView descText;

    ExpandToggleClickListener(WorksAdapter adapter, TextView btnShowHide, TextView descText) {
        this.adapter = adapter;
        this.btnShowHide = btnShowHide;
        this.descText = descText;
    }

    @Override
    public void onClick(View v) {
        TextView _t = btnShowHide;
        // Any label other than the two known ones also leaves isHide false, so the text folds to
        // three lines.
        boolean isHide = false;
        String showText = _t.getText().toString();
        if (showText.equals("查看全文")) { // 全文展现
            isHide = true;
        } else if (showText.equals("收起")) { // 三行展现
            isHide = false;
        }
        if (isHide) {
            descText.setMaxLines(100);
            btnShowHide.setText("收起");
        } else {
            descText.setMaxLines(3);
            btnShowHide.setText("查看全文");
        }
    }
}
