/*
 * Copies an answer's text, trimmed, to the system clipboard on a long press and shows a "copied"
 * toast.
 */
package com.ixvivo.activity.taskExecute;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * 内容长按复制监听
 * @ClassName:  ContentLongClickListener
 */
class ContentLongClickListener implements View.OnLongClickListener {
  final TaskExecuteAdapter adapter;

  ContentLongClickListener(TaskExecuteAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public boolean onLongClick(View v) {
    ClipboardManager clipboard = (ClipboardManager) adapter.activity.context
        .getSystemService(Context.CLIPBOARD_SERVICE);
    clipboard.setText(((TextView) v).getText().toString().trim());
    adapter.activity.toast("已复制");
    // Returning false leaves the long press unconsumed, so the view's ordinary click handling can
    // still run after release.
    return false;
  }
}
