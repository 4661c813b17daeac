/*
 * Copies the activity's content field, trimmed, to the clipboard and shows a 已复制 toast. It copies
 * whatever that field holds at the moment of the press, so the caller must first set it to the
 * pressed row's text.
 */
package com.ixvivo.activity.taskExecute;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

class CopyTextLongClickListener implements View.OnLongClickListener {

    final TaskExecuteNewDisplayAdapter adapter;

    CopyTextLongClickListener(TaskExecuteNewDisplayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager clip = (ClipboardManager) adapter.activity.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(adapter.activity.content.trim());
        adapter.activity.toast("已复制");
        // Returning false reports the long press as not consumed.
        return false;
    }
}
