package com.ixvivo.activity.store;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Answer to the store detail request: the response is bound by parseDetail; on a failure the
 * cached copy loaded before stays shown.
 */
class ResponseCallback extends RequestCallBack<String> {
	final StoreDetailActivity activity;

	ResponseCallback(StoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissDialog();
		activity.refreshLayout.setRefreshing(false);
		activity.parseDetail(responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.dismissDialog();
		activity.refreshLayout.setRefreshing(false);
	}
}
