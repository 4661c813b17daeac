package com.ixvivo.activity.publish;

import com.alibaba.fastjson.JSON;
import com.ixvivo.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

/**
 * Answer to an upload: on the publish screen a task picture upload (the response goes to
 * handleUploadResponse; a picture whose upload fails leaves the list); on the publish mode screen the scanned sign-in code sent to the web page
 * (errorCode "0" means the page is signed in).
 */
class UploadCallback extends RequestCallBack<String> {
    final NewPublishActivity activity;
    final ChoosePublishTaskPatternActivity patternActivity;
    private final int index;
    private final String url;
    private final int count;

    UploadCallback(NewPublishActivity activity, int index, String url, int count) {
        this.activity = activity;
        this.patternActivity = null;
        this.index = index;
        this.url = url;
        this.count = count;
    }

    UploadCallback(ChoosePublishTaskPatternActivity patternActivity) {
        this.activity = null;
        this.patternActivity = patternActivity;
        this.index = 0;
        this.url = null;
        this.count = 0;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        if (activity != null) {
            activity.dismissDialog();
            activity.handleUploadResponse(responseInfo, url);
            return;
        }
        Map<String, Object> map = JSON.parseObject(responseInfo.result);
        Object errorCode = map != null ? map.get("errorCode") : null;
        if (errorCode != null && "0".equals(errorCode.toString())) {
            ToastUtil.showShort(patternActivity, "扫码成功");
        } else {
            ToastUtil.showShort(patternActivity, "扫码失败");
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (activity != null) {
            if (activity.pendingUploads > 0) {
                activity.pendingUploads--;
            }
            activity.dismissDialog();
            activity.imageList.remove(url);
            ToastUtil.showShort(activity, "图片上传失败");
            activity.refreshData();
        } else {
            ToastUtil.showShort(patternActivity, "网络错误");
        }
    }
}
