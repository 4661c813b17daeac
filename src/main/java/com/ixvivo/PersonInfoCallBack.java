/*
 * Loads another user's profile for the person-info screen. A successful reply needs an error field
 * of 0 and non-empty content. That content is decrypted with the shared user password, parsed as
 * AsopUserExt, copied into the activity's viewedUser and then bound to the views. A network
 * failure only shows a toast, and any other error code is ignored.
 */
package com.ixvivo;

import com.alibaba.fastjson.JSON;
import com.ixvivo.bean.AsopUserExt;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

/**
 * 点击查看他人的信息的回调
 */
class PersonInfoCallBack extends RequestCallBack<String> {
    final PersonInfoActivity activity;

    PersonInfoCallBack(final PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        ToastUtils.showShort(activity.context, activity.getResources().getString(R.string.error_network_info));
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String returnString = responseInfo.result;
        Map map = JSON.parseObject(returnString);
        String errorCode = "";
        //判断是否有异常
        if (map.containsKey("error")) {
            errorCode = map.get("error").toString();
        }
        if (!StringUtils2.isEmpty(errorCode)) {
            if ("0".equals(errorCode)) {//没有异常
                String user_encrypt = "";
                //如果返回了数据不为空
                if (map.containsKey("content"))
                    user_encrypt = map.get("content").toString();
                if (!StringUtils2.isEmpty(user_encrypt)) {
                    //利用公共用户密码进行解密
                    activity.setCryptPassword();
                    String userJson = CryptUtils.decrypt(user_encrypt);
                    // If parsing or copying throws, the exception is dropped and bindUserInfo is
                    // not reached, so the screen keeps showing its previous data.
                    try {
                        AsopUserExt user = JSON.parseObject(userJson, AsopUserExt.class);
                        BeanUtils.copyProperties(user, activity.viewedUser);
                        activity.bindUserInfo();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
