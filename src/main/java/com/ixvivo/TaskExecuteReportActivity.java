/*
 * Sends a report about content chosen elsewhere: the AsopFeedback passed as "report_type" supplies
 * the report type, shown on screen, and the user must add a description. On submit, the type text
 * and description are joined with "#", the feedback type is set to "33", and the object goes as
 * JSON through the base class's httpRequest under REQUEST_TAG. processHttpResponse then treats an
 * "error" of "0" as success, shows a toast and closes the screen 300 ms later.
 */
package com.ixvivo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopFeedback;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtils;

import java.util.Map;

public class TaskExecuteReportActivity extends HttpActivity implements View.OnClickListener{

	private AsopFeedback feedback;
	/**
	 * Keeps the original type text apart from feedback, because submitReport overwrites the
	 * feedback content.
	 */
	private String content;
	
	private TextView typeText;//举报的内容
	
	private EditText descriptionInput;//填写描述的问题
	
	private static final String REQUEST_TAG = "sendFeedBack";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_report);
		initViews();
		initData();
	}
	
	/***************
	 * 初始化组件
	 */
	private void initViews() {
		mTvMiddle = (TextView) findViewById(R.id.common_tv_middle);
		mIvLeft = (ImageView) findViewById(R.id.common_iv_left);
		mIvLeft.setOnClickListener(this);
		mTvRight = (TextView) findViewById(R.id.common_tv_right);
		mTvRight.setOnClickListener(this);
	
		typeText=(TextView)findViewById(R.id.task_report_type);
		descriptionInput=(EditText)findViewById(R.id.task_report_input);
	}
	
	/*******
	 * 定制页面的标题内容以及相关交互
	 */
	private void initData(){
		mTvMiddle.setText("举报");
		mTvRight.setText("提交");
		mIvLeft.setVisibility(View.VISIBLE);
		mIvLeft.setImageResource(R.drawable.back);
		feedback = (AsopFeedback) getIntent().getSerializableExtra("report_type");
		if(feedback==null){
			finish();
			return;
		}
		content = feedback.getContent();
		// A null or empty type text becomes "", so the label shows just the prefix.
		content = TextUtils.isEmpty(content) ? "" : content ;
		typeText.setText("举报类型："+content);
	}
	
	/******
	 * 点击提交按钮的处理逻辑
	 */
	private void submitReport(){
		String descriptionVal = descriptionInput.getText().toString();
		if (TextUtils.isEmpty(descriptionVal)) {
			ToastUtils.show(getApplicationContext(), "请填写需要描述的问题");
			descriptionInput.requestFocus();
			return;
		}
		// E.g. type "spam" and description "abc" give "spam#abc"; submitting again still starts
		// from the saved type text, not from the joined value.
		String reportContent=content+"#"+descriptionVal;
		feedback.setContent(reportContent);
		feedback.setType("33");
		sendFeedback();
	}
	
	private void sendFeedback() {
		if (feedback != null) {
			String json = JSON.toJSONString(feedback);
			HttpRequestBean httpReqObj = new HttpRequestBean();
			httpReqObj.setMethod("feedBack");
			httpReqObj.setHttpUrl(ApiUrls.FEEDBACK);
			httpReqObj.setCondition(json);
			httpReqObj.setConditionName("feedBackInfo");
			httpRequest(httpReqObj, REQUEST_TAG);
			// The progress dialog is shown after the request is queued and is dismissed in
			// processHttpResponse.
			showDialog();
		}
	}
	
	@Override
	protected void processHttpResponse(String result, String tag) {
		super.processHttpResponse(result, tag);
		// Responses with other tags go only to the base class.
		if (tag.equals(REQUEST_TAG)) {
			Map<String, Object> resultData = JSON.parseObject(result);
			String code = "";
			// This response uses the key "error" for its status code, unlike the "errorCode"
			// checked on the pay screen.
			if (resultData.containsKey("error")) {
				code = resultData.get("error").toString();
			}
			if (StringUtils2.isEmpty(code) || !"0".equals(code)) {
				dismissDialog();
				return;
			}
			dismissDialog();
			ToastUtils.show(this.getApplicationContext(), "举报成功");
			// The close is posted through the input view with a 300 ms delay, after the toast is
			// shown.
			descriptionInput.postDelayed(new FinishRunnable(this), 300);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_iv_left:
			finish();
			break;
		case R.id.common_tv_right:
			submitReport();
			break;
		default:
			break;
		}
	}
}
