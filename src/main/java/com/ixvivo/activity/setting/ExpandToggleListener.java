/*
 * Expands or collapses a content TextView. The current state is kept only in the toggle's own
 * text.
 */
package com.ixvivo.activity.setting;

import android.view.View;
import android.widget.TextView;

class ExpandToggleListener implements View.OnClickListener
{
    private final TextView toggleButton;
    private final TextView contentView;
    final CollectItemAdapter adapter;

    ExpandToggleListener(CollectItemAdapter CollectItemAdapter, TextView toggleButton, TextView contentView)
    {
        this.adapter = CollectItemAdapter;
        this.toggleButton = toggleButton;
        this.contentView = contentView;
    }

    @Override
    public void onClick(View view)
    {
        // The text 查看全文 means the content is collapsed, so it expands to 100 lines and switches to
        // 收起 ("collapse"). Any other text collapses the content back to 3 lines.
        boolean expand = toggleButton.getText().toString().equals("查看全文");
        if (expand)
        {
            contentView.setMaxLines(100);
            toggleButton.setText("收起");
        }
        else
        {
            contentView.setMaxLines(3);
            toggleButton.setText("查看全文");
        }
    }
}
