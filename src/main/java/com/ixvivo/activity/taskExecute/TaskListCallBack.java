package com.ixvivo.activity.taskExecute;

import com.ixvivo.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Reply to the check list request: the body goes to the fragment; a failed request shows the
 * load-failed toast.
 */
class TaskListCallBack extends RequestCallBack<String> {

    final ExecuteUnCheckFragment fragment;

    TaskListCallBack(ExecuteUnCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        fragment.dismissDialog();
        fragment.handleTaskListResponse(responseInfo.result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        fragment.dismissDialog();
        ToastUtil.showShort(fragment.mActivity, "加载失败");
    }
}
