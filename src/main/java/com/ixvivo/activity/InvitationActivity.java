/*
 * Handles an invitation-code flow. A submit click is throttled through
 * ImageUtil.isRecentAction(10000L), reads the typed code and rejects an empty one with a toast. It
 * then shows the inherited dialog and posts the code to the user API with method=enter, passing
 * the reply to InvitationCallback. readInvitationFile checks a code file on external storage and
 * reports valid or invalid to an InvitationHandler as a message. submitInvitationCode hands a code
 * to an InvitationSaver on a new thread.
 */
package com.ixvivo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.dialog2.LoadingDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class InvitationActivity extends BaseFragmentActivity {

	/**
	 * Message codes sent by readInvitationFile: 0 for a six-character code, and 1 for a missing
	 * file or any other length.
	 */
	static final int WHAT_VALID_CODE = 0;
	static final int WHAT_INVALID_CODE = 1;
	
	String invitationCode;
	
	@ViewInject(R.id.loading_layout)
	LinearLayout loadingLayout;
	@ViewInject(R.id.loading_img)
	ImageView loadingImage;
	@ViewInject(R.id.codeInput)
	private EditText codeInput;
	
	private Handler handler = new InvitationHandler(this);
	
	
	@OnClick(R.id.submitBtn)
	private  void onSubmitClick(View v) {
		// A tap that ImageUtil reports as recent under the 10000 ms argument is dropped before the
		// input is read.
		if (ImageUtil.isRecentAction(10000L)) {
			return;
		}
		invitationCode = codeInput.getText().toString();
		// Only the exact empty string is rejected. A code made of spaces passes and is sent as
		// typed.
		if (invitationCode==null || invitationCode.equals("")) {
			Toast.makeText(this, "请输入邀请码", Toast.LENGTH_SHORT).show();
			return;
		}
		sendInvitationRequest();
	}
	
	void submitInvitationCode(String s) {
		// Runs the saver off the main thread. The thread is not kept, so nothing here waits for it
		// or cancels it.
		new Thread(new InvitationSaver(this, s)).start();
	}

	/**
	 * 显示loading窗
	 */
	final void showLoadingDialog() {
		dialog = new LoadingDialog(this, "正在加载中", R.anim.animation_loading);
		setImageFromRaw(this, loadingImage, R.drawable.s_loading);
	}
	
	private void sendInvitationRequest() {
		try {
			RequestParams params = new RequestParams();
			params.addBodyParameter("invitationCode", invitationCode);
			params.addQueryStringParameter("method", "enter");
			// Each request gets a new client with a 30000 ms timeout.
			HttpUtils httpUtils = new HttpUtils(30000);
			// Shown before send so the dialog is up while the request is in flight.
			showDialog();
			httpUtils.send(HttpMethod.POST, ApiUrls.USER_API, params, new InvitationCallback(this));
		} catch (Exception e) {}
	}

	public void readInvitationFile() {
		String result="";
		// The file sits at the root of external storage. A missing file is reported the same way
		// as an invalid code.
		File file = new File(Environment.getExternalStorageDirectory(),"invitation.txt");
		if (!file.exists()) {
			Message m = new Message();
			m.what = WHAT_INVALID_CODE;
			handler.sendMessage(m);
		}else{
			try {
				InputStream inputStream = new FileInputStream(file);  
				if ( inputStream != null ) {  
					InputStreamReader inputStreamReader = new InputStreamReader(inputStream);  
					BufferedReader bufferedReader = new BufferedReader(inputStreamReader);  
					String receiveString = "";  
					// Lines are joined with no separator, and readLine drops line ends. A file
					// holding "123" and "456" on two lines gives "123456", which passes the length
					// check.
					while ( (receiveString = bufferedReader.readLine()) != null ) {  
						result += receiveString;
					}  
					inputStream.close();  
				}
			} catch (FileNotFoundException e) {  
			} catch (IOException e) {     
			}
			// Only the length is checked, not the characters. After a read error, result holds
			// whatever was read so far and still goes through this check.
			if (result.length()==6) {		
				Message m = new Message();
				m.what = WHAT_VALID_CODE;
				handler.sendMessage(m);
			}else{
				Message m = new Message();
				m.what = WHAT_INVALID_CODE;
				handler.sendMessage(m);
			}
		}
	}

	
	/**
	 * 设置imageview图片,
	 * resId为原始图片id。
	 * @param context
	 * @param imageView
	 * @param resId
	 */
	public void setImageFromRaw(Context context, ImageView imageView, int resId) {
		// RGB_565 stores two bytes per pixel with no alpha, half the size of ARGB_8888. The
		// purgeable flags let the system reclaim the decoded pixel memory.
		BitmapFactory.Options opt = new BitmapFactory.Options(); 
		opt.inPreferredConfig = Bitmap.Config.RGB_565; 
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(resId); 
		try {
			imageView.setImageBitmap(BitmapFactory.decodeStream(is,null,opt));
		} finally {
			// The stream is closed even when decoding throws. A failure to close is ignored.
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Forwards to StartActivity and finishes. No layout is set and no views are injected on
        // this path.
        Intent intent=new Intent();
        intent.setClass(InvitationActivity.this, StartActivity.class);
        startActivity(intent);
        finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with JPushInterface.onPause in onPause, so the push SDK sees each time this
		// screen is shown and hidden.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

}
