/*
 * Handles the server's reply to a "remove" interaction on an answer. Code "0" applies the removal
 * to the view, code 1000 starts an automatic re-login that carries the original arguments, "501"
 * is silent, and other codes show the code500 message. The progress dialog is closed on both
 * success and failure.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 作业删除回调
 * @ClassName:  TaskRemoveCallBack
 */
class TaskRemoveCallBack extends RequestCallBack<String> {
  final TaskExecuteDisplayActivity activity;
  final View view;
  /**
   * opType, taskId, view and userInfo are held only so they can be passed on to applyInteraction
   * or packed into the re-login request.
   */
  final String opType;
  final String taskId;
  final UserInfo userInfo;

  TaskRemoveCallBack(TaskExecuteDisplayActivity activity,
      View v, String opType, String taskId, UserInfo uInfo) {
    this.activity = activity;
    this.view = v;
    this.opType = opType;
    this.taskId = taskId;
    this.userInfo = uInfo;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onLoading(long total, long current, boolean isUploading) {
  }

  @Override
  public void onSuccess(ResponseInfo<String> responseInfo) {
    String resultInfo = responseInfo.result;
    Map<?, ?> map = (Map<?, ?>) JSON.parseObject(resultInfo);
    String error = "";
    if (map.containsKey("error")) {
      error = map.get("error").toString();
    }
    if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
      activity.applyInteraction(view, opType, taskId, "remove");
    } else {
      if (!"501".equals(error)) {
        // An error of "1000" leads to the session check. For example, "42" instead shows the
        // generic code500 toast.
        if (1000 == StringUtils2.parseIntOrZero(error)) {
          Map<String, Object> param = new HashMap<String, Object>();
          param.put("opType", opType);
          param.put("taskId", taskId);
          param.put("v", view);
          param.put("uInfo", userInfo);
          // The "type" entry records that the interrupted operation was a removal, next to its
          // original arguments.
          param.put("type", "remove");
          activity.autoLoginForCheckSession(param);
        } else {
          String promptMsg = activity.getResources().getString(R.string.code500);
          activity.toastForTip(promptMsg);
        }
      }
    }
    // This is placed after all branches, so the dialog is closed whatever code came back.
    activity.dismissDialog();
  }

  @Override
  public void onFailure(HttpException error, String msg) {
    // A transport failure shows the operatorError message and not code500.
    String opError = activity.getResources().getString(R.string.operatorError);
    activity.toast(opError);
    activity.dismissDialog();
  }
}
