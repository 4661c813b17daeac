/*
 * Applies the start-up parameter configuration. When the response's error field is "0" and its
 * content is non-empty, the content is read as a JSON object whose values set the static
 * CryptUtils.cryptPassword, AppKeys.APP_SECRET_KEY and PublishTaskActivity.payPrivateKey.
 * Transport failures and other error values change nothing.
 */
package com.ixvivo.activity;

import com.alibaba.fastjson.JSON;
import com.ixvivo.activity.publish.PublishTaskActivity;
import com.ixvivo.config.AppKeys;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数配置信息异步回调
 */
class StartConfigCallback extends RequestCallBack<String> {

    final StartActivity activity;

    StartConfigCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {

        String result = responseInfo.result;
        Map serviceResponse = JSON.parseObject(result);
        String error = "";
        if (serviceResponse.containsKey("error")) {
            error = serviceResponse.get("error").toString();
        }
        String content;
        if ("0".equals(error)) {
            if (serviceResponse.containsKey("content")) {
                content = serviceResponse.get("content").toString();
            } else {
                content = "";
            }
            if (!StringUtils2.isEmpty(content)) {
                try {
                    JSONObject configJson = new JSONObject(content);
                    // cryptPassword is assigned before the two decrypt calls that follow.
                    // StartUserInfoCallback overwrites this same static field with
                    // AppConstants.DEFAULT_AES_KEY, so the value in effect depends on which
                    // callback ran last.
                    CryptUtils.cryptPassword = configJson.getString("aesPd");
                    AppKeys.APP_SECRET_KEY = CryptUtils.decrypt(configJson.getString("weixinPayRsa"));
                    PublishTaskActivity.payPrivateKey=CryptUtils.decrypt(configJson.getString("alipayRsa"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
