/*
 * Toggles a collapsed description between 3 and 100 lines. The adapter passes the show-all button
 * as textView and the description as expandButton, so the click reads the button label. 查看全文
 * expands the description to 100 lines and relabels the button 收起. Any other label collapses it to
 * 3 lines and restores 查看全文.
 */
package com.ixvivo.activity.setting;

import android.view.View;
import android.widget.TextView;

class ToggleExpandClickListener implements View.OnClickListener {

    final MeWorksAdapter adapter;

    final TextView textView;

    final TextView expandButton;

    ToggleExpandClickListener(MeWorksAdapter adapter, TextView textView, TextView expandButton) {
        this.adapter = adapter;
        this.textView = textView;
        this.expandButton = expandButton;
    }

    @Override
    public void onClick(View v) {
        String showText = textView.getText().toString();
        boolean showText1 = showText.equals("查看全文");
        if (showText1) {
            expandButton.setMaxLines(100);
            textView.setText("收起");
        } else {
            expandButton.setMaxLines(3);
            textView.setText("查看全文");
        }
    }
}
