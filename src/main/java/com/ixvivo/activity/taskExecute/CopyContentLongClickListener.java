/*
 * On long press, copies the hosting activity's content, trimmed of surrounding whitespace, to the
 * system clipboard and confirms with a toast.
 */
package com.ixvivo.activity.taskExecute;

import android.content.ClipboardManager;
import android.view.View;

// 内容复制到剪贴板，Toast提示
class CopyContentLongClickListener implements View.OnLongClickListener {
    final TaskExecuteNewDisplayAdapter adapter;

    CopyContentLongClickListener(TaskExecuteNewDisplayAdapter adapter) {
        this.adapter = adapter;
    }

    // 内容复制到剪贴板，Toast提示
    @Override
    public boolean onLongClick(View view) {
        ((ClipboardManager) adapter.activity.context
                .getSystemService("clipboard"))
                .setText(adapter.activity.content.trim());
        adapter.activity.toast("已复制");
        // Returning false reports the long press as not consumed.
        return false;
    }
}
