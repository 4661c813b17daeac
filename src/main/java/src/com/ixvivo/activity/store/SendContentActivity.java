/*
 * Lets the user write and post either a new discussion about a movie or a comment on an existing
 * discussion, chosen by the EXTRA_SEND_TYPE extra. onCreate reads the matching object from the
 * "intentTranslateObject" extra, calls initInfo, queues a delayed focus message and sets the hint.
 * submit turns the text into a comment or discussion bean and posts it as JSON. A success stores
 * the decrypted data and, one delay later, returns it with result code 204; errorCode 1000 starts
 * autoLoginForCheckSession, and processLoginForSession resubmits.
 */
package com.ixvivo.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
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
import com.ixvivo.config.ApiUrls;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

public class SendContentActivity extends BaseFragmentActivity {
	
	@ViewInject(R.id.send_discuss_message)
	EditText contentEdit;
	
	@ViewInject(R.id.go_back_button)
	TextView backButton;
	
	@ViewInject(R.id.send_discuss_button)
	TextView sendButton;
	
	ShopDiscussVo discussVo;
	
	/**
	 * Discussion being commented on; set only for the "comment" and "replyComment" types, and read
	 * by updateHint and validateInput.
	 */
	ShopDiscussVo replyVo;
	
	MovieShopVo movieVo;
	
	ShopDiscussCommentVo commentVo;
	
	/**
	 * Send type from the intent: "comment" and "replyComment" mean a comment on replyVo; anything
	 * else, null included, means a new discussion on movieVo.
	 */
	String type;
	
	private long delayMillis = 1000;
	
	/**
	 * A final int field with a constant initializer is a constant variable, which is what lets the
	 * handler use it as a case label.
	 */
	private final int initialCode=10;
	
	/**
	 * True only while processLoginForSession resubmits, so submit skips the recent-action check
	 * for that one call.
	 */
	private boolean retrying;
	
	String resultData;
	
	@OnClick(value = { R.id.send_discuss_button })
	private void onSendClick(View view) {
		submit();
	}
	
	@OnClick(value = { R.id.go_back_button })
	private void onBackClick(View view) {
		this.gotoBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.send_content_layout);
		
		ViewUtils.inject(this);
		
