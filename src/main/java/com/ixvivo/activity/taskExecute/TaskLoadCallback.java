/*
 * Receives the task-loading reply. On error "0" with non-empty content it sets the crypt password,
 * decrypts the content, parses it into an AsopTask stored on the activity and copies its data onto
 * the screen. The dialog is closed first on success, and on failure too.
 */
package com.ixvivo.activity.taskExecute;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

class TaskLoadCallback extends RequestCallBack<String> {
    final TaskExecuteNewDisplayActivity activity;

    /**
     * A failed request only closes the dialog; no message is shown.
     */
    public void onFailure(HttpException exception, String msg) {
        activity.dismissDialog();
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public void onStart() {
    }

    public void onSuccess(ResponseInfo<String> responseinfo) {
        String error = "";
        String content = "";
        activity.dismissDialog();
        // The body must parse as a JSON object; a missing "error" key leaves error empty, which
        // leads to the error tip below.
        Map data = (Map)JSON.parseObject(responseinfo.result);
        if (data.containsKey("error"))
            error = data.get("error").toString();
        if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
            if (data.containsKey("content"))
                content = data.get("content").toString();
            // Error "0" with a missing or empty content field does nothing more.
            if (!StringUtils2.isEmpty(content)) {
                // Runs before CryptUtils.decrypt; keep it ahead of the decrypt call.
                activity.setCryptPassword();
                String cryptContent = CryptUtils.decrypt(content);
                activity.asopTask = JSON.parseObject(cryptContent, AsopTask.class);
                // The parsed task is stored on the activity first, then the same object is copied
                // into the screen.
                activity.copyTaskData(activity.asopTask);
            }
        } else if (!"501".equals(error))
            activity.toastForTip(activity.getResources().getString(R.string.code500));
    }

    TaskLoadCallback(TaskExecuteNewDisplayActivity activity) {
        this.activity = activity;
    }
}
