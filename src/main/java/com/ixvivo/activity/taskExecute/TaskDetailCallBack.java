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
    // The dialog is closed before parsing, so it closes even if handling the response throws.
    activity.dismissDialog();
    String resultInfo = responseInfo.result;
    Map<?, ?> map = (Map<?, ?>) JSON.parseObject(resultInfo);
    String result = "";
    if (map.containsKey("error")) {
      result = map.get("error").toString();
    }
    // Only error "0" with non-empty content updates the task; success with empty content changes
    // nothing.
    if (!StringUtils2.isEmpty(result) && "0".equals(result)) {
      String content = "";
      if (map.containsKey("content")) {
        content = map.get("content").toString();
      }
      if (!StringUtils2.isEmpty(content)) {
        // Set right before the content is decrypted; keep this order.
        activity.setCryptPassword();
        String json = CryptUtils.decrypt(content);
        activity.asopTask = JSON.parseObject(json, AsopTask.class);
        activity.updateTask(activity.asopTask);
      }
    } else {
      // 501 is passed over silently; any other error shows the generic prompt.
      if (!"501".equals(result)) {
        String promptMsg = activity.getResources().getString(R.string.code500);
        activity.toastForTip(promptMsg);
      }
    }
  }

  @Override
  public void onFailure(HttpException error, String msg) {
    // A network failure only closes the dialog; no message is shown.
    activity.dismissDialog();
  }
}
