/*
 * HTTP callback that loads a task for the display activity: the reply's JSON "error" field picks
 * the path, and on "0" a non-empty "content" string is decrypted, parsed into an AsopTask, stored
 * on the activity and passed to updateTask. The loading dialog is dismissed on both success and
 * failure; start and progress events do nothing.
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

    class TaskDataCallback extends RequestCallBack<String> {
        TaskDataCallback(TaskExecuteDisplayActivity outer) {
            activity = outer;
        }

        final TaskExecuteDisplayActivity activity;

        @Override
        public void onFailure(HttpException exc, String detail) {
            activity.dismissDialog();
        }

        @Override
        public void onLoading(long totalBytes, long remaining, boolean isUploading) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(ResponseInfo<String> response) {
            activity.dismissDialog();
            String result = null;
            Object obj = JSON.parseObject(response.result);
            Map objMap = (Map) obj;
            String error = "";
            if (objMap.containsKey("error")) {
                error = objMap.get("error").toString();
            }
            // "0" is success, "501" is dropped silently, and any other value, including a missing
            // field left as "", shows the code500 message; so {"error":"3"} toasts while
            // {"error":"501"} does nothing.
            if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
                if (objMap.containsKey("content")) {
                    result = objMap.get("content").toString();
                } else {
                    result = "";
                }
                if (!StringUtils2.isEmpty(result)) {
                    // The crypt password is set before decrypt runs.
                    activity.setCryptPassword();
                    result = CryptUtils.decrypt(result);
                    activity.asopTask = JSON.parseObject(result, AsopTask.class);
                    activity.updateTask(activity.asopTask);
                }
            } else if (!"501".equals(error)) {
                activity.toastForTip(activity.getResources().getString(R.string.code500));
            }
        }
    }
