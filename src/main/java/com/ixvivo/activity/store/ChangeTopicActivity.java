/*
 * Edits the topic of the current user's shop. The confirm button checks the text for length, then
 * sends it with the shop id in a login-required request while a dialog is shown. The response for
 * the "changtopic" tag dismisses the dialog. On errorCode "0" it shows a toast and posts
 * FINISH_WHAT to a ChangeTopicHandler after 500 ms. onDestroy clears that handler's queue.
 */
package com.ixvivo.activity.store;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.ToastUtil;
import com.jaeger.library.StatusBarUtil;

import java.util.HashMap;
import java.util.Map;

public class ChangeTopicActivity extends HttpActivity implements View.OnClickListener {

    /**
     * Tag passed to httpRequest and matched in processHttpResponse to pick out this screen's
     * response.
     */
    private static final String CHANGE_TOPIC_TAG = "changtopic";

    /**
     * Message code posted to the handler after a successful update.
     */
    private static final int FINISH_WHAT = 101;

    private EditText topicEdit;

    /**
     * Overwritten with the edit text on every confirm click, before validation runs.
     */
    String topic;

    private String pendingTopic;

    /**
     * Created at construction with a reference to this activity; its pending messages are removed
     * in onDestroy.
     */
    Handler handler = new ChangeTopicHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_topic);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);

        initViews();
        initData();
    }

    private void initViews() {
        mTvMiddle = (TextView) findViewById(R.id.tv_base_middle);
        mIvLeft = (ImageView) findViewById(R.id.iv_base_left);
        mIvLeft.setOnClickListener(this);
        mTvRight = (TextView) findViewById(R.id.tv_base_right);
        mTvRight.setOnClickListener(this);
        topicEdit = (EditText) findViewById(R.id.et_topic);
    }

    private void initData() {
        mTvMiddle.setText("话题修改");
        mTvRight.setText("确认");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_left:
                finish();
                break;
            case R.id.tv_base_right:
                topic = topicEdit.getText().toString();
                if (TextUtils.isEmpty(topic)){
                    ToastUtil.showShort(this, "主题不能为空");
                    topicEdit.requestFocus();
                    return;
                }
                // A one-character topic is rejected, while a two-character topic such as "ab"
                // passes and is sent.
                if (topic.length() < 2){
                    ToastUtil.showShort(this, "主题的字数要大于2");
                    topicEdit.requestFocus();
                    return;
                }
                requestChangeTopic(topic);
                break;
        }
    }

    private void requestChangeTopic(String topic) {
        HttpRequestBean requestBean = new HttpRequestBean();
        requestBean.setHttpUrl(ApiConfig.UPDATE_MOVIE_SHOP_TOPIC_URL);
        Map<String, String> conditionMap = new HashMap<>();
        conditionMap.put("topic", topic);
        // The shop id comes from the inherited userInfo, so that object must already be populated.
        conditionMap.put("shopId", userInfo.getShopId());
        requestBean.setParamMap(conditionMap);
        // Marks the request as requiring a logged-in session.
        requestBean.setLogin(true);
        // The dialog opened here is closed in handleChangeResult once the tagged response arrives.
        showDialog();
        httpRequest(requestBean, CHANGE_TOPIC_TAG);
    }

    @Override
    protected void processHttpResponse(String result, String requestTag) {
        // The base class processes the response first, then this screen checks for its own tag.
        super.processHttpResponse(result, requestTag);
        if (requestTag.equals(CHANGE_TOPIC_TAG)) {
            handleChangeResult(result);
        }
    }

    private void handleChangeResult(String result) {
        Map<String, Object> resultMap = JSON.parseObject(result);
        // The dialog is dismissed for every parsed response, whether or not it succeeded.
        dismissDialog();
        String errorCode = "";
        if (resultMap.containsKey("errorCode")) {
            errorCode = resultMap.get("errorCode").toString();
        }

        // Only errorCode "0" counts as success; a missing key or any other value leaves the screen
        // open with no message.
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            ToastUtil.showLong(getApplicationContext(), "修改成功");
            // The finish step is deferred by 500 ms through the handler instead of running in this
            // call.
            handler.sendEmptyMessageDelayed(FINISH_WHAT, 500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, so a queued FINISH_WHAT is not
        // delivered after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
