/*
 * First register step of NewRegisterActivity. sendCode asks for an SMS code of type "1" for an
 * 11-character phone number. When "next" is pressed, validateInput checks phone, code and a
 * password of at least 6 characters. If all pass, it stores the phone, code and encoded password
 * in the inherited userInfo. That userInfo then becomes App.currentUser, and the OnTwoListener
 * moves the flow on.
 */
package com.ixvivo.activity.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.bean.RemoteMsgInfo;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.LoginUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * First register step of NewRegisterActivity: phone, SMS code and password. They go into the user
 * that RegisterFragmentFour registers, then OnTwoListener shows that last step.
 */
public class RegisterFragmentTwo extends BaseFragement {

	EditText phoneEdit;
	EditText codeEdit;
	EditText passwordEdit;
	Button sendCodeButton;
	private OnTwoListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_register_two, container, false);
		phoneEdit = (EditText) rootView.findViewById(R.id.text_register_phone);
		codeEdit = (EditText) rootView.findViewById(R.id.text_register_code);
		passwordEdit = (EditText) rootView.findViewById(R.id.text_register_password);
		sendCodeButton = (Button) rootView.findViewById(R.id.id_btn_code);
		sendCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendCode();
			}
		});
		rootView.findViewById(R.id.btn_register_phone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validateInput()) {
					// App.currentUser is set to the same userInfo object, so the later step sees
					// the fields filled in here.
					App.currentUser = userInfo;
					// setListener must have been called before this button can be pressed.
					listener.onStepThreeNext();
				}
			}
		});
		initInfo();
		return rootView;
	}

	private void sendCode() {
		String phoneStr = phoneEdit.getText().toString();
		if (StringUtils2.isEmpty(phoneStr) || phoneStr.length() != 11) {
			toastForDebug("手机格式非法！");
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", phoneStr);
		// The code is requested as type "1".
		params.addBodyParameter("type", "1");
		params.addQueryStringParameter("method", "loadAuthCode");
		params.addBodyParameter("ver", "2.3.0");
		// 30000 is the request timeout in milliseconds.
		new HttpUtils(30000).send(HttpRequest.HttpMethod.POST, ApiConfig.MSG_PATH, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						RemoteMsgInfo msgInfo = JSON.parseObject(responseInfo.result, RemoteMsgInfo.class);
						// Only an error of "0" counts as sent; the failure text goes through
						// toastForDebug, while the success text uses toast.
						if ("0".equals(msgInfo.getError())) {
							toast("验证码已发送");
						} else {
							toastForDebug("验证码发送失败");
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						toast("验证码接口异常");
					}
				});
	}

	private boolean validateInput() {
		String phoneStr = phoneEdit.getText().toString();
		String codeStr = codeEdit.getText().toString();
		String passwordStr = passwordEdit.getText().toString();
		// Checks run in order and stop at the first failure, which also moves the focus to that
		// field; an empty phone leaves the code and password unchecked.
		if (StringUtils2.isEmpty(phoneStr) || phoneStr.length() != 11) {
			toastForDebug("手机号码格式不正确！");
			phoneEdit.requestFocus();
		} else if (StringUtils2.isEmpty(codeStr)) {
			toastForDebug("请填写验证码！");
			codeEdit.requestFocus();
		} else if (passwordStr.length() < 6) {
			toast("密码长度最小为6位！");
			passwordEdit.requestFocus();
		} else {
			// userInfo is changed only when every check passes, so a rejected form leaves it as it
			// was.
			userInfo.setPhone(phoneStr);
			userInfo.setYanzhengCode(codeStr);
			// Only the encoded form of the password is kept on the user.
			userInfo.setPassword(LoginUtils.encode(passwordStr));
			return true;
		}
		return false;
	}

	public void setListener(OnTwoListener listener) {
		this.listener = listener;
	}

	/**
	 * Callback to the hosting screen, raised once the phone, code and password are valid and
	 * stored.
	 */
	public interface OnTwoListener {
		void onStepThreeNext();
	}
}