		Intent intent=this.getIntent();    
		type=intent.getStringExtra(AppConstants.EXTRA_SEND_TYPE);
		if("comment".equals(type)||"replyComment".equals(type)){
			replyVo=(ShopDiscussVo)intent.getSerializableExtra("intentTranslateObject");
		}
		else{
			movieVo=(MovieShopVo)intent.getSerializableExtra("intentTranslateObject");
		}
		this.initInfo();
		this.sendDelayedMessage();
		this.updateHint();
	}
	
	

	private void updateHint() {
		if(this.isCommentType()){
			// A reply names the discussion's publisher: a publisher name X gives the hint "回复@X：";
			// a new discussion keeps the layout's hint.
			if("replyComment".equals(type)){
				contentEdit.setHint("回复@"+replyVo.getPublishName()+"：");
			}
			else{
				//评论
				contentEdit.setHint("添加评论");	
			}
		}
	}

	/**
	 * 发送延迟消息
	 */
	private void sendDelayedMessage() {
		Message message = Message.obtain();
		message.what = initialCode;
		handler.sendMessageDelayed(message, delayMillis);
	}
	
	/**
	 * Dispatches the two delayed messages: initialCode focuses the input through viewGetFocus and
	 * 200 finishes with the result; other codes are ignored.
	 */
	private final class SendContentHandler extends Handler {
		private final SendContentActivity activity;

		SendContentHandler(SendContentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			
			switch (what) {
			case initialCode:
				activity.viewGetFocus();
				break;
			case 200:
				activity.finishWithResult();
				break;
			default:
				break;
			}
		}
	}

	private Handler handler = new SendContentHandler(this);
	
	/**
	 * Closes the progress dialog, shows a toast, and finishes one delayMillis later through
	 * message 200.
	 */
	protected void onSubmitSuccess() {
		this.dismissDialog();
		toastForTip("操作成功");
		Message msg = Message.obtain();
		msg.what = 200;
		handler.sendMessageDelayed(msg, delayMillis);
	}
	
	private boolean isCommentType(){
		return "comment".equals(type)||"replyComment".equals(type);
	}
	
	/**
	 * Empty text shows a toast, refocuses the input and returns false. Otherwise it builds
	 * commentVo aimed at replyVo's publisher, or discussVo for movieVo, filling author fields only
	 * for a logged-in user and wrapping a non-empty movie topic as "#topic#".
	 */
	private boolean validateInput() {
		boolean result = true;
		String value = contentEdit.getText().toString();
		if (StringUtils2.isEmpty(value)) {
			toast("怎么着也得写点吧！");
			contentEdit.requestFocus();
			result = false;
		} else {
			if(isCommentType()){
				commentVo = new ShopDiscussCommentVo();
				commentVo.setContent(value);
				commentVo.setDiscussId(replyVo.getId());
				if(userInfo!=null&&userInfo.isLogin()){
					commentVo.setUserId(userInfo.getId());
					commentVo.setAvatar(userInfo.getAvatarSrc());
					commentVo.setNickname(userInfo.getNickName());
				}
				commentVo.setReplyAvatar(replyVo.getPublishAvatar());
				commentVo.setReplyNickname(replyVo.getPublishName());
				commentVo.setReplyUserId(replyVo.getPulishId());
			}
			else{
				discussVo = new ShopDiscussVo();
				discussVo.setContent(value);
				if(userInfo!=null&&userInfo.isLogin()){
					discussVo.setPulishId(userInfo.getId());
					discussVo.setPublishAvatar(userInfo.getAvatarSrc());
					discussVo.setPublishName(userInfo.getNickName());
				}
				discussVo.setMovieId(movieVo.getId());
				if(!StringUtils2.isEmpty(movieVo.getTopic())){
					discussVo.setTopic("#"+movieVo.getTopic()+"#");
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns result code 204 with the type and resultData and finishes. resultData stays null if
	 * the response had no data.
	 */
	final void finishWithResult(){
		Intent intent=new Intent();  
		intent.putExtra(AppConstants.EXTRA_SEND_TYPE,type);
		intent.putExtra("intentTranslateObject", resultData);  
		this.setResult(204, intent);  
		this.finish();
	}
	
	private void submit(){
		// Unless retrying, a tap within 2000 ms of a recent action, as ImageUtil.isRecentAction
		// judges it, is dropped before any validation.
		if (!retrying && ImageUtil.isRecentAction(2000L)) {
			return;
		}
		
		if (!validateInput())
			return;
		
		HttpRequestBean requestBean = new HttpRequestBean();
		
		String Str="";
		String url="";
		// Comments go to exchange/addShopDiscussComment under the condition name "discussComment",
		// new discussions to exchange/addShopDiscuss under "discuss"; the whole bean is serialized
		// as the condition.
		if(isCommentType()){
			//回复或评论
			if(commentVo==null){
				return;
			}
			Str = JSON.toJSONString(commentVo);
			url=ApiUrls.upwebBaseUrl+"exchange/addShopDiscussComment";
			requestBean.setConditionName("discussComment");
		}
		else{
			//发表评论
			if(discussVo==null){
				return;
			}
			Str = JSON.toJSONString(discussVo);
			url=ApiUrls.upwebBaseUrl+"exchange/addShopDiscuss";
			requestBean.setConditionName("discuss");			
		}
		
		requestBean.setHttpUrl(url);
		
		requestBean.setCondition(Str);
		// 发送评论
		httpRequest(requestBean, null);
		// The dialog opens after the untagged request is handed off; every response path below
		// closes it except errorCode 1000.
		this.showDialog();
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo,
			String errorCode) {
		// The errorCode parameter is replaced by the body's code, "" when absent. "0" decrypts any
		// data into resultData before onSubmitSuccess; 1000 starts a session re-login with empty
		// params; any other code, such as "5" or "", just closes the dialog.
		Map<String, Object> jsonObject = JSON.parseObject(responseInfo.result);
		if (jsonObject.containsKey("errorCode")) {
			errorCode = jsonObject.get("errorCode").toString();
		} else {
			errorCode = "";
		}

		if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
			Object data = null;
			if (jsonObject.containsKey("data")) {
				data = jsonObject.get("data");
			}
			if (data != null) {
				resultData = data.toString();
				resultData = CryptUtils.decrypt(resultData);
			}
			
			this.onSubmitSuccess();
		} else if (1000 == StringUtils2.parseIntOrZero(errorCode)) {
			autoLoginForCheckSession(new HashMap<String, Object>());
		} 
		else{
			this.dismissDialog();
		}
	}

	@Override
	protected void processOnFailure(HttpException exception, String error,
			String errorCode) {
		this.toast(this.getResources().getString(R.string.server_error));
		this.dismissDialog();
	}

	@Override
	protected void processLoginForSession(Map<String, Object> params) {
		// The resubmission repeats the whole submit and its validation, but not the recent-action
		// check, which the tap that sent it a moment ago would trip.
		retrying = true;
		// finally clears the flag even if submit throws, so later taps go through the
		// recent-action check again.
		try {
			this.submit();
		} finally {
			retrying = false;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
