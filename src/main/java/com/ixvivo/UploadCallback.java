/*
 * Callback of one image upload on publish step two, carrying the path, its list position and the
 * retry count so far; success dismisses the dialog and hands the response and path to
 * handleUploadResult.
 */
package com.ixvivo;

import com.ixvivo.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 图片上传回调：成功时交给页面处理结果，失败时最多重试三次，仍失败则把图片从列表中去掉
 */
class UploadCallback extends RequestCallBack<String> {

	final PublishTwoActivity activity;
	private final int retryCount;
	private final String path;
	private final int position;

	UploadCallback(PublishTwoActivity activity, int retryCount, String path, int position) {
		this.activity = activity;
		this.retryCount = retryCount;
		this.path = path;
		this.position = position;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissDialog();
		activity.handleUploadResult(responseInfo, path);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dismissDialog();
		// If the first call passes 0, tries with 1, 2 and 3 follow, four in all; after that
		// pendingUploads drops by one, the path leaves imageItems, a toast shows and the UI
		// refreshes.
		if (retryCount < 3) {
			activity.uploadImage(path, position, retryCount + 1);
		} else {
			activity.pendingUploads--;
			activity.imageItems.remove(path);
			ToastUtils.show(activity, "图片上传失败");
			activity.refreshUi();
		}
	}
}
