/*
 * Runs a menu screen with three actions: open the task publishing page, open the list of the
 * user's published tasks, or scan a code. A scan launches CaptureActivity, and onActivityResult
 * passes any non-empty "codedContent" text to handleScanResult. handleScanResult unwraps the
 * scanned text (CryptUtils.decrypt, then Base64) into a session id and adds the logged-in user's
 * id and type. It serializes the result to JSON, wraps it again in the reverse order (Base64, then
 * CryptUtils.encrypt) and POSTs it as "param" to ApiUrls.scannerSetValueUrl, with UploadCallback
 * handling the reply.
 */
package com.ixvivo.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseActivity;
import com.ixvivo.activity.setting.MyPublishTaskFragmentActivity;
import com.ixvivo.bean.TwoDimensionCodeDataVo;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.zxing.android.CaptureActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/*任务发布*/
public class ChoosePublishTaskPatternActivity extends BaseActivity {
	@ViewInject(R.id.title)
	TextView titleView;
	/**
	 * Request code that marks the CaptureActivity result so onActivityResult can tell it apart
	 * from other results.
	 */
	private static final int REQUEST_SCAN=0;
	private void initTitle() {
		titleView.setText("任务发布");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_publish_task_pattern_activity);
		// Must run before initTitle because titleView is filled by @ViewInject; without it
		// titleView is still null and setText throws a NullPointerException.
		ViewUtils.inject(this);
		initTitle();
	}
	@OnClick(R.id.back)
	private void onBackClick(View v){
		finish();
	}

	
	
	private void handleScanResult(String pubMessage){
		pubMessage=CryptUtils.decrypt(pubMessage);
		// Unwrapping runs in the reverse order of the wrapping at the end of this method:
		// CryptUtils.decrypt first, then Base64. The decoded bytes become the session id.
		pubMessage = new String(Base64.decode(pubMessage.getBytes(), Base64.DEFAULT));  
		
		TwoDimensionCodeDataVo vo=new TwoDimensionCodeDataVo();
		vo.setSessionId(pubMessage);
		// With no logged-in user, the request carries only the session id and leaves userId and
		// userType unset.
		if(App.currentUser!=null){
			UserInfo userInfo=App.currentUser;
			vo.setUserId(userInfo.getId());
			vo.setUserType(userInfo.getUserType());
		}
		pubMessage=JSON.toJSONString(vo);
		// Base64.DEFAULT breaks long output into 76-character lines, and that text is then passed
		// to CryptUtils.encrypt.
		pubMessage= Base64.encodeToString(pubMessage.getBytes(), Base64.DEFAULT);
		pubMessage=CryptUtils.encrypt(pubMessage);
		HttpUtils httpUtils=new HttpUtils();
		RequestParams requestParams=new RequestParams();
		requestParams.addBodyParameter("param",pubMessage);
		httpUtils.send(HttpMethod.POST, ApiUrls.scannerSetValueUrl, requestParams, new UploadCallback(this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.night, menu);
		return true;
	}

	
	@OnClick(R.id.main_release)
	private void onPublishTaskClick(View v){
		jump2Page(PublishTaskActivity.class);
	}
	@OnClick(R.id.main_mypublish)
	private void onMyPublishClick(View v){
		jump2Page(MyPublishTaskFragmentActivity.class);
	}
	@OnClick(R.id.main_scan)
	private void onScanClick(View v){
		startActivityForResult(new Intent(this, CaptureActivity.class), REQUEST_SCAN);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so a scan is handled whenever an Intent comes back with a
		// non-empty "codedContent" extra.
		if(requestCode==REQUEST_SCAN&&data!=null){
			String result=data.getStringExtra("codedContent");
			if(!StringUtils2.isEmpty(result)){
				handleScanResult(result);
			}
		}
	}
}
