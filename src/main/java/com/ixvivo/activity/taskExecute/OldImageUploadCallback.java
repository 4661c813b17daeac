/*
 * Reports one image upload's outcome back to ExecuteTaskActivityold and always closes its dialog
 * first. A reply goes to handleUploadResponse, while a failure calls uploadTaskImg again with the
 * same path and index and a count one higher.
 */
package com.ixvivo.activity.taskExecute;

import com.ixvivo.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Result of one image upload: a reply is handed to the screen, a failed request is sent again
 * while the try count is under 3.
 */
class OldImageUploadCallback extends RequestCallBack<String> {

    final ExecuteTaskActivityold activity;
    private final int retryCount;
    private final String path;
    private final int index;

    OldImageUploadCallback(ExecuteTaskActivityold activity, int retryCount, String path, int index) {
        this.activity = activity;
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
        activity.dismissDialog();
        activity.handleUploadResponse(responseInfo);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.dismissDialog();
        // Example: a failure at count 2 calls uploadTaskImg with 3, and a later failure at 3 shows
        // the toast instead of retrying.
        if (retryCount < 3) {
            activity.uploadTaskImg(path, index, retryCount + 1);
        } else {
            ToastUtil.showShort(activity, "图片上传失败");
        }
    }
}
