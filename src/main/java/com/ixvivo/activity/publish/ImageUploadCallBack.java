package com.ixvivo.activity.publish;

import com.alibaba.fastjson.JSON;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

/**
 * Answer to one picture upload of the light execution: errorCode "0" records the uploaded address
 * in imageList and, by the picture's path, in imageMap, unless the picture was removed meanwhile
 * (publish waits until every queued picture has one); a failure takes the picture out of the
 * upload queue.
 */
class ImageUploadCallBack extends RequestCallBack<String> {
	final PublishLightActivity activity;
	private final String imgUrl;

	ImageUploadCallBack(PublishLightActivity activity, String imgUrl) {
		this.activity = activity;
		this.imgUrl = imgUrl;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Map<String, Object> map = JSON.parseObject(responseInfo.result);
		Object errorCode = map != null ? map.get("errorCode") : null;
		Object data = map != null ? map.get("data") : null;
		if (errorCode != null && "0".equals(errorCode.toString()) && data != null
				&& !StringUtils2.isEmpty(data.toString())) {
			if (StringUtils2.uploadingImages.contains(imgUrl)) {
				activity.imageList.add(data.toString());
				activity.imageMap.put(imgUrl, data.toString());
			}
		} else {
			StringUtils2.uploadingImages.remove(imgUrl);
			activity.toast("图片上传失败");
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		StringUtils2.uploadingImages.remove(imgUrl);
		activity.toast("图片上传失败");
	}
}
