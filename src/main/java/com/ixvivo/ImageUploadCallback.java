/*
 * Handles the outcome of one image upload for NewPublishActivity, and both outcomes dismiss the
 * dialog first. Success passes the response to onImageUploaded. Failure resends the same key and
 * position with retryCount + 1 until the count reaches 3; after that the pending upload count
 * drops, the key leaves the image list and a toast appears.
 */
package com.ixvivo;

import com.ixvivo.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class ImageUploadCallback extends RequestCallBack<String> {
	private final int retryCount;
	private final String uploadKey;
	private final int position;
	final NewPublishActivity activity;

	ImageUploadCallback(NewPublishActivity activity, int retryCount, String uploadKey, int position) {
		this.activity = activity;
		this.retryCount = retryCount;
		this.uploadKey = uploadKey;
		this.position = position;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dismissDialog();
		// An upload begun at count 0 is sent at most four times: at counts 0, 1, 2 and 3.
		if (retryCount < 3)
			activity.uploadImage(uploadKey, position, retryCount + 1);
		else {
			activity.pendingUploads--;
			activity.images.remove(uploadKey);
			ToastUtils.show(activity, "图片上传失败");
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(ResponseInfo<String> info) {
		activity.dismissDialog();
		activity.onImageUploaded(info);
	}
}
