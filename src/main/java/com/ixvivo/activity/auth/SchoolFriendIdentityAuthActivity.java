/*
 * Hosts step one of the school-friend flow and submits the collected profile. onCreate adds
 * SchoolFriendFragmentStepOne to the container, or after recreation finds it by tag, and registers
 * itself as its BackListener; once step one saves, onBack shows a confirmation popup.
 * submitUserInfo turns App.currentUser into an AsopUser, hands it as JSON with the avatar file to
 * the inherited httpRequest, and shows the loading dialog. processHttpResponse reads the error
 * code, and on success decrypts the returned user, stores login data in preferences and opens
 * LoginActivity; code 1000 starts an automatic login whose processLoginForSession hook submits
 * again.
 */
package com.ixvivo.activity.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.MainActivity;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.config.AppConstants;
import com.ixvivo.dialog2.LoadingDialog;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 校园友认证信息
 * 
 */
public class SchoolFriendIdentityAuthActivity extends BaseFragmentActivity implements BackListener {
	
	/** 步骤一页面 */
	private SchoolFriendFragmentStepOne stepOneFragment;
	
	// 控件
	int containerId;

	Handler handler = new SchoolFriendIdentityHandler(this);
	
	private boolean canSubmit() {
		boolean canSubmit = true;

		return canSubmit;
	}

	/** Fragment回调处理，主要处理根据步骤进行相应处理 */
	@Override
	public void onBack() {
		// Called by step one only after a successful save; the popup is anchored on the fragment
		// container.
		showRoundCornerDialog( getApplicationContext(), findViewById(R.id.school_friend_identity_container) );
	}

	/** 跳转主页面 */
	protected void goMain() {
		jump2Page(MainActivity.class);
	}

	/** 提交用户认证信息 */
	public void submitUserInfo() {
		// Reads what step one stored in App.currentUser; step one requires its avatar path to be
		// non-empty for the file attached below.
		userInfo = App.currentUser;
		if (!canSubmit()) {
			return;
		}

		AsopUser user = new AsopUser();
		try {
			// If copying throws, the error is only printed and the request is still sent with the
			// AsopUser as it stands.
			BeanUtils.copyProperties(userInfo, user);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String userStr = JSON.toJSONString(user);

		// The JSON goes under condition name "userInfo" with method "perfect", and the avatar file
		// goes under key "avatarImg".
		HttpRequestBean requestBean = new HttpRequestBean();
		requestBean.setCondition(userStr);
		requestBean.setConditionName("userInfo");
		requestBean.setMethod("perfect");
		requestBean.setHttpUrl(ApiUrls.perfectUrl);
		
		Map<String, File> paramFileMap = new HashMap<String, File>();
		paramFileMap.put("avatarImg", new File(userInfo.getAvatarSrc()));
		requestBean.setParamFileMap(paramFileMap);
		
		httpRequest(requestBean, null);
		// Closed again by processHttpResponse or processOnFailure.
		showDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_school_friend_user_info);
		dialog = new LoadingDialog(this, "正在加载中", R.anim.animation_loading);
		context = this;
		containerId = R.id.school_friend_identity_container;
		
		// Only a fresh start adds the fragment. After recreation the FragmentManager restores it,
		// so it is found by STEP_ONE_TAG and the listener, which a recreated fragment does not
		// keep, is set again.
		if (savedInstanceState == null) {
			stepOneFragment = new SchoolFriendFragmentStepOne();
			stepOneFragment.setListener(this);
			FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
			trans.add(containerId, stepOneFragment, AppConstants.STEP_ONE_TAG);
			trans.commit();
		} else {
			stepOneFragment = (SchoolFriendFragmentStepOne) getSupportFragmentManager().findFragmentByTag(AppConstants.STEP_ONE_TAG);
			stepOneFragment.setListener(this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.school_friend_dialog_user_info_content, menu);
		return true;
	}
	
	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo,
			String successString) {
		// 解析返回的Json数据
		String errorCode = "";
		String resultJson = responseInfo.result;
		Map<String, Object> responseMap = JSON.parseObject(resultJson);
		// A missing error key leaves errorCode empty, which never counts as success.
		if (responseMap.containsKey("error")) {
			errorCode = responseMap.get("error").toString();
		}

		// 成功
		if (!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)) {
			// Reached only for error "0"; with empty content nothing further happens except
			// closing the dialog at the end.
			String content = "";
			if (responseMap.containsKey("content")) {
				content = responseMap.get("content").toString();
			}

			if (!StringUtils2.isEmpty(content)) {
				// The crypt password is set before the content is decrypted into an AsopUser.
				setCryptPassword();
				String userJson = CryptUtils.decrypt(content);
				AsopUser resultUser = JSON.parseObject(userJson,AsopUser.class);
				try {
					// The avatar file is moved to ImageUtil.userInfoDir and named after the phone
					// before copyProperties runs.
					ImageUtil.moveFile(userInfo.getAvatarSrc(), ImageUtil.userInfoDir, userInfo.getPhone()+ ".png");
					BeanUtils.copyProperties(resultUser, userInfo);
					
					// 基本信息保存到shareprefence中
					App.currentUser = userInfo;
					// The raw response JSON, not the decrypted user, is stored under "userInfo";
					// the avatar path, the phone as login name and the password are stored
					// separately.
					PreferenceUtils.putString(context, "userInfo", resultJson);
					PreferenceUtils.putString(context, "avatarSrc", userInfo.getAvatarSrc());
					PreferenceUtils.putString(context, "loginName", userInfo.getPhone());
					PreferenceUtils.putString(context, "password", userInfo.getPassword());
					jump2Page(LoginActivity.class);// 跳转为完善信息并提交后跳转至登陆页面
				} catch (Exception e) {
					// A failure in the move, copy or preference writes shows the service error tip
					// instead of opening the login page.
					e.printStackTrace();
					toastForTip( getResources().getString(R.string.tip_error_service_data_error) );
				} finally {
					dismissDialog();
				}
			}
		} else if ("310".equals(errorCode)) {
			toastForTip( getResources().getString(R.string.tip_password_query_error) );
		} else if( 1000 == StringUtils2.parseIntOrZero(errorCode) ) {
			Map<String, Object> checkSessionMap = new HashMap<String, Object>();
			autoLoginForCheckSession( checkSessionMap );
		} else {
			toastForTip( getResources().getString(R.string.tip_error_service_data_error) );
		}
		
