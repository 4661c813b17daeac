/*
 * Handles the fund-pool request for the start screen. A response whose error field is "0" has its
 * content parsed into an AsopFundPool and handed to activity.setFundPool. Any other error value,
 * or a transport failure, only dismisses the activity's dialog.
 */
package com.ixvivo.activity;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopFundPool;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

/**
 * 加载资金池信息异步回调
 */
class FundPoolCallback extends RequestCallBack<String> {

    final StartActivity activity;

    FundPoolCallback(StartActivity activity) {
        this.activity = activity;
    }

    /**
     * Start and progress events need no handling here.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {

        String result = responseInfo.result;
        // A missing error key leaves error empty, which is treated as failure below.
        Map serviceResponse = JSON.parseObject(result);
        String error = "";
        if (serviceResponse.containsKey("error")) {
            error = serviceResponse.get("error").toString();
        }
        String content;
        if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
            if (serviceResponse.containsKey("content")) {
                content = serviceResponse.get("content").toString();
            } else {
                // A missing content key still reaches the parser, as an empty string.
                content = "";
            }
            AsopFundPool fundPool = JSON.parseObject(content, AsopFundPool.class);
            activity.setFundPool(fundPool);
        } else {
            activity.dismissDialog();
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.dismissDialog();
    }

}
