/*
 * Edits the user's profile description on a single screen. The editor is prefilled from
 * userDescription when userType is "1" and from orgIntro otherwise, and limits input to 60
 * characters. Pressing "完成" rejects empty text, writes the text into userInfo, and posts the whole
 * user object encrypted. A reply with errorCode "0" publishes userInfo as App.currentUser and
 * closes the screen; a network failure puts the old description back.
 */
package com.ixvivo.activity.setting;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;

public class IndentityDesActivity extends com.ixvivo.activity.base.HttpActivity {
    @BindView(R.id.content)
    EditText mEtContent;
    @BindView(R.id.tv_base_right)
    TextView tvBaseRight;
    @BindView(R.id.tv_base_middle)
    TextView mTvMiddle;
    private String mPrevDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_comment);
        StatusBarUtil.setColor(this, ContextCompat.getColor(getApplicationContext(), R.color.status_bar_color), 20);
        ButterKnife.bind(this);
        initEditor();
    }

    private void initEditor() {
        mEtContent.setFocusable(true);
        mEtContent.setFocusableInTouchMode(true);
        mEtContent.requestFocus();
        // Keeps the soft keyboard shown while the editor has focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mTvMiddle.setText("个人信息");
        tvBaseRight.setText("完成");
        tvBaseRight.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.task_money_color));
        String orgIntro = userInfo.getOrgIntro();
        String regionDescription = userInfo.getUserDescription();
        String userType = userInfo.getUserType();
        // Example: userType "1" with userDescription "hi" prefills "hi" and ignores orgIntro; any
        // other type uses orgIntro.
        String descriptionStr =TextUtils.equals(userType, "1") ? regionDescription : orgIntro;
        if(TextUtils.isEmpty(descriptionStr)){
            mEtContent.setHint("编辑个人简介（60字）");
        }else {
            mEtContent.setText(descriptionStr);
            // Places the cursor after the prefilled text.
            mEtContent.setSelection(descriptionStr.length());
        }
        // The length filter also cuts pasted text to 60 characters, so a submitted description
        // never exceeds 60.
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
    }

    @OnClick({R.id.iv_base_left,R.id.tv_base_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_left:
                finish();
                break;
                case R.id.tv_base_right:
                    String content = mEtContent.getText().toString();
                    if(TextUtils.isEmpty(content)){
                        ToastUtil.showShort(getApplicationContext(),"提交的个人简介不可以为空");
                        return;
                    }
                    // userInfo is changed before the request; a failed request restores the previous value.
                    mPrevDescription = userInfo.getUserDescription();
                    userInfo.setUserDescription(content);
                    saveDescription();
                break;

        }
    }

    private void saveDescription() {
        RequestParams params = new RequestParams();
        // The entire userInfo is serialised and encrypted, which is why the description has to be
        // set on it before this call.
        params.addBodyParameter("userInfo", CryptUtils.encrypt(JSON.toJSONString(userInfo)));
        params.addBodyParameter("source", "android");
        if (isLogin()) {
            params.addBodyParameter("token", userInfo.getToken());
        }
        HttpUtils httpUtils = new HttpUtils();
        showDialog();
        params.addBodyParameter("ver", "2.3.0");
        httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.WEB2_MODIFY_DESC_URL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // The dialog is closed only after the reply has been handled.
                onSaveResponse(result);
                dismissDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                userInfo.setUserDescription(mPrevDescription);
                ToastUtil.showShort(getApplicationContext(), "个人简介保存失败");
                dismissDialog();
            }
        });
    }

    final void onSaveResponse(String response) {
        String errorCode = "";
        Map<String, Object> dataMap = JSON.parseObject(response);
        if (dataMap.containsKey("errorCode")) {
            errorCode = dataMap.get("errorCode").toString();
        }
        // Only the string "0" counts as success; a missing errorCode is treated as failure.
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            ToastUtil.showShort(getApplicationContext(), "个人简介保存成功");
            // For userType "3" the saved text is copied into orgIntro too.
            if (TextUtils.equals(userInfo.getUserType(), "3")) {
                userInfo.setOrgIntro(userInfo.getUserDescription());
            }
            App.currentUser = userInfo;
            // Closes the screen 500 ms after the success toast, posted through the edit view.
            mEtContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);

        } else {
            ToastUtil.showShort(getApplicationContext(), "个人简介保存失败");

        }
    }
}
