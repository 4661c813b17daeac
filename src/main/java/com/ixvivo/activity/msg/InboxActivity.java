/*
 * Lets the user write a private message to the user passed in the intent extra
 * intentTranslateObject and posts it to the message service. onSendClick validates the text and
 * builds an AsopInbox, and sendInbox posts it while keeping it in the inbox field.
 * processHttpResponse reports success through onInboxSent, which sends message 200 to handler
 * after delayMillis. On error code 1000 it hands the stored inbox to autoLoginForCheckSession, and
 * processLoginForSession resends it when given a map whose type is "add".
 */
package com.ixvivo.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopInbox;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

public class InboxActivity extends BaseFragmentActivity {

    @ViewInject(R.id.id_btn_me_back)
    ImageButton backButton;

    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleView;


    @ViewInject(R.id.content)
    EditText contentEdit;

    /**
     * Recipient; onCreate closes the screen when it is missing, so later code can call getId on
     * it.
     */
    UserInfo targetUser;

    String content;

    // 向收方发送私信的参数实体
    AsopInbox inbox;

    /**
     * Delay in milliseconds before the what=200 message reaches handler after a successful send.
     */
    private long delayMillis = 1000;

    private Handler handler = new InboxFinishHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inbox_add);

        StatusBarUtil.setColor(this,getResources().getColor(R.color.status_bar_color),30);
        ViewUtils.inject(this);
        initInfo();
        targetUser = (UserInfo)getIntent().getSerializableExtra("intentTranslateObject");
        // With no recipient there is nothing to send to, so the screen finishes and the return
        // skips initTitle.
        if(targetUser == null){
            finish();
            return;
        }
        initTitle();
    }

    protected void onInboxSent(AsopInbox inbox){
        dismissDialog();
        toastForTip("操作成功！");
        // Message.obtain takes a message from the shared pool; handler receives what=200 one
        // second later.
        Message msg = Message.obtain();
        msg.what = 200;
        handler.sendMessageDelayed(msg,delayMillis);
    }

    @OnClick(R.id.send_button)
    private void onSendClick(View v){
        // The send goes ahead only when ImageUtil.isRecentAction(2000) returns false.
        if(!ImageUtil.isRecentAction(2000)){
            if(validateContent()){
                AsopInbox inboxInfo = new AsopInbox();
                inboxInfo.setContent(content);
                inboxInfo.setPublisherId(userInfo.getId());
                inboxInfo.setReceiverId(targetUser.getId());
                // A new message goes out with readed set to "0", the current user as publisher and
                // the target user as receiver.
                inboxInfo.setReaded("0");
                sendInbox(inboxInfo);
            }
        }
    }

    private void sendInbox(AsopInbox inboxInfo) {
        // Stored before sending so the session-expired branch can pass the same message to
        // autoLoginForCheckSession.
        inbox = inboxInfo;
        if(inbox != null){
            String info = JSON.toJSONString(inbox);
            HttpRequestBean hRequestBean = new HttpRequestBean();
            hRequestBean.setCondition(info);
            hRequestBean.setHttpUrl(ApiConfig.MSG_PATH);
            hRequestBean.setMethod("addInbox");
            hRequestBean.setConditionName("inboxInfo");
            httpRequest(hRequestBean, null);
            showDialog();
        }
    }

    @Override
    protected void processLoginForSession(Map<String, Object> map) {
        // Only a map whose type is "add" triggers a resend, which matches the map built in
        // processHttpResponse; the cast expects the inbox entry to be an AsopInbox.
        AsopInbox inboxInfo = map.containsKey("inbox")?(AsopInbox)map.get("inbox"):null;
        String type = map.containsKey("type")?(String)map.get("type"):"";
        if("add".equals(type)){
            sendInbox(inboxInfo);
        }
    }


    private boolean validateContent() {
        // Also stores the text in content, which onSendClick then puts into the message; an empty
        // string shows a toast, focuses the field and blocks sending.
        content = contentEdit.getText().toString();
        if(StringUtils2.isEmpty(content)){
            toast("怎么着也得写点吧！");
            contentEdit.requestFocus();
            return false;
        }
        return true;
    }

    @OnClick(R.id.id_btn_me_back)
    private void onBackClick(View v){
        gotoBack();
    }

    private void initTitle() {
        titleView.setText(getResources().getString(R.string.privateLetterDesc));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void processHttpResponse(ResponseInfo<String> responseInfo,String code){
        String error;
        String responseContent;
        Map<String,Object> response = JSON.parseObject(responseInfo.result);
        error = response.containsKey("error")?response.get("error").toString():"";

        if (!StringUtils2.isEmpty(error) && "0".equals(error)) {
            responseContent = response.containsKey("content")?response.get("content").toString():"";
            if(!StringUtils2.isEmpty(responseContent)){
                try {
                    setCryptPassword();
                    responseContent = CryptUtils.decrypt(responseContent);
                    AsopInbox sentInbox = JSON.parseObject(responseContent, AsopInbox.class);
                    onInboxSent(sentInbox);
                } catch (Exception e) {
                    // A decrypt or parse failure shows the operator error toast instead of the
                    // success tip.
                    toast(getResources().getString(R.string.operatorError));
                    dismissDialog();
                } finally {
                    response = null;
                }
            } else {
                // A success reply with no content still counts as sent, with a null inbox.
                onInboxSent(null);
            }
        }else if (1000 == StringUtils2.parseIntOrZero(error)) {
            Map<String, Object> maps = new HashMap<String, Object>();
            maps.put("inbox", inbox);
            maps.put("type","add");
            autoLoginForCheckSession(maps);
        } else {
            // Other error codes only close the dialog, with no message to the user.
            dismissDialog();
        }
    }

    @Override
    protected void processOnFailure(HttpException error, String msg,String code) {
        toast(getResources().getString(R.string.operatorError));
        dismissDialog();
    }

}
