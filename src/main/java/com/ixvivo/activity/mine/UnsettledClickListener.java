/*
 * Shows a fixed toast when tapped and nothing more. Unlike TaskClickListener, it never opens the
 * settle dialog.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import com.ixvivo.util.ToastUtil;

class UnsettledClickListener implements View.OnClickListener {
    final TaskManageActivity activity;

    UnsettledClickListener(TaskManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ToastUtil.showShort(activity, "\u5C1A\u672A\u7ED3\u675F\uFF0C\u65E0\u6CD5\u7ED3\u7B97");
    }
}
