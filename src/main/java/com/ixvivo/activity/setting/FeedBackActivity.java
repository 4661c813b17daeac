/*
 * Collects a feedback text from the user and posts it to the user endpoint. The text is wrapped,
 * with a type and an optional user id, in an AsopFeedback, sent as JSON under method "feedBack"
 * through the base class httpRequest. A submit click is debounced, validated, sent, and then the
 * loading dialog is shown. processHttpResponse reads the "error" field: "0" shows a success toast
 * and posts a delayed message 200 to the handler, and 1000 starts an auto login whose callback,
 * processLoginForSession, resends the feedback. The type comes from the launching intent and
 * defaults to "0".
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopFeedback;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：用户反馈
 *
 * **/
public class FeedBackActivity extends BaseFragmentActivity{
	
	@ViewInject(R.id.header_back)
	ImageButton backButton;
	@ViewInject(R.id.header_title)
	TextView titleView;
	
	/**
	 * Read in onCreate from the intent extra "intentTranslateObject"; a null or empty value is
	 * replaced by "0" on the first validation and kept from then on.
	 */
	private String feedbackType;//反馈类型
	@ViewInject(R.id.feedback_content)
	EditText contentEdit;
	@ViewInject(R.id.submit_feedback_tip)
	TextView tipView;
	
	/**
	 * Replaced by a new object on every validateInput call, so sendFeedback always serializes the
	 * text as it was at the last validation.
	 */
	AsopFeedback feedback;
	/**
	 * Wait in milliseconds between the success toast and the handler receiving message 200.
	 */
	private long delayMillis=1000L;
	private Handler handler = new FeedBackHandler(FeedBackActivity.this); 
	
	/**
	 * 提交反馈
	 * @param view
	 */
	@OnClick(R.id.submit)
	private void onSubmitClick(View view){
		submitFeedback();
	}
	/**
	 * 提交反馈
	 * **/
	private void submitFeedback(){
		// The click is dropped when ImageUtil reports an action within the last 2000 ms; the
		// feedback null check always passes after validation, because validateInput assigns a new
		// object.
		if(!ImageUtil.isRecentAction(2*1000))
		if(validateInput()){
		if(feedback!=null){
		sendFeedback();
		// The dialog stays up until a response or failure arrives; on a 1000 code it stays open
		// through the auto login and retry.
		showDialog();
		}
	 }
	}
	private void sendFeedback(){
		String feedbackMsgJson=JSON.toJSONString(feedback);
		String httpUrl=ApiUrls.USER_URL;
		String method="feedBack";	
		HttpRequestBean httpRequestBean = new HttpRequestBean();
		httpRequestBean.setMethod(method);
		httpRequestBean.setHttpUrl(httpUrl);
		httpRequestBean.setCondition(feedbackMsgJson);
		// The server reads the JSON from the parameter named "feedBackInfo".
		httpRequestBean.setConditionName("feedBackInfo");
		httpRequest(httpRequestBean, null);
	}
	@OnClick(R.id.header_back)
	private void onBackClick(View view){
	   gotoBack();	
	}
	/**
	 * 验证输入
	 */
	private boolean validateInput(){
		boolean canFeedback=true;
		feedback=new AsopFeedback();
		if(StringUtils2.isEmpty(feedbackType)){
			feedbackType="0";
		}
		feedback.setType(feedbackType);
		String content=contentEdit.getText().toString();
		// On empty text the object keeps only its type, the edit box takes focus and nothing is
		// sent.
		if(StringUtils2.isEmpty(content)){
			toast("怎么着也得写点吧！");
			contentEdit.requestFocus();
			canFeedback=false;
		}else{
		feedback.setContent(content);
		// A user id is attached only when userInfo exists and has a non-empty id; otherwise the
		// feedback goes out without one.
		if(userInfo!=null && !StringUtils2.isEmpty(userInfo.getId())){
		 	feedback.setUserId(userInfo.getId());
	    }
		}
		return canFeedback;
	}
	
	private void setTitleText() {
		String feedbackTitle=getResources().getString(R.string.setting_feedback);		
		titleView.setText(feedbackTitle);
	}
	/**
	 * 反馈成功
	 * */
	protected void onFeedbackSuccess() {
		dismissDialog();
		toastForTip("操作成功！");
		Message msg = Message.obtain(); 
		msg.what = 200;
		handler.sendMessageDelayed(msg, delayMillis);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback_activity);			
		ViewUtils.inject(FeedBackActivity.this);
		feedbackType=getIntent().getStringExtra("intentTranslateObject");
		initInfo();
		setTitleText();
		contentEdit.addTextChangedListener(new ContentTextWatcher(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo, String type) {
		com.alibaba.fastjson.JSONObject jsonObj= JSON.parseObject(responseInfo.result);
		String code="";
		if(jsonObj.containsKey("error")){
			code=jsonObj.get("error").toString();
		}
		// The code is the string form of "error", so a body like {"error":0} yields "0" and counts
		// as success.
		if(!StringUtils2.isEmpty(code) && "0".equals(code)){//反馈成功
			onFeedbackSuccess();
			return;
		}
		// The map stays empty because the retry rebuilds the feedback from the edit text rather
		// than from saved state.
		if(1000 == StringUtils2.parseIntOrZero(code)){
			Map<String,Object> loginInfo = new HashMap();
			autoLoginForCheckSession(loginInfo);
			return;
		}
		// Any other error code closes the dialog without a message.
		dismissDialog();
		
	}
	@Override
	protected void processOnFailure(HttpException exception, String type,String s) {
		toast(getResources().getString(R.string.no_net_tip)); 
		dismissDialog();
	}
	
	@Override
	protected void processLoginForSession(Map<String, Object> callBackInfo) {
		// The retry rereads the edit text and goes through the same validation as a click, but
		// not the isRecentAction check.
		if(validateInput() && feedback!=null){
			sendFeedback();
		}else{
			dismissDialog();
		}
	}
}
