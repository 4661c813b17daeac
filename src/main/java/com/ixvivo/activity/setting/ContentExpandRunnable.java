/*
 * Runs after the content TextView has been laid out, because getLineCount reports 0 until a layout
 * exists. It collapses long content to three lines and shows the "view full text" (查看全文) toggle
 * only when needed.
 */
package com.ixvivo.activity.setting;

import android.view.View;
import android.widget.TextView;

class ContentExpandRunnable implements Runnable
{
    private final TextView contentView;
    private final TextView toggleView;
    final CollectItemAdapter adapter;

    ContentExpandRunnable(CollectItemAdapter CollectItemAdapter, TextView contentView, TextView toggleView)
    {
        this.adapter = CollectItemAdapter;
        this.contentView = contentView;
        this.toggleView = toggleView;
    }

    @Override
    public void run()
    {
        // Both conditions must hold. For example, three lines totalling 30 characters keep the
        // toggle hidden and leave max lines unchanged.
        if (contentView != null && contentView.getLineCount() >= 3 && contentView.getText().length() > 40)
        {
            contentView.setMaxLines(3);
            toggleView.setText("查看全文");
            toggleView.setVisibility(View.VISIBLE);
        }
        else
        {
            toggleView.setVisibility(View.GONE);
        }
    }
}
