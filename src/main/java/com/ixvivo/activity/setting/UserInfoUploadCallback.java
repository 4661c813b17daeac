/*
 * Result handler for the avatar upload of ModifyUserInfoActivity. A reply with errorCode "0" and
 * non-empty data sets the new avatar source, "403" and unknown codes show a toast, and 1000 starts
 * an automatic re-login. A failed request is sent again with a higher retryCount until the third
 * attempt fails, after which the dialog closes with an error toast.
 */
package com.ixvivo.activity.setting;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

class UserInfoUploadCallback extends RequestCallBack<String> {
    final ModifyUserInfoActivity activity;
    /**
     * Number of this attempt, starting at 1 from UserInfoHandler.
     */
    final int retryCount;
    /**
     * File path passed to uploadAvatarFile and kept for retries; onSuccess shadows it with the
     * reply body.
     */
    final String content;

    UserInfoUploadCallback(ModifyUserInfoActivity activity, int retryCount, String content) {
        this.activity = activity;
        this.retryCount = retryCount;
        this.content = content;
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String errorCode = "";
        String data = "";
        String content = responseInfo.result;
        Map jsonMap = JSON.parseObject(content);
        if (jsonMap.containsKey("errorCode")) {
            errorCode = jsonMap.get("errorCode").toString();
        }else {
            errorCode = "";
        }
        if(!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)){
            if (jsonMap.containsKey("data")) {
                data = jsonMap.get("data").toString();
            }else {
                data = "";
            }
            // A missing or empty data field leaves the avatar unchanged and shows no message.
            if(!StringUtils2.isEmpty(data)){
                activity.setAvatarSrc(data);
            }
        }else if("403".equals(errorCode)){
            activity.toastForTip(activity.getResources().getString(R.string.code403));
        }
        else if (1000 == StringUtils2.parseIntOrZero(errorCode)){
            // Reached for a code other than "0" and "403" that parses to 1000; the activity is
            // asked to log in again with an empty parameter map.
            Map<String, Object> data2 = new HashMap<String, Object>();
            activity.autoLoginForCheckSession(data2);
        }
        else{
            activity.toastForTip(activity.getResources().getString(R.string.code500));
        }
        // The dialog is closed for every parsed reply, after the toast or re-login has been
        // started.
        activity.dismissDialog();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Trace from UserInfoHandler: attempt 1 fails and sends 2, attempt 2 fails and sends 3,
        // attempt 3 fails and takes the else branch, so there are at most three uploads; the
        // dialog stays open across retries.
        if (retryCount < 3) {
            activity.uploadAvatarFile(content, retryCount+1);
        } else {
            activity.dismissDialog();
            activity.toastForTip(activity.getResources().getString(R.string.code500));
        }
    }
}
