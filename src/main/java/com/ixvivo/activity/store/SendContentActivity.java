/*
 * Composes either a new discussion post for a shop or a comment on an existing discussion, chosen
 * by the type extra in the Intent. The send button builds a value object from the text and the
 * logged-in user. It serializes the object with fastjson and posts it to the matching endpoint.
 * Errors are handled by code in processHttpResponse. On errorCode "0" the decrypted id from "data"
 * is kept in resultId and a delayed success message is posted. On errorCode 1000 an auto-login is
 * started, and processLoginForSession then resends the content with the recent-action check
 * skipped.
 */
package com.ixvivo.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.MovieShopVo;
import com.ixvivo.bean.ShopDiscussCommentVo;
import com.ixvivo.bean.ShopDiscussVo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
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

public class SendContentActivity extends BaseFragmentActivity {

    @ViewInject(R.id.text_left)
    TextView leftText;

    @ViewInject(R.id.text_right)
    TextView rightText;

    @ViewInject(R.id.content)
    EditText contentEdit;

    MovieShopVo movieShop;

    ShopDiscussVo discuss;

    ShopDiscussCommentVo discussComment;

    /**
     * Set only for "comment" and "replyComment"; movieShop is set only for other types.
     * prepareContent dereferences whichever one the mode needs.
     */
    ShopDiscussVo replyTarget;

    String sendType;

    /**
     * Shared delay for the what=10 message at startup and the what=200 message after a successful
     * send.
     */
    private long delayMillis = 1000;

    private final int retryLimit = 10;

    /**
     * True only while processLoginForSession is resending; it lets submitContent skip the
     * isRecentAction check.
     */
    private boolean retryingSend;

    /**
     * Holds the decrypted id returned by a successful send; setCallerResult copies it into the
     * result Intent.
     */
    String resultId;

