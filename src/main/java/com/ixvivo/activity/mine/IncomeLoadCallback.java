/*
 * HTTP callback for the income list request. The reply is parsed as a JSON map, and its "error"
 * field picks the path. With "0", the encrypted "content" string is decrypted, parsed into
 * AsopGain records and handed to the activity to show. An error of 1000 starts an automatic
 * re-login instead. The start, progress and failure callbacks do nothing.
 */
package com.ixvivo.activity.mine;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopGain;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class IncomeLoadCallback extends RequestCallBack<String> {

    final IncomeActivity activity;

    IncomeLoadCallback(IncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {}

    @Override
    public void onLoading(long total, long current, boolean isUploading) {}

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Map<String, Object> serverResponse = JSON.parseObject(responseInfo.result);

        String error = "";
        if (serverResponse.containsKey("error")) {
            // The value is turned into text whatever its JSON type, so a numeric 0 and a string
            // "0" both match below.
            error = serverResponse.get("error").toString();
        }
        if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
            // 正常
            String content = "";
            if (serverResponse.containsKey("content")) {
                content = serverResponse.get("content").toString();
            }
            if (!StringUtils2.isEmpty(content)) {
                // 获取数据正常

                activity.setCryptPassword();

                // 解密
                String contentJson = CryptUtils.decrypt(content);
                try {
                    // Parse exceptions are swallowed, and a null or empty list leaves the display
                    // as it is, so showIncomes runs only with at least one record.
                    List<AsopGain> object = JSON.parseArray(contentJson, AsopGain.class);
                    if (object != null && object.size() > 0) {
                        List<AsopGain> temp = object;
                        activity.showIncomes(temp);
                    }
                } catch (Exception error2) {
                } finally {
                }
            }
        } else if (1000 == StringUtils2
                .parseIntOrZero(error)) {
            // session失效，自动登录
            Map<String, Object> dataMaps2 = new HashMap<>();
            // Reached only when error is not "0" and parses to exactly 1000; the request map
            // tagged with the load type goes to the activity's session auto-login.
            dataMaps2.put("type", AppConstants.loadTag);
            activity.autoLoginForCheckSession(dataMaps2);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {}
}
