/*
 * xUtils request callback for MovieStoreDetailActivity. Both outcomes dismiss the progress dialog.
 * A success hands the response body to parseTasks. A failure instead parses the response cached
 * under storeDetailTaskCacheKey, and does nothing more when that cache is empty.
 */
package com.ixvivo.activity.store;

import com.ixvivo.config.AppConstants;
import com.ixvivo.util.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class MovieDetailCallback extends RequestCallBack<String> {
	
	final MovieStoreDetailActivity activity;
	
	MovieDetailCallback(MovieStoreDetailActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onFailure(HttpException exception, String error) {
		String result = activity.mACache.getAsString(AppConstants.storeDetailTaskCacheKey);
		activity.dismissDialog();
		if (!StringUtils.isEmpty(result)) {
			activity.parseTasks(result);
		}

	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {

	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		activity.dismissDialog();
		activity.parseTasks(responseInfo.result);
	}

}
