/*
 * Shows one received private message passed in the intent extra intentTranslateObject, marks it
 * read on the server, and offers a reply. onCreate finishes at once when the extra is missing.
 * Otherwise showDetail fills in the sender, relative time, text and VIP badges and calls markRead.
 * Reply opens InboxActivity with a UserInfo that carries only the publisher id as the recipient.
 */
package com.ixvivo.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.AsopInboxDb;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.DateUtil;
import com.ixvivo.util.StringUtils2;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Map;

public class InboxDetailActivity extends BaseFragmentActivity {

    @ViewInject(R.id.id_btn_me_back)
    ImageButton backButton;

    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleView;

    @ViewInject(R.id.content)
    TextView contentView;

    @ViewInject(R.id.right_text)
    TextView replyView;

    @ViewInject(R.id.time)
    TextView timeView;

    @ViewInject(R.id.nickName)
    TextView nickNameView;

    @ViewInject(R.id.userAvatar)
    ImageView avatarView;

    @ViewInject(R.id.redvip)
    ImageView redVipView;

    @ViewInject(R.id.yellowvip)
    ImageView yellowVipView;

    @ViewInject(R.id.bluevip)
    ImageView blueVipView;

    String tag;

    AsopInboxDb inboxMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inbox_detail);

        StatusBarUtil.setColor(this,getResources().getColor(R.color.status_bar_color),30);

        ViewUtils.inject(this);
        initInfo();
        // Set up before showDetail, which passes bitmapUtils to ImageUtil.loadImage for the
        // avatar.
        initBitmap(R.drawable.ic_user_avatar, R.drawable.ic_user_avatar);
        inboxMsg = (AsopInboxDb)getIntent().getSerializableExtra("intentTranslateObject");
        if(inboxMsg == null){
            finish();
            return;
        }
        showDetail();
    }

    @OnClick(R.id.reply)
    private void onReplyClick(View v){
        // Continues only when ImageUtil.isRecentAction(2000) returns false.
        if(!ImageUtil.isRecentAction(2000)){
            // Only the id is set, and InboxActivity reads only the id of its target user when
            // sending.
            UserInfo userInfo = new UserInfo();
            userInfo.setId(inboxMsg.getPublisherId());
            jump2Page(InboxActivity.class,userInfo);
        }
    }

    @OnClick(R.id.id_btn_me_back)
    private void onBackClick(View v){
        gotoBack();
    }

    private void showDetail() {
        titleView.setText(getResources().getString(R.string.privateLetterDesc));
        replyView.setText(R.string.replyDesc);
        String createTime = inboxMsg.getCreateTime();
        // createTime is parsed into a date, and formatTimeAgo turns it into a relative phrase
        // before display.
        String timeWord = StringUtils2.formatTimeAgo(DateUtil.parseTimestampLenient(createTime).getTime());
        timeView.setText(timeWord);
        contentView.setText(inboxMsg.getContent());
        nickNameView.setText(inboxMsg.getUserNickName());
        markRead();
        String avatar = inboxMsg.getUserAvatar();
        // With an empty avatar URL the view keeps whatever image the layout gives it.
        if(!StringUtils2.isEmpty(avatar)){
            ImageUtil.loadImage(avatar,avatarView,bitmapUtils,false);
        }
        showVipBadges();
    }

    private void showVipBadges() {
        if(inboxMsg != null){
            String userType = inboxMsg.getUserType();
            String userVip = inboxMsg.getUserVip();
            // Badges are shown only when userVip is "1", and then the user type decides which
            // ones; otherwise all three are hidden.
            if("1".equals(userVip)){
                ImageUtil.setVisibilityByType(userType,blueVipView,redVipView,yellowVipView);
            }else {
                // 隐藏住
                redVipView.setVisibility(View.GONE);
                yellowVipView.setVisibility(View.GONE);
                blueVipView.setVisibility(View.GONE);
            }
        }
    }

    private void markRead() {
        try {
            if(inboxMsg != null){
                RequestParams params = new RequestParams();
                // Sent with its own HttpUtils instead of httpRequest: msgId and msgType go in the
                // body, the method readMsg goes in the query string, and the token is added only
                // when isLogin is true.
                params.addBodyParameter("msgId",inboxMsg.getId());
                params.addBodyParameter("msgType","inbox");
                params.addQueryStringParameter("method","readMsg");
                HttpUtils http = new HttpUtils();
                if(isLogin()){
                    params.addBodyParameter("token",userInfo.getToken());
                }
                params.addBodyParameter("ver","2.3.0");
                http.send(HttpRequest.HttpMethod.POST, ApiConfig.MSG_PATH, params,
                        new SessionCheckCallback(this));
            }
        }catch (Exception e){
            // Any exception while building or sending is printed and dropped, so a failed read
            // mark does not stop the detail from showing.
            e.printStackTrace();
        }
    }

    @Override
    protected void processLoginForSession(Map<String, Object> map) {
        // After a session renewal the read mark is simply sent again.
        markRead();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
