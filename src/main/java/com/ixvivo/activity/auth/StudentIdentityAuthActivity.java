/*
 * Hosts student identity verification. The step-two form and two search fragments, one for
 * universities and one for colleges, share one container. They are swapped by hide and show
 * transactions, and every transaction is added to the back stack. The form calls back through the
 * implemented interfaces to open a search, and a pick returns the selection to the form.
 * Submission copies the current user, marks it validated and posts it. The response handler
 * decrypts the returned user, persists it, sets the auth flag and shows a success popup, or
 * branches on the error code.
 */
package com.ixvivo.activity.auth;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.MainActivity;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.search.CollegeSearchListener;
import com.ixvivo.activity.search.SearchCollegeFragment;
import com.ixvivo.activity.search.SearchPickCallback;
import com.ixvivo.activity.search.SearchUniversityFragment;
import com.ixvivo.activity.setting.ModifyUserInfoActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.College;
import com.ixvivo.bean.University;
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

import java.util.HashMap;
import java.util.Map;

public class StudentIdentityAuthActivity extends BaseFragmentActivity 
implements PageCallback, ReloadCallback, AuthResultCallback, SubmitCallback, RetryCallback, SearchPickCallback, CollegeSearchListener {
	
	private boolean uploadFlag = false;
	
	private StudentFragmentStepTwo stepTwoFragment;
	int containerId;	/** 布局容器的ID, 用于添加fragment */
	/**
	 * Holds the isUserInfo extra. Only the literal userInfo makes leaving the form open
	 * ModifyUserInfoActivity and finish; null or anything else goes to MainActivity.
	 */
	String fromSource;
	/**
	 * These flags record whether a fragment is already in the container, so later transitions use
	 * show rather than add. stepTwoShown is set only in onCreate; universityShown and collegeShown
	 * are set when their search first opens.
	 */
	private boolean stepTwoShown = false;
	private boolean universityShown = false;
	private boolean collegeShown = false;
	
	private SearchUniversityFragment universityFragment;
	private SearchCollegeFragment collegeFragment;
	
	private Handler uiHandler = new StudentAuthHandler(this);

	/**
	 * Sets the layout, loading dialog and context. On a fresh start it adds the form with this
	 * activity wired as navigation, submit, college-picker and step callback. When
	 * savedInstanceState is non-null, no transaction runs and stepTwoFragment stays null until a
	 * callback creates it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_student_identity);
		containerId = R.id.center_facade;
		dialog = new LoadingDialog(this, "正在加载中", R.anim.animation_loading);
		// context is used later for preference writes and for the AlertDialog in
		// processHttpResponse.
		context = this;
		
		if(savedInstanceState == null){
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			if(stepTwoFragment == null){
				stepTwoFragment = new StudentFragmentStepTwo();
				stepTwoFragment.setNavigationListener(StudentIdentityAuthActivity.this);
				stepTwoFragment.setSubmitListener(StudentIdentityAuthActivity.this);
				stepTwoFragment.setCollegePicker(StudentIdentityAuthActivity.this);
				stepTwoFragment.setStepCallback(StudentIdentityAuthActivity.this);
				fragmentTransaction.add(containerId, stepTwoFragment, AppConstants.STEP_TWO_TAG);
			} else {
				fragmentTransaction.show(stepTwoFragment);
			}
			fragmentTransaction.addToBackStack((String) null);
			fragmentTransaction.commit();
			stepTwoShown = true;
		}
		
		// Read after the fragment setup; it is null when the extra is absent, which selects the
		// MainActivity path.
		fromSource = getIntent().getStringExtra("isUserInfo");
	}

	/**
	 * Returns from the college search to the form. It hides the college fragment and shows or adds
	 * the form. A null college, sent by backToStepTwoFromCollege and by Back, returns without
	 * touching the form's college.
	 */
	@Override
	public void showStepTwoWithCollege(College selectedCollege) {
		// A form created lazily here gets navigation, submit and college-picker listeners;
		// setStepCallback is called only in onCreate.
		if(stepTwoFragment == null){
			stepTwoFragment = new StudentFragmentStepTwo();
			stepTwoFragment.setNavigationListener(this);
			stepTwoFragment.setSubmitListener(this);
			stepTwoFragment.setCollegePicker(this);
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if(collegeFragment != null){
			transaction.hide(collegeFragment);
		}
		// stepTwoShown separates a form already in the container, which is shown, from one not yet
		// added, which is added under STEP_TWO_TAG.
		if(stepTwoShown){
			transaction.show(stepTwoFragment);
		} else {
			transaction.add(containerId, stepTwoFragment, AppConstants.STEP_TWO_TAG);
		}
		
		// The college is set on the fragment object directly; the transaction only changes
		// visibility.
		if(selectedCollege != null){
			stepTwoFragment.setSelectedCollege(selectedCollege);
		}
		transaction.addToBackStack((String) null);
		transaction.commit();
	}

	/**
	 * Same pattern as showStepTwoWithCollege, but for the university search: universityFragment is
	 * hidden instead. A null university leaves both university and college on the form unchanged.
	 */
	@Override
	public void showStepTwoWithUniversity(University selectedUniversity) {
		if(stepTwoFragment == null){
			stepTwoFragment = new StudentFragmentStepTwo();
			stepTwoFragment.setNavigationListener(this);
			stepTwoFragment.setSubmitListener(this);
			stepTwoFragment.setCollegePicker(this);
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if(universityFragment != null){
			transaction.hide(universityFragment);
		}
		if(stepTwoShown){
			transaction.show(stepTwoFragment);
		} else {
			transaction.add(containerId, stepTwoFragment, AppConstants.STEP_TWO_TAG);
		}
		
		if(selectedUniversity != null){
			stepTwoFragment.setSelectedUniversity(selectedUniversity);
			/** 拾取的是另一个大学, 需要清空College */
			stepTwoFragment.clearCollege();	
		}
		transaction.addToBackStack((String) null);
		transaction.commit();
	}

	@Override
	public void backToStepTwoFromCollege() {
		showStepTwoWithCollege((College) null);
	}

	/**
	 * Handles a college query. It creates the college search fragment once, stores the keyword,
	 * hides the form and shows the search. collegeShown then makes later queries reuse the added
	 * fragment through show.
	 */
	@Override
	public void onResult(String query) {
		if(collegeFragment == null){
			collegeFragment = new SearchCollegeFragment();
			collegeFragment.setListener(this);
		}
		collegeFragment.setKeyword(query);
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if(stepTwoFragment != null){
			transaction.hide(stepTwoFragment);
		}
		if(collegeShown){
			transaction.show(collegeFragment);
		} else {
			transaction.add(containerId, collegeFragment, "SearchCollegeFragment");
		}
		
		// searchColleges is called on the fragment object before the transaction runs, since
		// commit only schedules the change.
		collegeFragment.searchColleges(query);
		transaction.addToBackStack((String) null);
		transaction.commit();
		collegeShown = true;
	}

	@Override
	public void onLoaded() {
		
	}

	@Override
	public void onReload() {
		jump2Page(MainActivity.class);
	}
	
	/**
	 * This callback opens the university search. It hides the form, shows the search fragment or
	 * adds it the first time, and records that in universityShown.
	 */
	@Override
	public void onDismiss() {
		if(universityFragment == null){
			universityFragment = new SearchUniversityFragment();
			universityFragment.setListener(this);
		}
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if(stepTwoFragment != null){
			fragmentTransaction.hide(stepTwoFragment);
		}
		if(universityShown){
			fragmentTransaction.show(universityFragment);
		} else {
			fragmentTransaction.add(containerId, universityFragment, "SearchUniversityFragment");
		}
		
		fragmentTransaction.addToBackStack((String) null);
		fragmentTransaction.commit();
		universityShown = true;
	}

	@Override
	public void backToStepTwoFromUniversity() {
		showStepTwoWithUniversity((University) null);
	}

	/**
	 * Works in two phases. If either form popup is open, this call only closes both, nulls them
	 * and restores alpha. Only when neither is open does it navigate: to ModifyUserInfoActivity
	 * with finish when fromSource is userInfo, otherwise to MainActivity without finishing.
	 */
	@Override
	public void onSubmit() {
		if(stepTwoFragment.roundCornerPopup != null || stepTwoFragment.pickPopup != null){
			if(stepTwoFragment.roundCornerPopup != null){
				stepTwoFragment.roundCornerPopup.dismiss();
			}
			// Both fields are nulled even when already null, so the next call takes the navigation
			// branch.
			stepTwoFragment.roundCornerPopup = null;
			if(stepTwoFragment.pickPopup != null){
				stepTwoFragment.pickPopup.dismiss();
			}
			stepTwoFragment.pickPopup = null;
			setBackgroundAlpha(1.0f);
		} else {
			if("userInfo".equals(fromSource)){
				jump2Page(ModifyUserInfoActivity.class);
				finish();
			} else {
				jump2Page(MainActivity.class);
			}
		}
	}

	/**
	 * Resubmits only while ImageUtil.loading is true; otherwise it shows a toast and sends
	 * nothing.
	 */
	@Override
	public void onRetry() {
        if(ImageUtil.loading){
        	submitIdentity();
        } else {
        	toast("学生证上传中！");
        }
	}
	
	protected void goToMainPage(){
		jump2Page(MainActivity.class);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	
	/**
	 * For Back, super.onKeyDown is never called and true is returned; every other key returns
	 * false. When the form is visible, Back acts like onSubmit. A visible search fragment returns
	 * to the form with nothing picked.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (stepTwoFragment != null && stepTwoFragment.isVisible()) {
				if(stepTwoFragment.roundCornerPopup != null || stepTwoFragment.pickPopup != null){
					if(stepTwoFragment.roundCornerPopup != null){
						stepTwoFragment.roundCornerPopup.dismiss();
					}
					stepTwoFragment.roundCornerPopup = null;
					if(stepTwoFragment.pickPopup != null){
						stepTwoFragment.pickPopup.dismiss();
					}
					stepTwoFragment.pickPopup = null;
					setBackgroundAlpha(1.0f);
				} else {
					if("userInfo".equals(fromSource)){
						jump2Page(ModifyUserInfoActivity.class);
						finish();
					} else {
						jump2Page(MainActivity.class);
					}
				}
			}
			
			if (universityFragment != null && universityFragment.isVisible()) {
				showStepTwoWithUniversity((University) null);
			}
			
			if (collegeFragment != null && collegeFragment.isVisible()) {
				showStepTwoWithCollege((College) null);
			}
			return true;
        }
		return false;
	}
	
	/**
	 * Reads App.currentUser into the inherited userInfo field and copies it into a fresh AsopUser.
	 * It posts that object as JSON under condition name userInfo with method perfect, then shows
	 * the loading dialog. processHttpResponse later works on that same userInfo object.
	 */
	public void submitIdentity(){
		userInfo = App.currentUser;
		if(canSubmit()){
			AsopUser submitInfo = new AsopUser();
			try {
				// A failed copy is only logged, and the request is still built from whatever was
				// copied.
				BeanUtils.copyProperties(userInfo, submitInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			/** 提交时, 认证状态总是为"已认证" */
			submitInfo.setIsValidate("1");	
			String tmp = JSON.toJSONString(submitInfo);
			HttpRequestBean request = new HttpRequestBean();
			request.setCondition(tmp);
			request.setConditionName("userInfo");
			request.setHttpUrl(ApiUrls.perfectInfoUrl);
			request.setMethod("perfect");
			httpRequest(request, null);
			showDialog();
		}
	}

	private boolean canSubmit(){
		return true;
	}
	
	/**
	 * Parses the reply into a map and branches on its error value. Code 0 with content stores the
	 * decrypted user, 310 and unmatched codes show a toast, 1000 triggers auto-login, and 315
	 * opens an AlertDialog with two listeners. The loading dialog is dismissed before any branch.
	 */
	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo,
			String method) {
		Map<String, Object> rtnMap = JSON.parseObject(responseInfo.result);
		// Both start empty, so a reply without an error key can never take the success branch.
		String errorCode = "", content = "";
		dismissDialog();
		if(rtnMap.containsKey("error")){
			errorCode = rtnMap.get("error").toString();
        }
		// A zero code with missing or empty content ends here, with no toast and no popup.
		if(!StringUtils2.isEmpty(errorCode) && "0".equals(errorCode)){
			if(rtnMap.containsKey("content")){
    			content = rtnMap.get("content").toString();
    		}
			if(!StringUtils2.isEmpty(content)){
				setCryptPassword();
				String userInfoJsonStr = CryptUtils.decrypt(content);
				AsopUser tmpInfo = JSON.parseObject(userInfoJsonStr, AsopUser.class);
				try {
					// The avatar file is moved while userInfo still holds the submitted data, so
					// the name uses the submitted phone: phone P gives P.png in
					// ImageUtil.userInfoDir.
					if(!StringUtils2.isEmpty(userInfo.getAvatarSrc())){
						ImageUtil.moveFile(userInfo.getAvatarSrc(), ImageUtil.userInfoDir, userInfo.getPhone() + ".png");					
					}
					// The decrypted fields are copied into the same object App.currentUser
					// referenced at submit time.
					BeanUtils.copyProperties(tmpInfo, userInfo);
					App.currentUser = userInfo;
					// The raw decrypted JSON is cached, while avatar, login name and password are
					// stored under their own keys from the merged object.
					PreferenceUtils.put(context, "userInfo", userInfoJsonStr);
					PreferenceUtils.put(context, "avatarSrc", userInfo.getAvatarSrc());
					PreferenceUtils.put(context, "loginName", userInfo.getPhone());
					PreferenceUtils.put(context, "password", userInfo.getPassword());
					/** 设置认证状态为已认证 */
					AppConstants.authFlag = 1;
					/** 显示"认证成功"对话框*/
					showRoundCornerDialog(getApplicationContext(), findViewById(R.id.center_facade));
				} catch (Exception e) {
					// A failure partway leaves earlier moves and preference writes in place and
					// skips the success popup.
					e.printStackTrace();
					toastForTip(getResources().getString(R.string.http_unkownError));
				}
			}
		} else if("310".equals(errorCode)){
			toastForTip(getResources().getString(R.string.http_notexist));
		} else if(1000 == StringUtils2.parseIntOrZero(errorCode)){
			/** session校验失败, 自动登录 */
			Map<String, Object> requestCache = new HashMap<String, Object>();
			// The cache is empty; processLoginForSession ignores it and resubmits from
			// App.currentUser.
			autoLoginForCheckSession(requestCache);
		} else if("315".equals(errorCode)){
			/** 该学生证已经被注册 */
			new AlertDialog.Builder(context).setMessage("倒霉TAT，该学生证号已经被您的同学注册！")
				.setNegativeButton("重新填写", new StudentAuthNoOpListener(this)) 
				.setPositiveButton("申诉", new StudentAuthFeedbackListener(this)).create().show();
		} else {
			toastForTip(getResources().getString(R.string.http_unkownError));
		}
	}

	@Override
	protected void processLoginForSession(Map<String, Object> requestCache) {
		submitIdentity();
	}

	@Override
	protected void processOnFailure(HttpException error, String msg,
			String method) {
		// On transport failure it shows a toast and closes the loading dialog; nothing is retried.
		toastForTip(getResources().getString(R.string.http_unkownError));
		dismissDialog();
	}
	
	/**
	 * Builds the success popup at 80% of screen width and centres it over rootView; for example,
	 * 1080 px gives 864 px. It first dims the window to alpha 0.5. Its button runs
	 * StudentAuthSuccessClickListener with this popup, and StudentAuthDismissListener runs on
	 * every dismissal.
	 */
	@Override
	public void showRoundCornerDialog(Context context, View rootView){
		// Inflates through the passed context, which processHttpResponse supplies as the
		// application context.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
		View cornorView = inflater.inflate(R.layout.student_authsuccess_popup, null, false);
		cornorView.setBackgroundResource(R.drawable.shape_rectangular_round_corner);
		setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		int maxWidth = (int) (dm.widthPixels * 0.8);
		final PopupWindow roundCornerPopup = new PopupWindow(cornorView, maxWidth, LayoutParams.WRAP_CONTENT, true);
		roundCornerPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_authsuccess_popup));
		RelativeLayout button = (RelativeLayout) cornorView.findViewById(R.id.idAuth_success);
		button.setOnClickListener(new StudentAuthSuccessClickListener(this, roundCornerPopup));
		roundCornerPopup.setFocusable(true);
		roundCornerPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_zhanwei));
		// With focus, outside touch and a background set, a tap outside closes the popup, and that
		// still runs the dismiss listener.
		roundCornerPopup.setOutsideTouchable(true);
		roundCornerPopup.setOnDismissListener(new StudentAuthDismissListener(this));
		roundCornerPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
	}
}
