/*
 * Tracks the SMS verification code request of AccountBindFragment: a reply whose "error" is "0"
 * starts the resend countdown and confirms the code was sent, other codes show a matching toast,
 * and whatever the outcome the resend button is made visible again.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

class SmsCodeCallback extends RequestCallBack<String> {
    final AccountBindFragment fragment;

    SmsCodeCallback(AccountBindFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // onStart is empty, so the progress dialog appears only once progress is reported.
        fragment.showDialog();
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String errorContent = "";
        String content = responseInfo.result;
        Map jsonMap = JSON.parseObject(content);
        // errorContent is never null, being either the field's text or the empty string, so the
        // equals calls below cannot throw.
        if (jsonMap.containsKey("error")) {
            errorContent = jsonMap.get("error").toString();
        }else {
            errorContent = "";
        }
        if("0".equals(errorContent)) {
            // The countdown starts before the dialog closes and the toast says the code was sent
            // to the phone.
            fragment.startCountdown();
            fragment.dismissDialog();
            fragment.toast("验证码已发送到你的手机上，请注意查收!");
        }else {
            fragment.dismissDialog();
            // "301" means the phone number is already registered; "303" shows the R.string.code302
            // text; an empty or any other code shows code500.
            if(errorContent.equals("301")) {
                fragment.toast("手机已注册！");
            }else if (errorContent.equals("303")) {
                fragment.toast(fragment.getResources().getString(R.string.code302));
            }else {
                fragment.toast(fragment.getResources().getString(R.string.code500));
            }
        }
        fragment.resendCodeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A network failure shows the same code500 text as an unknown error code.
        fragment.toast(fragment.getResources().getString(R.string.code500));
        fragment.dismissDialog();
        fragment.resendCodeButton.setVisibility(View.VISIBLE);
    }
}
