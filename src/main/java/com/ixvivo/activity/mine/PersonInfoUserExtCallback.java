/*
 * Loads extended profile data for the viewed user on the person info screen. A reply with error
 * "0" and non-empty content is decrypted, parsed into AsopUserExt, copied onto the activity's
 * viewedUser and bound to the views. An HTTP failure, or an exception anywhere in that chain,
 * shows the generic operatorError toast. Other error codes and empty content change nothing.
 */
package com.ixvivo.activity.mine;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.bean.AsopUserExt;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

class PersonInfoUserExtCallback extends RequestCallBack<String> {
    final PersonInfoActivity activity;

    PersonInfoUserExtCallback(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        String data = info.result;
        @SuppressWarnings("rawtypes")
        Map map = JSON.parseObject(data);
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
                // The crypt password has to be set before decrypt runs.
                activity.setCryptPassword();
                content = CryptUtils.decrypt(content);
                try {
                    AsopUserExt userdata = JSON.parseObject(content, AsopUserExt.class);
                    // Properties are copied into the existing viewedUser object instead of
                    // replacing it, so every holder of that object sees the new values before
                    // bindUserInfo runs.
                    BeanUtils.copyProperties(userdata, activity.viewedUser);
                    activity.bindUserInfo();
                } catch (Exception e) {
                    Log.e("PersonInfoUserExtCallback", "Failed to apply user ext profile", e);
                    ToastUtil.showShort(activity.context, activity.getResources().getString(R.string.operatorError));
                }
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtil.showShort(activity.context, activity.getResources().getString(R.string.operatorError));
    }
}
