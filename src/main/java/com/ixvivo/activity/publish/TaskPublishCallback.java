package com.ixvivo.activity.publish;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Answer to the interactive task publish request: the response goes to handlePublishResponse, a
 * network failure to processOnFailure.
 */
class TaskPublishCallback extends RequestCallBack<String> {
    final ActivityPublishTask activity;

    TaskPublishCallback(ActivityPublishTask activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.handlePublishResponse(responseInfo.result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.processOnFailure(msg);
    }
}