    private Handler handler = new SendContentHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_content);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);

        ViewUtils.inject(this);
        Intent intentObject = getIntent();

        sendType = intentObject.getStringExtra(AppConstants.typeKey);
        // The same extra key holds a ShopDiscussVo in comment modes and a MovieShopVo otherwise,
        // so the cast depends on sendType.
        if ("comment".equals(sendType) || "replyComment".equals(sendType)) {
            replyTarget = (ShopDiscussVo) intentObject.getSerializableExtra("intentTranslateObject");
        } else {
            movieShop = (MovieShopVo) intentObject.getSerializableExtra("intentTranslateObject");
        }

        initInfo();
        // Posts message what=10 to the handler after delayMillis (1000 ms); SendContentHandler
        // decides what it does.
        scheduleResultMessage();
        updateHint();
    }

    private void updateHint() {
        // Only comment modes set a hint. "replyComment" addresses the discussion's publisher by
        // name, while "comment" uses a generic prompt; post mode keeps the layout's hint.
        if (isCommentMode()) {
            if ("replyComment".equals(sendType)) {
                contentEdit.setHint("回复@" + replyTarget.getPublishName() + "：");
            } else {
                contentEdit.setHint("添加评论");
            }
        }
    }



    private void scheduleResultMessage() {
        Message message = Message.obtain();
        message.what = 10;
        handler.sendMessageDelayed(message, delayMillis);
    }

    @OnClick(R.id.text_right)
    private void onSendClick(View v) {
        submitContent();
    }

    private void submitContent() {
        // A normal click goes on only when isRecentAction(2000L) returns false, and a resend goes
        // on regardless. prepareContent runs only after that gate passes, and it can still stop
        // the send with a toast when the text is empty.
        if ((retryingSend || !ImageUtil.isRecentAction(2000L)) && prepareContent()) {
            HttpRequestBean requestBean = new HttpRequestBean();

            String httpUrl = "";
            String jsonData = null;
            if (isCommentMode()) {
                if (discussComment == null) {
                    return;
                }
                jsonData = JSON.toJSONString(discussComment);
                httpUrl = ApiConfig.BASE_URL + "exchange/addShopDiscussComment";
                // The condition name is the parameter the JSON string is sent under, so it must
                // match the endpoint that was chosen.
                requestBean.setConditionName("discussComment");
            } else {
                if (discuss == null) {
                    return;
                }

                jsonData = JSON.toJSONString(discuss);
                httpUrl = ApiConfig.BASE_URL + "exchange/addShopDiscuss";
                requestBean.setConditionName("discuss");
            }


            requestBean.setHttpUrl(httpUrl);
            requestBean.setCondition(jsonData);
            // The tag is null; processHttpResponse here handles every response the same way.
            httpRequest(requestBean, null);
            showDialog();

        }
    }

    @Override
    protected void processLoginForSession(Map<String, Object> resultMap) {
        retryingSend = true;
        try {
            submitContent();
        } finally {
            retryingSend = false;
        }
    }

    protected void onSendSuccess() {
        dismissDialog();
        toastForTip("操作成功");

        Message message = Message.obtain();
        message.what = 200;
        // Message what=200 reaches the handler delayMillis after the success toast.
        handler.sendMessageDelayed(message, delayMillis);

    }

    final void setCallerResult() {
        Intent intent = new Intent();
        intent.putExtra(AppConstants.typeKey, sendType);
        intent.putExtra("intentTranslateObject", resultId);
        // Result code 204 carries the send type and the decrypted id back to the caller.
        setResult(204, intent);
    }

    private boolean isCommentMode() {
        return "comment".equals(sendType) || "replyComment".equals(sendType);
    }

    /**
     * A new value object is built from the current text on every call, so a resend after login
     * uses whatever the field holds then. User id, avatar and nickname are filled only when
     * userInfo is logged in.
     */
    private boolean prepareContent() {
        boolean prepareValid = true;

        String content = contentEdit.getText().toString();

        if (StringUtils2.isEmpty(content)) {
            toast("怎么着也得写点吧！");
            contentEdit.requestFocus();
            prepareValid = false;
        } else {
            if (isCommentMode()) {
                discussComment = new ShopDiscussCommentVo();
                discussComment.setContent(content);
                // The comment is attached to replyTarget's id, and the reply fields copy
                // replyTarget's publisher.
                discussComment.setDiscussId(replyTarget.getId());
                if (userInfo != null && userInfo.isLogin()) {
                    discussComment.setUserId(userInfo.getId());
                    discussComment.setAvatar(userInfo.getAvatarSrc());
                    discussComment.setNickname(userInfo.getNickName());
                }

                discussComment.setReplyAvatar(replyTarget.getPublishAvatar());
                discussComment.setReplyNickname(replyTarget.getPublishName());
                discussComment.setReplyUserId(replyTarget.getPulishId());

            } else {
                discuss = new ShopDiscussVo();
                discuss.setContent(content);

                if (userInfo != null && userInfo.isLogin()) {
                    discuss.setPulishId(userInfo.getId());
                    discuss.setPublishAvatar(userInfo.getAvatarSrc());
                    discuss.setPublishName(userInfo.getNickName());
                }

                discuss.setMovieId(movieShop.getId());
                if (!StringUtils2.isEmpty(movieShop.getTopic())) {
                    // The shop topic is wrapped in hashes, for example "Drama" becomes "#Drama#";
                    // an empty topic leaves the post's topic unset.
                    discuss.setTopic("#" + movieShop.getTopic() + "#");
                }
            }
        }
        return prepareValid;
    }

    @OnClick(R.id.text_left)
    private void onBackClick(View v) {
        gotoBack();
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
    protected void processHttpResponse(ResponseInfo<String> responseInfo, String requestBeanTag) {
        String result = responseInfo.result;
        Map<String, Object> resultMap = JSON.parseObject(result);
        String errorCode = "";
        if (resultMap.containsKey("errorCode")) {
            errorCode = resultMap.get("errorCode").toString();
        }
        if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
            Object dataObj = null;
            if (resultMap.containsKey("data")) {
                dataObj = resultMap.get("data");
            }
            // Without a "data" value, resultId keeps its previous value, which is null on the
            // first send.
            if (dataObj != null) {
                resultId = dataObj.toString();
                resultId = CryptUtils.decrypt(resultId);

            }
            onSendSuccess();
        } else if (1000 == StringUtils2.parseIntOrZero(errorCode)) {
            Map<String, Object> dataMap = new HashMap();
            autoLoginForCheckSession(dataMap);
        } else {
            dismissDialog();
        }
    }

    @Override
    protected void processOnFailure(HttpException error, String msg, String requestTag) {
        toast(getResources().getString(R.string.operatorError));
        dismissDialog();
    }

}
