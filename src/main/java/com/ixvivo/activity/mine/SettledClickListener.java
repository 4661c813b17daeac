/*
 * Shows a fixed short toast when tapped and does nothing else. It starts no request and changes no
 * state.
 */
package com.ixvivo.activity.mine;

import android.view.View;

import com.ixvivo.util.ToastUtil;

class SettledClickListener implements View.OnClickListener {
    final TaskManageActivity activity;

    SettledClickListener(TaskManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ToastUtil.showShort(activity, "\u5DF2\u7ECF\u7ED3\u7B97");
    }
}
