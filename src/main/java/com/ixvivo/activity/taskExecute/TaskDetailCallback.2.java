package com.ixvivo.activity.taskExecute;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.ixvivo.R;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

/**
 * Handles the task detail response. Only error code "0" with a non-empty "content" loads the task;
 * the content is decrypted and parsed as an AsopTask.
 */
class TaskDetailCallback extends RequestCallBack<String> {

    final TaskExecuteNewDisplayActivity activity;

    TaskDetailCallback(TaskExecuteNewDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Runs first, so the progress dialog closes whatever the response holds.
        activity.dismissDialog();
        Map jsonMap = (Map) JSON.parseObject(responseInfo.result);
        String code = "";
        if (jsonMap.containsKey("error")) {
            code = jsonMap.get("error").toString();
        }

        // Code "501" is passed over silently. Any other code shows the code500 tip, including a
        // missing "error" key, which leaves code empty.
        if (!StringUtils2.isEmpty(code) && "0".equals(code)) {
            String content = "";
            if (jsonMap.containsKey("content")) {
                content = jsonMap.get("content").toString();
            }
            if (!StringUtils2.isEmpty(content)) {
                // Called right before each decrypt of the content.
                activity.setCryptPassword();
                String result = CryptUtils.decrypt(content);
                activity.asopTask = JSON.parseObject(result, AsopTask.class);
                activity.copyTaskData(activity.asopTask);
            }
        } else if (!"501".equals(code)) {
            String str = activity.getResources().getString(R.string.code500);
            activity.toastForTip(str);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        // A failed request only closes the dialog and shows no message.
        activity.dismissDialog();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }
}
