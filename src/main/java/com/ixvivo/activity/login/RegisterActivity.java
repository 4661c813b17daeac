/*
 * Registers a new account from a phone number, SMS code, nickname, password and optional invite
 * code, then starts an automatic login. getMessageCode posts the phone number to the message
 * service. startCountdown schedules countdownTask on a one-second Timer, and updateCountdown swaps
 * the send button for a countdown label and back again. register runs validateInput to build
 * userInfo and posts it as JSON; processHttpResponse decrypts the returned user, stores it in
 * App.currentUser and preferences, and calls loginAfterRegister. The autoLogin flag, which only
 * loginAfterRegister sets, decides whether finish keeps App.currentUser.
 */
package com.ixvivo.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.setting.ConfigActivity;
import com.ixvivo.bean.AsopUserExt;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.dialog2.LoadingProgressDialog;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.LoginUtils;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseFragmentActivity {

	/**
	 * Sent as the type body parameter of the auth-code request.
	 */
	public static final int DEFAULT_TYPE = 1;

	/**
	 * Length of the resend countdown in seconds, and also the value updateCountdown compares
	 * against to tell a fresh start from a running count.
	 */
	public static final int COUNTDOWN_SECONDS = 60;

	@ViewInject(R.id.id_btn_code)
	Button sendCodeButton;
	@ViewInject(R.id.id_btn_register_complete)
	Button completeButton;
	@ViewInject(R.id.text_register_phone)
	EditText phoneEdit;
	@ViewInject(R.id.text_register_code)
	EditText codeEdit;
	@ViewInject(R.id.text_register_password)
	EditText passwordEdit;
	@ViewInject(R.id.two_text_register_password)
	EditText twopasswordEdit;
	@ViewInject(R.id.text_register_nickname)
	EditText nickNameEdit;
	@ViewInject(R.id.text_register_invite)
	EditText inviteEdit;

	@ViewInject(R.id.text_register_code_time)
	Button codeTimeBtn;

	@ViewInject(R.id.yhxy_choose_img)
	ImageView yhxyimg;

	/**
	 * Seconds left on the resend countdown; it goes down past zero to -1 before updateCountdown
	 * resets it.
	 */
	int countdownSeconds;
	Timer countdownTimer;
	@ViewInject(R.id.text_me_empty_titleBar)
	TextView titleName;

	/**
	 * Number of startCountdown calls; zero means the Timer has not been created yet.
	 */
	int timerStartCount = 0;
	/**
	 * Set only by loginAfterRegister; finish clears App.currentUser unless it is true.
	 */
	private boolean autoLogin = false;

	Handler handler = new RegisterHandler(this);

	/**
	 * True while the agreement image shows ic_unselect; validateInput refuses to register while it
	 * is true, so the agreement starts out accepted.
	 */
	boolean agreeselected = false;

	/**
	 * A single task instance, and a TimerTask can be scheduled only once, so startCountdown
	 * creates the Timer only on its first call.
	 */
	TimerTask countdownTask = new CountdownTask(this);

	@OnClick(R.id.btn_back)
	private void onBackClick(View v) {
		gotoBack();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ViewUtils.inject, which looks up the @ViewInject fields in
		// it; titleName is used only after injection.
		setContentView(R.layout.activity_register);
		StatusBarUtil.setColor(this,this.getResources().getColor(R.color.status_bar_color),30);
		ViewUtils.inject(this);
		context = getApplicationContext();
		dialog = new LoadingProgressDialog(this, "正在加载中", R.drawable.frame_ixvivo);
		titleName.setText(getResources().getString(R.string.btnRegisterName));
		initInfo();
		initViews();
	}


	/**
	 * Resets the count to 60 on every call, but creates and schedules the daemon Timer, with a
	 * 1000 ms delay and period, only the first time; later calls reuse the running timer.
	 */
	public void startCountdown() {
		countdownSeconds = COUNTDOWN_SECONDS;
		if (timerStartCount == 0) {
			countdownTimer = new Timer(true);
			countdownTimer.schedule(countdownTask, 1000, 1000);
		}
		timerStartCount = timerStartCount + 1;
	}

	/**
	 * Trace: right after startCountdown the count is 60, so the else branch shows codeTimeBtn and
	 * hides sendCodeButton, and the decrement leaves 59. Later ticks label the button from 59 down
	 * to 0. At 0 the send button returns as 重新获取 and the count drops to -1, which the next tick
	 * resets to 60.
	 */
	public void updateCountdown() {
		if (countdownSeconds < COUNTDOWN_SECONDS) {
			if (countdownSeconds < 0) {
				countdownSeconds = COUNTDOWN_SECONDS;
			}
			codeTimeBtn.setText("重新发送(" + countdownSeconds + ")");
			if (countdownSeconds <= 0 && timerStartCount > 0) {
				codeTimeBtn.setVisibility(View.GONE);
				sendCodeButton.setVisibility(View.VISIBLE);
				sendCodeButton.setText("重新获取");
			}

		} else {
			if (countdownSeconds > 0) {
				countdownSeconds = COUNTDOWN_SECONDS;

				codeTimeBtn.setVisibility(View.VISIBLE);
				sendCodeButton.setVisibility(View.GONE);
			}
		}
		countdownSeconds--;
	}

	@OnClick(R.id.yhxy_choose_img)
	private void onAgreementImageClick(View v) {
		// Toggles the flag together with its image; tapping the text beside the image runs the
		// same toggle.
		if (!agreeselected) {
			yhxyimg.setBackgroundResource(R.drawable.ic_unselect);
			agreeselected = true;
		} else {
			yhxyimg.setBackgroundResource(R.drawable.ic_select_success);
			agreeselected = false;
		}
	}

	@OnClick(R.id.yhxy_choose_text)
	private void onAgreementTextClick(View v) {
		if (!agreeselected) {
			yhxyimg.setBackgroundResource(R.drawable.ic_unselect);
			agreeselected = true;
		} else {
			yhxyimg.setBackgroundResource(R.drawable.ic_select_success);
			agreeselected = false;
		}
	}

	@OnClick(R.id.yhxy_choose_agreement)
	private void onViewAgreementClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("lookyhxy", "lookyhxy");
		intent.setClass(this, ConfigActivity.class);
		startActivity(intent);
	}


	/**
	 * 获取验证码
	 *
	 */
	@OnClick(R.id.id_btn_code)
	public void getMessageCode(View v) {
		// Skips the request when ImageUtil.elapsedLessThan reports opTime within 5000 ms;
		// otherwise it stamps opTime, which register also checks with a 2000 ms window.
		if(ImageUtil.elapsedLessThan(opTime, 5000L)) {
			return;
		}else{
			opTime = System.currentTimeMillis();
		}
		String phoneStr = phoneEdit.getText().toString();
		// Only the length is checked, so any 11-character entry passes.
		if (StringUtils2.isEmpty(phoneStr) || phoneStr.length() != 11) {
			toastForDebug("手机格式非法！");
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("phone", phoneStr);
		params.addBodyParameter("type", DEFAULT_TYPE+"");
		// method goes in the query string, while phone, type and ver go in the body of the POST to
		// ApiConfig.MSG_PATH; SendCodeCallback handles the reply.
		params.addQueryStringParameter("method", "loadAuthCode");

		// A 30000 ms timeout is passed both to the constructor and to configTimeout.
		HttpUtils httpUtils = new HttpUtils(30000);
		httpUtils.configTimeout(30000);
		params.addBodyParameter("ver","2.3.0");
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.MSG_PATH, params,
				new SendCodeCallback(this));
	}

	/**
	 * Marks the session as auto-login so finish keeps App.currentUser, then starts the session
	 * check with an empty parameter map.
	 */
	protected void loginAfterRegister() {
		autoLogin = true;
		Map<String, Object> afterRegIntentParams = new HashMap<String, Object>();
		autoLoginForCheckSession(afterRegIntentParams);
	}

	/**
	 * Ignores the parameter map and shows the registration-success popup anchored on the password
	 * field.
	 */
	@Override
	protected void processLoginForSession(Map<String, Object> afterRegIntentParams) {
		showRoundCornerDialog(getApplicationContext(), passwordEdit);
	}

	@Override
	public void showRoundCornerDialog(final Context context, final View view) {
		// Inflates with the context passed in, which processLoginForSession supplies as the
		// application context.
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.register_success_dialog_fragment, null, false);

		dialogView.setBackgroundResource(R.drawable.rounded_corners_view);

		// Dims the activity behind the popup to half opacity.
		setBackgroundAlpha(0.5f);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The popup takes 90% of the screen width, so 1080 px gives 972 px; its height wraps the
		// content and the window is not focusable.
		int width = (int) (dm.widthPixels * 0.9);
		final PopupWindow popupWindow = new PopupWindow(dialogView, width, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		/** 设置圆角背景 **/
		popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.rounded_corners_pop));

		ImageView mImageView = (ImageView) dialogView.findViewById(R.id.btn_confirm_dialog_close);
		// The close, later and now buttons each get this activity and the popupWindow.
		mImageView.setOnClickListener(new CloseDialogClickListener(this, popupWindow));

		Button laterGo = (Button) dialogView.findViewById(R.id.btn_later_go);
		laterGo.setOnClickListener(new LaterGoClickListener(this, popupWindow));

		Button nowGo = (Button) dialogView.findViewById(R.id.btn_now_go);
		nowGo.setOnClickListener(new NowGoClickListener(this, popupWindow));
		// Centered on screen; view only supplies the window token.
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

	}

	@OnClick(R.id.id_btn_register_complete)
	public void register(View v) {
		// Cleared first so that a failed or rejected attempt leaves no user behind;
		// processHttpResponse sets it again on success.
		App.currentUser = null;
		if(ImageUtil.elapsedLessThan(opTime, 2000L)) {
			return;
		}else{
			opTime = System.currentTimeMillis();
		}

		if (!validateInput()) {
			return;
		}

		// collegeId is forced to null before userInfo is copied into the AsopUserExt; a copy
		// failure is only printed, and the request is still sent.
		userInfo.setCollegeId(null);
		AsopUserExt user = new AsopUserExt();
		try {
			BeanUtils.copyProperties(userInfo, user);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The user is serialized to JSON and sent as the userInfo condition of the register method
		// at ApiConfig.SECURITY_BASE_PATH, with no extra data.
		String conditionJson = JSON.toJSONString(user);
		HttpRequestBean requestBean = new HttpRequestBean();
		requestBean.setMethod("register");
		requestBean.setHttpUrl(ApiConfig.SECURITY_BASE_PATH);
		requestBean.setCondition(conditionJson);
		requestBean.setConditionName("userInfo");
		String requestExtraData = null;
		httpRequest(requestBean, requestExtraData);

		// Shows the loading dialog that processHttpResponse and processOnFailure dismiss.
		showDialog();

	}

	/**
	 * Checks the fields in a fixed order (phone, code, nickname, password, confirmation,
	 * agreement) and stops at the first failure with a toast; the first four checks also move
	 * focus to the bad field. userInfo is rebuilt on each call and filled as fields pass, so it is
	 * complete only when this returns true.
	 */
	private boolean validateInput() {
		boolean validateFlag = false;
		userInfo = new UserInfo();
		String phoneStr = phoneEdit.getText().toString();
		if (StringUtils2.isEmpty(phoneStr)) {
			toastForDebug("请填写手机号码！");
			phoneEdit.requestFocus();
		} else if (phoneStr.length() != 11) {
			toastForDebug("手机号码格式不正确！");
			phoneEdit.requestFocus();
		} else {
			userInfo.setPhone(phoneStr);
			String codeStr = codeEdit.getText().toString();
			if (StringUtils2.isEmpty(codeStr)) {
				toastForDebug("请填写验证码！");
				codeEdit.requestFocus();
			} else {
				userInfo.setYanzhengCode(codeStr);
				String nickNameStr = nickNameEdit.getText().toString();
				if (StringUtils2.isEmpty(nickNameStr)) {
					toastForDebug("请填写昵称！");
					nickNameEdit.requestFocus();
				} else if (StringUtils2.getDisplayLength(nickNameStr) > 12) {
					toastForTip("用户昵称最多12个字符（或6个汉字）！");
					nickNameEdit.requestFocus();
				} else if (!StringUtils2.isValidIdentifier(nickNameStr)) {
					toastForTip("用户昵称只支持汉字、字母、数字、-和_");
					nickNameEdit.requestFocus();
				} else {
					// Newlines are stripped from the nickname before it is stored.
					String cleannick = nickNameStr.replaceAll("\n","");
					userInfo.setNickName(cleannick);
					String passwordStr = passwordEdit.getText().toString();
					if (StringUtils2.isEmpty(passwordStr)) {
						toastForDebug("请填写密码！");
						passwordEdit.requestFocus();
					} else if (passwordStr.length() < 6) {
						toast("密码长度最小为6位！");
						passwordEdit.requestFocus();
					} else {
						String oneTwoPwdStr = twopasswordEdit.getText().toString();
						if (StringUtils2.isEmpty(oneTwoPwdStr)) {
							toast("请二次填写密码！");
						} else if (!oneTwoPwdStr.equals(passwordStr)) {
							toast("二次密码不一致！");
						} else if (agreeselected) {
							toast("请选择用户协议");
						} else {
							// The password is stored already encoded by LoginUtils.encode; the
							// invite code is optional and may be empty.
							userInfo.setPassword(LoginUtils.encode(passwordStr));
							userInfo.setInviteCode(inviteEdit.getText().toString());

							validateFlag = true;
						}

					}
				}
			}
		}
		return validateFlag;
	}

	private void initViews() {
	}

	@Override
	protected void onDestroy() {
		// Cancels the daemon Timer so countdown ticks stop once the activity is gone; the timer
		// exists only if startCountdown ran.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo, String requestTag) {
		// The response is JSON whose error field holds the status: 0 means success, 301 to 304 map
		// to their own messages, and anything else, including a missing field, shows code500.
		String serviceResponse = responseInfo.result;
		Map<String, Object> jsonMap = JSON.parseObject(serviceResponse);
		String httpStatusCode = jsonMap.containsKey("error") ? jsonMap.get("error").toString() : "";
		if ("0".equals(httpStatusCode)) {
			String content = jsonMap.containsKey("content") ? jsonMap.get("content").toString() : "";
			// On success with empty content, the only effect is that the dialog is dismissed at
			// the end.
			if (!StringUtils2.isEmpty(content)) {
				// setCryptPassword runs before CryptUtils decrypts content into an AsopUser.
				setCryptPassword();
				AsopUser user = JSON.parseObject(CryptUtils.decrypt(content), AsopUser.class);
				try {
					// Server fields are copied over userInfo, which becomes App.currentUser. The
					// raw response, the phone as login name and userInfo's password are saved to
					// preferences before the auto-login starts.
					BeanUtils.copyProperties(user, userInfo);
					App.currentUser = userInfo;
					PreferenceUtils.putString(context, "userInfo", responseInfo.result);
					PreferenceUtils.putString(context, "loginName", userInfo.getPhone());
					PreferenceUtils.putString(context, "password", userInfo.getPassword());

					loginAfterRegister();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// finally dismisses the dialog even when the copy throws; it is dismissed
					// again after the branch chain.
					dismissDialog();
				}
			}
		} else if ("301".equals(httpStatusCode)) {
			toastForTip(getResources().getString(R.string.code301));
		} else if ("302".equals(httpStatusCode)) {
			toastForTip(getResources().getString(R.string.code302));
		} else if ("303".equals(httpStatusCode)) {
			toastForTip(getResources().getString(R.string.code303));
		} else if ("304".equals(httpStatusCode)) {
			toastForTip(getResources().getString(R.string.code304));
		} else {
			toastForTip(getResources().getString(R.string.code500));
		}
		dismissDialog();
	}

	/**
	 * Network-level failure: shows the registration error and dismisses the loading dialog.
	 */
	@Override
	protected void processOnFailure(HttpException error, String msg, String requestTag) {
		// 注册失败返回
		toast(getResources().getString(R.string.registerError));
		dismissDialog();
	}

	/**
	 * Leaving without the auto-login path drops any user a successful response stored, so
	 * App.currentUser does not stay set for an unfinished login.
	 */
	@Override
	public void finish() {
		super.finish();
		if (!autoLogin) {
			App.currentUser = null;
		}

	}

}
