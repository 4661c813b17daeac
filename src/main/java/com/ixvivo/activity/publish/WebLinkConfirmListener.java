package com.ixvivo.activity.publish;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixvivo.util.ToastUtil;

/**
 * Confirm button of the web link dialog: takes the typed link as the task's distribution content.
 * An empty link keeps the dialog open.
 */
class WebLinkConfirmListener implements View.OnClickListener {
    final PublishTaskActivity activity;
    private final EditText linkEdit;
    private final AlertDialog dialog;

    WebLinkConfirmListener(PublishTaskActivity activity, EditText linkEdit, AlertDialog dialog) {
        this.activity = activity;
        this.linkEdit = linkEdit;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String link = linkEdit.getText().toString().trim();
        if (TextUtils.isEmpty(link)) {
            ToastUtil.showShort(activity, "请输入网页链接");
            linkEdit.requestFocus();
            return;
        }
        activity.task.setHtmlLink(link);
        activity.mTvVideoWeb.setText(link);
        activity.mLlPayWay.setVisibility(View.VISIBLE);
        dialog.dismiss();
    }
}
