/*
 * First registration step: takes a phone number, asks the server to send an SMS code, and hands
 * control to the host once the send succeeds. The phone is validated and written to the static
 * AppConstants.testPhone before the request. The request posts phone, type 1 and method
 * loadAuthCode to ApiConfig.MSG_PATH. Error "0" in the reply calls StepListener.onStepComplete,
 * and other codes show a toast.
 */
package com.ixvivo.activity.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.RemoteMsgInfo;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class RegisterFragmentOne extends BaseFragement {
    private LayoutInflater inflater;
    private View rootView;
    StepListener stepListener;
    /**
     * Flipped by onAgreementClick along with its icon, and checked by validatePhone.
     */
    boolean agreementChecked = false;

    @ViewInject(R.id.yhxy_choose_img) ImageView agreementImage;
    @ViewInject(R.id.text_login_phone) EditText phoneEdit;
    @ViewInject(R.id.clear_phtone) ImageButton clearPhoneButton;

    /**
     * Views must be injected before setupPhoneWatcher, because the watcher uses phoneEdit and
     * clearPhoneButton.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = this.inflater.inflate(R.layout.fragment_register_one, container, false);
        ViewUtils.inject(this, rootView);
        setupPhoneWatcher();
        return  rootView;
    }

    /**
     * Any text change makes the clear button visible; this watcher never hides it again.
     */
    private void setupPhoneWatcher(){
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearPhoneButton.setVisibility(View.VISIBLE);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    @OnClick(R.id.yhxy_choose_img)
    private void onAgreementClick(View v){
        if(!agreementChecked){
            agreementImage.setBackgroundResource(R.drawable.ic_unselect);
            agreementChecked = true;
        }else{
            agreementImage.setBackgroundResource(R.drawable.duigoudianxunhou);
            agreementChecked = false;
        }
    }

    @OnClick(R.id.clear_phtone)
    private void onClearPhoneClick(View v){
            phoneEdit.setText("");

    }

    /**
     * Only the character count is checked, so any 11-character input passes, whatever the
     * characters. The first failed check toasts and, for the phone checks, focuses the field.
     */
    private boolean validatePhone(){
        boolean validated = false;
        if(StringUtils2.isEmpty(phoneEdit.getText().toString())){
            toastForDebug("请填写手机号码！");
            phoneEdit.requestFocus();
        }else if(phoneEdit.getText().toString().length() != 11){
            toastForDebug("手机号码格式不正确！");
            phoneEdit.requestFocus();
        }else if(agreementChecked){
            toastForDebug("请勾选用户协议");
        }else{
            validated = true;
        }
        return validated;
    }

    /**
     * Must be set before a successful send reaches onSuccess, which calls the listener without a
     * null check.
     */
    public void setStepListener(StepListener listener){
        this.stepListener = listener;
    }

    /**
     * Validated input is sent only when ImageUtil.elapsedLessThan(opTime, 5000) is false, and
     * opTime is reset only then, so repeated taps within the window send nothing. The empty and
     * length checks repeat those in validatePhone.
     */
    @OnClick(R.id.btn_register_phone)
    private void onNextClick(View v){
        if(validatePhone()){
            if(!ImageUtil.elapsedLessThan(opTime,5000)){
                opTime = System.currentTimeMillis();
                String phoneStr=phoneEdit.getText().toString();
                AppConstants.testPhone = phoneStr;
                if(StringUtils2.isEmpty(phoneStr)||phoneStr.length()!=11){
                    toastForDebug("手机格式非法！");
                }else{
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("phone",phoneStr);
                    params.addBodyParameter("type","1");
                    params.addQueryStringParameter("method","loadAuthCode");
                    HttpUtils hutils = new HttpUtils(30000);
                    hutils.configTimeout(30000);

                    params.addBodyParameter("ver","2.3.0");
                    hutils.send(HttpRequest.HttpMethod.POST, ApiConfig.MSG_PATH, params,
                            new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    //解析数据
                                    String json = responseInfo.result;
                                    // Maps the reply's error code: "0" advances the step, while
                                    // 301, 302 and 308 and any other value each show their own
                                    // toast.
                                    RemoteMsgInfo msgInfo = JSON.parseObject(json, RemoteMsgInfo.class);
                                    if ("0".equals(msgInfo.getError())) {
                            /*跳转到填写验证码页*/
                                        stepListener.onStepComplete();
                                    } else if ("301".equals(msgInfo.getError())) {
                                        toastForDebug("手机号码错误！");
                                    } else if ("302".equals(msgInfo.getError())) {
                                        toastForDebug("没有短信可发送了");
                                    } else if ("308".equals(msgInfo.getError())) {
                                        toastForDebug("验证码发送失败");
                                    } else {
                                        toastForDebug("验证码发送异常");
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    toast("验证码接口异常");
                                    dismissDialog();
                                }
                            });
                }
            }
        }
    }
    /**
     * Implemented by the host to move on once the SMS code has been sent.
     */
    public interface StepListener{
        void onStepComplete();
    }
}
