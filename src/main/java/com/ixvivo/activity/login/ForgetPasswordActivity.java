/*
 * Password reset in two steps. sendCode checks that the phone has 11 characters, then posts a
 * loadAuthCode request to ApiConfig.MSG_PATH with RegisterActivity.DEFAULT_TYPE. resetPassword
 * checks phone, code and password, and passes an AsopUser holding the encoded password to the base
 * class's saveUserInfo with save type "5". When the base class reports the result through
 * processReusltByCallBack, the screen closes.
 */
package com.ixvivo.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.bean.RemoteMsgInfo;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.dialog2.LoadingProgressDialog;
import com.ixvivo.util.LoginUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Forgotten password: an SMS code to the phone, then a new password, saved through the base
 * screen's reset ("resetPassword", save type "5").
 */
public class ForgetPasswordActivity extends BaseFragmentActivity {

	EditText phoneEdit;
	EditText codeEdit;
	EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		// The loading dialog is kept in the inherited dialog field.
		dialog = new LoadingProgressDialog(this, "正在加载中", R.drawable.frame_ixvivo);
		((TextView) findViewById(R.id.text_me_empty_titleBar)).setText("忘记密码");
		phoneEdit = (EditText) findViewById(R.id.text_register_phone);
		codeEdit = (EditText) findViewById(R.id.text_register_code);
		passwordEdit = (EditText) findViewById(R.id.text_register_password);
		((Button) findViewById(R.id.id_btn_code)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendCode();
			}
		});
		((Button) findViewById(R.id.id_btn_register_complete)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetPassword();
			}
		});
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void sendCode() {
		String phoneStr = phoneEdit.getText().toString();
		// Only the length is checked, so any 11 characters pass; "1380013800" (10 characters) is
		// rejected.
		if (StringUtils2.isEmpty(phoneStr) || phoneStr.length() != 11) {
			toastForDebug("手机格式非法！");
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", phoneStr);
		// The code type comes from RegisterActivity.DEFAULT_TYPE, while the register step asks for
		// type "1".
		params.addBodyParameter("type", RegisterActivity.DEFAULT_TYPE + "");
		params.addQueryStringParameter("method", "loadAuthCode");
		params.addBodyParameter("ver", "2.3.0");
		// 30000 is the request timeout in milliseconds.
		new HttpUtils(30000).send(HttpRequest.HttpMethod.POST, ApiConfig.MSG_PATH, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						RemoteMsgInfo msgInfo = JSON.parseObject(responseInfo.result, RemoteMsgInfo.class);
						// An error field of "0" means the code was sent; anything else, including
						// a missing field, reports failure.
						toastForDebug("0".equals(msgInfo.getError()) ? "验证码已发送" : "验证码发送失败");
					}

					@Override
					public void onFailure(HttpException e, String s) {
						toast("验证码接口异常");
					}
				});
	}

	private void resetPassword() {
		String phoneStr = phoneEdit.getText().toString();
		String codeStr = codeEdit.getText().toString();
		String passwordStr = passwordEdit.getText().toString();
		// The checks run in order and only the first failing one is shown: a bad phone hides any
		// code or password problems.
		if (StringUtils2.isEmpty(phoneStr) || phoneStr.length() != 11) {
			toastForDebug("手机号码格式不正确！");
		} else if (StringUtils2.isEmpty(codeStr)) {
			toastForDebug("请填写验证码！");
		} else if (passwordStr.length() < 6) {
			toast("密码长度最小为6位！");
		} else {
			AsopUser user = new AsopUser();
			user.setPhone(phoneStr);
			user.setYanzhengCode(codeStr);
			// Only the encoded form of the password goes into the request, never the typed text.
			user.setPassword(LoginUtils.encode(passwordStr));
			saveUserInfo(user, "5");
		}
	}

	@Override
	protected void processReusltByCallBack(AsopUser user) {
		finish();
	}
}
