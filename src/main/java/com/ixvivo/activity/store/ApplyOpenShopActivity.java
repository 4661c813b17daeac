/*
 * Shows a form for applying to open a shop and posts it to the server. ViewUtils.inject binds the
 * four EditText fields, and the inherited title-bar views are wired by hand. Tapping the right
 * title text runs submitApplication, which checks the fields in a fixed order. It stops at the
 * first failure and otherwise sends all four values under the "applyShop" tag. processHttpResponse
 * only reacts to that tag, and it closes the screen when errorCode is "0".
 */
package com.ixvivo.activity.store;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class ApplyOpenShopActivity extends HttpActivity implements View.OnClickListener {

    /**
     * These four fields stay null until ViewUtils.inject runs in onCreate; submitApplication reads
     * them, so injection must come first.
     */
    @ViewInject(R.id.project_name)
    EditText projectName;

    @ViewInject(R.id.project_contacter)
    EditText projectContacter;

    @ViewInject(R.id.project_duty)
    EditText projectDuty;

    @ViewInject(R.id.project_contact_info)
    EditText projectContactInfo;

    /**
     * Sent with the request and compared in processHttpResponse, so responses carrying other tags
     * are ignored.
     */
    private String requestTag = "applyShop";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_open_shop);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);

        ViewUtils.inject(this);

        initViews();
        initData();
    }

    private void initViews() {
        // mTvMiddle, mIvLeft and mTvRight are inherited title-bar fields; this screen assigns them
        // and sets itself as the click listener.
        mTvMiddle = (TextView) findViewById(R.id.tv_base_middle);
        mIvLeft = (ImageView) findViewById(R.id.iv_base_left);
        mIvLeft.setOnClickListener(this);
        mTvRight = (TextView) findViewById(R.id.tv_base_right);
        mTvRight.setOnClickListener(this);
    }

    private void initData() {
        initTitleBar();

    }

    //初始化TitleBar
    private void initTitleBar() {
        mTvMiddle.setText("申请铺子");
        mTvRight.setText("提交");
        mIvLeft.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // Only the back icon and the right title text are handled; clicks on any other view with
        // this listener do nothing.
        switch (v.getId()) {
            case R.id.iv_base_left:
                finish();
                break;
            case R.id.tv_base_right:
                submitApplication();
                break;
        }
    }

    /**
     * The checks run in order: shop name is optional but capped at 36 characters; contact person
     * is required and capped at 10; duty is optional and capped at 16; contact info is required
     * and capped at 100. The first failure shows a toast, focuses that field and returns without
     * sending. For example, an empty name with contact person "Li" passes the first two checks.
     */
    private void submitApplication() {
        String projectNameStr = projectName.getText().toString();
        String projectContacterStr = projectContacter.getText().toString();
        String projectDutyStr = projectDuty.getText().toString();
        String projectContactInfoStr = projectContactInfo.getText().toString();

        // length() counts UTF-16 code units, so a 37-character name stops here while a
        // 36-character one passes.
        if (StringUtils2.isNotEmpty(projectNameStr) && projectNameStr.length() > 36) {
            ToastUtil.showShort(context, "项目名称不得超过36个字符");
            projectName.requestFocus();
            return;
        }

        if (StringUtils2.isEmpty(projectContacterStr)) {
            ToastUtil.showShort(context, "请填写对接人");
            projectContacter.requestFocus();
            return;
        }
        if (projectContacterStr.length() > 10) {
            ToastUtil.showShort(context, "对接人不得超过10个字符");
            projectContacter.requestFocus();
            return;
        }

        if (StringUtils2.isNotEmpty(projectDutyStr) && projectDutyStr.length() > 16) {
            ToastUtil.showShort(context, "职务不得超过16个字符");
            projectDuty.requestFocus();
            return;
        }

        if (StringUtils2.isEmpty(projectContactInfoStr)) {
            ToastUtil.showShort(context, "请填写联系方式");
            projectContactInfo.requestFocus();
            return;
        }
        if (projectContactInfoStr.length() > 100) {
            ToastUtil.showShort(context, "联系方式不得超过100个字符");
            projectContactInfo.requestFocus();
            return;
        }

        HttpRequestBean requestBean = new HttpRequestBean();

        // Optional fields left blank are still sent, as empty strings under their keys.
        Map<String, String> conditionMap = new HashMap<>();
        conditionMap.put("shopName", projectNameStr);
        conditionMap.put("userName", projectContacterStr);
        conditionMap.put("job", projectDutyStr);
        conditionMap.put("contact", projectContactInfoStr);
        requestBean.setParamMap(conditionMap);

        requestBean.setHttpUrl(ApiConfig.BASE_URL_ALIAS + "movieShop/applyShop");
        httpRequest(requestBean, requestTag);
    }

    @Override
    protected void processHttpResponse(String result, String requestTag) {
        // this.requestTag is the field and requestTag is the parameter; the parameter must match
        // "applyShop" for anything to happen.
        if (this.requestTag.equals(requestTag)) {
            // fastjson's parseObject returns a JSONObject, which implements Map, so it can be
            // assigned directly.
            Map<String, Object> resultMap = JSON.parseObject(result);
            String errorCode = "";
            // If the response has no errorCode key, errorCode stays "" and the success branch is
            // skipped.
            if (resultMap.containsKey("errorCode")) {
                errorCode = resultMap.get("errorCode").toString();
            }
            // Any code other than "0" leaves the screen open with no message, so the user can edit
            // the form and submit again.
            if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
                ToastUtil.showShort(context, "申请成功，稍后平台工作人员会跟你联系！");
                finish();
            }
        }
    }

}
