package com.ixvivo.activity.taskExecute;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Result of one image upload: a reply is handed to the screen, a failed request is sent again
 * while the try count is under 3.
 */
class UploadCallback extends RequestCallBack<String> {

    final ExecuteTaskFragment fragment;
    private final int retryCount;
    private final String path;
    private final int index;

    UploadCallback(ExecuteTaskFragment fragment, int retryCount, String path, int index) {
        this.fragment = fragment;
        this.retryCount = retryCount;
        this.path = path;
        this.index = index;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        fragment.dismissDialog();
        fragment.handleUploadResponse(responseInfo);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        fragment.dismissDialog();
        if (retryCount < 3) {
            fragment.uploadImage(path, index, retryCount + 1);
        }
    }
}
