/*
 * Handles the response to a task-detail request, once for TaskExecuteDisplayActivity and once for
 * TaskExecuteNewDisplayActivity. Each one closes the progress dialog, reads the JSON "error" code
 * and, on "0" with a non-empty "content", has the activity set its crypt password, decrypts the
 * content and parses it into an AsopTask. The first class then passes the task to updateTask and
 * the second to copyTaskData. Any code other than "0" and "501" shows the generic code500 message,
 * while a transport failure only closes the dialog.
 */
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
 * 作业详情回调
 * @ClassName:  TaskDetailCallBack
 */
class TaskDetailCallBack extends RequestCallBack<String> {
  final TaskExecuteDisplayActivity activity;

  TaskDetailCallBack(TaskExecuteDisplayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onLoading(long total, long current, boolean isUploading) {
  }

  @Override
  public void onSuccess(ResponseInfo<String> responseInfo) {
    // The dialog is closed first, so it goes away on every path through this method, including the
    // silent ones.
    activity.dismissDialog();
    String resultInfo = responseInfo.result;
    Map<?, ?> map = (Map<?, ?>) JSON.parseObject(resultInfo);
    String result = "";
    // When the "error" key is missing, result stays "" and fails the "0" test. It then reaches the
    // else branch and, since "" is not "501", shows the code500 toast.
    if (map.containsKey("error")) {
      result = map.get("error").toString();
    }
    if (!StringUtils2.isEmpty(result) && "0".equals(result)) {
      String content = "";
      if (map.containsKey("content")) {
        content = map.get("content").toString();
      }
      // A "0" code with empty content does nothing further, so the screen keeps its current task.
      if (!StringUtils2.isEmpty(content)) {
        // setCryptPassword runs just before decrypt, so decryption happens after the activity has
        // set its crypt password.
        activity.setCryptPassword();
        String json = CryptUtils.decrypt(content);
        activity.asopTask = JSON.parseObject(json, AsopTask.class);
        activity.updateTask(activity.asopTask);
      }
    } else {
      // "501" is the one failure code that gets no message.
      if (!"501".equals(result)) {
        String promptMsg = activity.getResources().getString(R.string.code500);
        activity.toastForTip(promptMsg);
      }
    }
  }

  @Override
  public void onFailure(HttpException error, String msg) {
    // A network failure shows no message and only removes the progress dialog.
    activity.dismissDialog();
  }
}


/**
 * Same flow as TaskDetailCallBack, but for TaskExecuteNewDisplayActivity, and it hands the parsed
 * task to copyTaskData instead of updateTask.
 */
class TaskDetailCallback extends RequestCallBack<String> {

    final TaskExecuteNewDisplayActivity activity;

    TaskDetailCallback(TaskExecuteNewDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.dismissDialog();
        Map jsonMap = (Map) JSON.parseObject(responseInfo.result);
        String code = "";
        if (jsonMap.containsKey("error")) {
            code = jsonMap.get("error").toString();
        }

        if (!StringUtils2.isEmpty(code) && "0".equals(code)) {
            String content = "";
            if (jsonMap.containsKey("content")) {
                content = jsonMap.get("content").toString();
            }
            if (!StringUtils2.isEmpty(content)) {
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
        activity.dismissDialog();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }
}
