/*
 * Shows the message hub with unread badges for notices, comments and private letters. onCreateView
 * inflates the layout, binds the annotated fields and click handlers through xUtils, runs the base
 * initInfo, then initViews. initViews sets the title, creates the loading dialog and starts
 * loadMsgCount. loadMsgCount POSTs to the message API, and the result comes back through a
 * MessageCountCallback that holds this fragment. updateMessageCount fills each badge from the
 * returned counts. Clicking a badge row opens the matching message list activity.
 */
package com.ixvivo.activity.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsator.cms6.dbtask.exchange.common.AsopMsgCount;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.activity.msg.CommentMessageActivity;
import com.ixvivo.activity.msg.NoticeMessageActivity;
import com.ixvivo.activity.msg.PrivateLetterMessageActivity;
import com.ixvivo.bean.Information;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.dialog2.LoadingProgressDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageHomeFragment extends BaseFragement {


	@ViewInject(R.id.id_btn_me_back)
	ImageButton backButton;
	@ViewInject(R.id.id_msg_notice_num)
	LinearLayout  noticeNumLayout;
	@ViewInject(R.id.id_msg_comment_num)
	LinearLayout  commentNumLayout;
	@ViewInject(R.id.id_msg_private_letter_num)
	LinearLayout  privateLetterNumLayout;
	
	@ViewInject(R.id.id_msg_comment_num_text)
	TextView  commentNumText;
	@ViewInject(R.id.id_msg_notice_num_text)
	TextView  noticeNumText;
	@ViewInject(R.id.id_msg_private_letter_num_text)
	TextView  privateLetterNumText;
	

	private View headerView;
	@ViewInject(R.id.text_me_empty_titleBar)
	TextView titleText;
	int pageSize=7;
	int pageIndex=1;
	private  List<Information> informations = new ArrayList<Information>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		headerView = inflater.inflate(R.layout.me_message_header_for_listview, container,false);
		// Injection must run before initViews and loadMsgCount, because until then every
		// @ViewInject field is null and the @OnClick handlers are not bound.
		ViewUtils.inject(this,headerView);
		initInfo();
		initViews();
		return headerView;
	}
	@OnClick(R.id.id_btn_me_back)
	private void onBackClicked(View view){
		gotoBack();
	}
	
	private void initViews(){
		titleText.setText("消息");
		// The dialog goes into the inherited field, which dismissDialog closes both on a send
		// error and when the counts arrive.
		dialog = new LoadingProgressDialog(getActivity(), "正在加载中", R.drawable.frame_ixvivo);
		backButton.setBackgroundResource(R.drawable.btn_back);
		loadMsgCount();
		
	}
	public void loadMsgCount(){
		try{
			 RequestParams params = new RequestParams();
			 // requestUserId is always sent, but the token only when logged in. If userInfo throws
			 // while the request is being built or sent, the catch below logs the error and closes
			 // the dialog.
			 params.addBodyParameter("requestUserId", userInfo.getId());
			 params.addQueryStringParameter("method","loadMsgCount");
			 HttpUtils httpUtils = new HttpUtils();
			 if(isLogin()){
				 params.addBodyParameter("token", userInfo.getToken());
			 }
			
			 params.addBodyParameter("ver", "2.3.0");
			 // The callback receives this fragment so the response can reach its badge views.
			 httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.MSG_PATH,params,new MessageCountCallback(this));
		}catch(Exception e){
			e.printStackTrace();
			dismissDialog();
		}
	}

	@Override
	protected void processLoginForSession(Map<String, Object> dataMap) {
			
	}
	

	/**
	 * 更新消息数目
	 * @param msgCount
	 */
	protected void updateMessageCount(AsopMsgCount msgCount) {
		// The dialog is dismissed first, so it closes even when msgCount is null and no badge
		// changes.
		dismissDialog();
		
		if(msgCount!=null){
			int noticetotal = msgCount.getNoticeCount();
			int commentTotal = msgCount.getCommentCount();
			int inboxTotal = msgCount.getInboxCount();
			// Each badge uses the same three ranges: 0 or below hides it, 1 to 99 shows the
			// number, and 100 or more appends a plus, so 150 is shown as "150+".
			if(noticetotal<=0){
				noticeNumLayout.setVisibility(View.GONE);
			}else if(noticetotal>0 && noticetotal<100){
				noticeNumLayout.setVisibility(View.VISIBLE);
				noticeNumText.setText(""+noticetotal);
			}else if(noticetotal>99){
				noticeNumLayout.setVisibility(View.VISIBLE);
				noticeNumText.setText(""+noticetotal+"+");
			}
			
			if(commentTotal<=0){
				commentNumLayout.setVisibility(View.GONE);
			}else if(commentTotal>0 && commentTotal<100){
				commentNumLayout.setVisibility(View.VISIBLE);
				commentNumText.setText(""+commentTotal);
			}else if(commentTotal>99){
				commentNumLayout.setVisibility(View.VISIBLE);
				commentNumText.setText(""+commentTotal+"+");
			}
			
			if(inboxTotal<=0){
				privateLetterNumLayout.setVisibility(View.GONE);
			}else if(inboxTotal>0 && inboxTotal<100){
				privateLetterNumLayout.setVisibility(View.VISIBLE);
				privateLetterNumText.setText(""+inboxTotal);
			}else if(inboxTotal>99){
				privateLetterNumLayout.setVisibility(View.VISIBLE);
				privateLetterNumText.setText(""+inboxTotal+"+");
			}
			
		}

	}
	
	/**
	 * Holder with one injected avatar ImageView.
	 */
	public class  AvatarHolder{
		@ViewInject(R.id.id_plat_form_item_avater)
		public ImageView  avatarView;
	}
	
	/**
	 * These ids are the badge layouts themselves, so tapping a badge row opens its list.
	 */
	@OnClick(R.id.id_msg_notice_num)
	private void onNoticeClicked(View view){
		jump2Page(NoticeMessageActivity.class);
	}
	@OnClick(R.id.id_msg_comment_num)
	private void onCommentClicked(View view){
		jump2Page(CommentMessageActivity.class);
	}
	@OnClick(R.id.id_msg_private_letter_num)
	private void onPrivateLetterClicked(View view){
		jump2Page(PrivateLetterMessageActivity.class);
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onResume() {
		super.onResume();
	}

}
