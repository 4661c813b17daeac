/*
 * Handles the response of an encrypted-content request. A response whose error field is "0" and
 * whose content is non-empty has that content decrypted and parsed, and then a LocalLoadThread is
 * started on the activity. An error code of 1000 instead starts an automatic login through the
 * activity to check the session. The start, progress and failure callbacks do nothing.
 */
package com.ixvivo.activity.setting;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopInviteInfo;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

class CryptContentCallBack extends RequestCallBack<String> {

    final MeWorksActivity activity;

    CryptContentCallBack(MeWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoading(long l, long l2, boolean b) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        Map<String, Object> map = JSON.parseObject(result);
        String error = "";
        if (map.containsKey("error")) {
            error = map.get("error").toString();
        }
        if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
            String content = "";
            if (map.containsKey("content")) {
                content = map.get("content").toString();
            }
            if (!StringUtils2.isEmpty(content)) {
                // setCryptPassword runs before decrypt. The thread starts only if the decrypted
                // text parses as AsopInviteInfo; a parse exception is swallowed, so nothing
                // starts.
                activity.setCryptPassword();
                String jsonStr = CryptUtils.decrypt(content);
                try {
                    AsopInviteInfo invite = JSON.parseObject(jsonStr, AsopInviteInfo.class);
                    activity.new LocalLoadThread().start();
                } catch (Exception e) {

                }
            }
        } else if (1000 == StringUtils2.parseIntOrZero(error)) {
            // The only param is type set to AppConstants.loadTag, and that map is what
            // autoLoginForCheckSession receives.
            Map<String, Object> params = new HashMap<>();
            params.put("type", AppConstants.loadTag);
            activity.autoLoginForCheckSession(params);
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {

    }
}