		dismissDialog();// 结束对话框
	}

	
	@Override
	protected void processLoginForSession(Map<String, Object> checkSessionMap) {
		submitUserInfo();
	}
	
	@Override
	protected void processOnFailure(HttpException error, String msg, String httpType) {
		// Network failures get the same generic tip and close the loading dialog.
		toastForTip( getResources().getString(R.string.tip_error_service_data_error) );// 提示信息
		dismissDialog();// 结束对话框
	}
	
	// fragment layout  , 加载的fragment布局文件
	@Override
	public void showRoundCornerDialog(Context context, View layout_father) {
		View mroot = null;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mroot = mInflater.inflate( R.layout.dialog_confirm_content, null, false);
		((TextView)mroot.findViewById(R.id.dialog_confirm_content_text)).setText("请再次确定所填写的内容为真实信息，我们将在24小时完成审核。");
		mroot.setBackgroundResource(R.drawable.rounded_corners_view);
		
		// 设置窗口透明度
		setBackgroundAlpha(0.50f);

		// 获取屏幕宽度
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The popup is 90% of the screen width and as tall as its content; on a 1080 px wide
		// screen that is 972 px.
		int popWindowWidth = (int) (metrics.widthPixels * 0.90);

		// 设置弹出窗体的宽和高
		PopupWindow popWindow = new PopupWindow(mroot, popWindowWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_corner_content));

		ImageView closeBtn = (ImageView)mroot.findViewById(R.id.dialog_confirm_content_close);
		 // The close icon's listener gets both this activity and the popup.
		 closeBtn.setOnClickListener(new SchoolFriendPopupCloseListener(this,popWindow));
		 
		popWindow.showAtLocation(layout_father, Gravity.CENTER, 0, 0);
	}}
