/*
 * Collects text for a new interaction and posts it. onCreate reads the flag and the answered vo,
 * and finishes if the vo is missing. The send button trims the text and rejects it when empty.
 * sendInteract builds a fresh TaskPaidInteractVo whose target fields depend on the flag, turns it
 * into JSON with fastjson, encrypts it with CryptUtils and posts it with source, optional token
 * and version fields. A progress dialog spans the request and both callbacks close it; the screen
 * closes only when the server answers errorCode "0".
 */
package com.ixvivo.activity.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.TaskPaidInteractVo;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;

/**
 * Writes an interaction on a paid-interaction task. Extras: "task_interactvo", the interaction
 * answered, and "task_interactvo_flag": "0" when the task itself is answered (the vo then carries
 * the task id and the publisher as the user answered), any other value when an interaction is
 * replied to. The new interaction goes to taskPaidInteract/add as encrypted "info".
 */
public class SendCommentActivity extends HttpActivity implements View.OnClickListener {

    private TaskPaidInteractVo replyTo;
    private String flag;
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_comment);
        initInfo();
        flag = getIntent().getStringExtra("task_interactvo_flag");
        replyTo = (TaskPaidInteractVo) getIntent().getSerializableExtra("task_interactvo");
        if (replyTo == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_base_middle)).setText("回复" + (replyTo.getInteracterName() == null ? "" : replyTo.getInteracterName()));
        findViewById(R.id.iv_base_left).setOnClickListener(this);
        findViewById(R.id.tv_base_right).setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.content);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_base_left) {
            finish();
        } else if (v.getId() == R.id.tv_base_right) {
            // Because of the trim, text made only of spaces counts as empty and gets the prompt
            // instead of a request.
            String content = contentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showShort(getApplicationContext(), "请输入内容");
                return;
            }
            sendInteract(content);
        }
    }

    private void sendInteract(String content) {
        TaskPaidInteractVo interactVo = new TaskPaidInteractVo();
        interactVo.setInteracterId(userInfo.getId());
        interactVo.setInteractContent(content);
        // Putting the literal first keeps a null flag from throwing; null, like "1", selects the
        // reply branch.
        if ("0".equals(flag)) {
            // Answering the task: the vo holds the task id and its publisher.
            interactVo.setPaidInteractTaskId(replyTo.getId());
            interactVo.setBeReplyUserId(replyTo.getBeReplyUserId());
        } else {
            // When replying to an interaction, the new one joins the same task, points at the
            // answered interaction and is addressed to its author.
            interactVo.setPaidInteractTaskId(replyTo.getPaidInteractTaskId());
            interactVo.setBeReplyInteractId(replyTo.getId());
            interactVo.setBeReplyUserId(replyTo.getInteracterId());
        }
        // By default fastjson omits null fields, so target fields the branch left unset are not
        // sent.
        String info = CryptUtils.encrypt(JSON.toJSONString(interactVo));
        RequestParams params = new RequestParams();
        params.addBodyParameter("info", info);
        params.addBodyParameter("source", "android");
        // Without a login the request carries no token field at all.
        if (isLogin()) {
            params.addBodyParameter("token", userInfo.getToken());
        }
        params.addBodyParameter("ver", "2.3.0");
        showDialog();
        new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiConfig.PAID_INTERACT_ADD_URL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissDialog();
                Map map = JSON.parseObject(responseInfo.result);
                // errorCode is compared as text, so a number 0 and a string "0" both count as
                // success; a missing or null code becomes "" and shows the generic error.
                String errorCode = map.containsKey("errorCode") && map.get("errorCode") != null ? map.get("errorCode").toString() : "";
                if ("0".equals(errorCode)) {
                    ToastUtil.showShort(getApplicationContext(), "发送成功");
                    finish();
                } else {
                    ToastUtil.showShort(getApplicationContext(), getResources().getString(R.string.code500));
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissDialog();
                ToastUtil.showShort(getApplicationContext(), "发送失败");
            }
        });
    }
}
