/*
 * Runs the school or organisation real-name authentication screen. onCreate places the step-two
 * fragment in its container and registers this activity as its cancel, submit and error listener.
 * Submitting copies the current user, marks it validated and posts it as a "perfect" request. The
 * reply is decrypted, merged back into the shared userInfo and App.currentUser, saved to
 * preferences, and followed by a centered review-notice popup. A session-expired reply starts an
 * automatic login whose callback submits again, while back and error either leave for MainActivity
 * or close the fragment's open popups.
 */
package com.ixvivo.activity.auth;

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
import android.view.ViewGroup;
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
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.config.AppConstants;
import com.ixvivo.dialog.ConfirmDialogFragment;
import com.ixvivo.dialog2.LoadingDialog;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 机构学校实名认证
 */
public class OrgIdentityAuthActivity extends BaseFragmentActivity implements FinishCallback,RefreshCallback,ConfirmCallback,CancelCallback,SkipCallback,ErrorCallback{
	// step2放在哪个容器中
	private static final int STEP_TWO_CONTAINER=R.id.frame_container_two;
	ConfirmDialogFragment confirmDialog;
	private boolean fragmentShown=false;
	private boolean fragmentAdded=false;
	private boolean submitted=false;
	/** step2 Fragment*/
	private OrgFragmentStepTwo stepTwoFragment;
	private Handler handler=new OrgAuthHandler(this);
	/** 审核提示信息*/
	private final static String reviewNoticeMessage = "请再次确定所填写的内容为真实信息，我们将在24小时完成审核。";
	@Override
	public void onFinish() {
	
	
	}

	@Override
	public void onRefresh() {
	
	}

	@Override
	public void onConfirm() {
		// Shows the same review-notice popup that a successful submit shows, anchored on the
		// step-two container.
		showRoundCornerDialog(getApplicationContext(), findViewById(STEP_TWO_CONTAINER));
	}

	@Override
	public void onCancel() {
		jump2Page(MainActivity.class);
	}
	@Override
	public void onSkip() {
		// Reached through the fragment's submit listener, which onCreate wires to this activity.
		submitPerfectInfo();
	}

	@Override
	public void onError() {
		// With neither popup set, the screen is left for MainActivity; otherwise both popups are
		// dismissed and cleared, and the dim set by showRoundCornerDialog is undone with alpha
		// 1.0.
		if(stepTwoFragment.roundCornerPopup==null && stepTwoFragment.optionPopup==null){
			jump2Page(MainActivity.class);
		}else{
			stepTwoFragment.roundCornerPopup.dismiss();
			stepTwoFragment.roundCornerPopup=null;
			stepTwoFragment.optionPopup.dismiss();
			stepTwoFragment.optionPopup=null;
			setBackgroundAlpha(1.0f);
		}
	}

	protected void jumpToMain() {
		jump2Page(MainActivity.class);
	}
	
	public void doNothing() {
	
	}

	public void submitPerfectInfo() {
		// Reloads userInfo from App.currentUser on every call, so a resubmit after automatic login
		// sends the latest user.
		userInfo = App.currentUser;
		
		boolean can=canSubmit();
		if(can){
			AsopUser user = new AsopUser();
			try {
				// Copies from the current user into a new AsopUser; a copy failure is only printed
				// and the request is still sent.
				BeanUtils.copyProperties(userInfo, user);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Marks the submitted user as validated; the whole object is sent as JSON under the
			// condition name "userInfo".
			user.setIsValidate("1");
			String content = JSON.toJSONString(user);
			HttpRequestBean requestBean = new HttpRequestBean();
			requestBean.setHttpUrl(ApiUrls.userInfoUrl);
			requestBean.setMethod("perfect");
			requestBean.setCondition(content);
			requestBean.setConditionName("userInfo");
			httpRequest(requestBean, null);
			// The loading dialog is shown after the request is queued and is dismissed in
			// processHttpResponse or processOnFailure.
			showDialog();
		}
	}

	// 目前不做校验，始终允许提交
	private boolean canSubmit() {
		boolean canSumit=true;
		return canSumit;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_org_auth);
		dialog=new LoadingDialog(this,"正在加载中",R.anim.animation_loading);
		context=this;
		initInfo();
		// The fragment is added only on a fresh start; on recreation the fragment manager restores
		// it from the saved state.
		if(savedInstanceState==null){
			FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
				if(stepTwoFragment == null){
					stepTwoFragment=new OrgFragmentStepTwo();
					// All three listeners point at this activity: error goes to onError, submit
					// goes to onSkip and so to submitPerfectInfo, and step-one cancel goes to
					// onCancel.
					stepTwoFragment.setStepThreeListener((ErrorCallback)this);
					stepTwoFragment.setSubmitListener((SkipCallback)this);
					stepTwoFragment.setStepOneListener((CancelCallback)this);
					ft.add(STEP_TWO_CONTAINER, stepTwoFragment,AppConstants.TAG_STEP_TWO);
				}else{
					ft.show(stepTwoFragment);
				}
			ft.addToBackStack((String)null);
			ft.commit();
			fragmentAdded=true;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_auth, menu);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(stepTwoFragment.roundCornerPopup==null && stepTwoFragment.optionPopup==null){
				jump2Page(MainActivity.class);
			}else{
				stepTwoFragment.roundCornerPopup.dismiss();
				stepTwoFragment.roundCornerPopup=null;
				stepTwoFragment.optionPopup.dismiss();
				stepTwoFragment.optionPopup=null;
				setBackgroundAlpha(1.0f);
			}
		}
		// Returns false for every key, so the event is reported as not consumed.
		return false;
	}
	
	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo,String method) {
		Map<String,Object> params = JSON.parseObject(responseInfo.result);
		String errorCode = "";
		String content = "";
		// A reply without an "error" key leaves errorCode empty and falls into the failure branch,
		// because only "0" counts as success.
		if(params.containsKey("error")){
			errorCode = params.get("error").toString();
		}
		if(StringUtils.isEmpty(errorCode) || !"0".equals(errorCode)){
			if("310".equals(errorCode)){
				toastForTip(getResources().getString(R.string.userId_empty));
			}else if(1000==StringUtils.toInt(errorCode)){
				Map<String, Object> handleMap = new HashMap<String, Object>();
				autoLoginForCheckSession(handleMap);
			}else{
				toastForTip(getResources().getString(R.string.request_error));
			}
		}else{
			if(params.containsKey("content")){
				content = params.get("content").toString();
			}
			if(!StringUtils.isEmpty(content)){
				setCryptPassword();
				content = CryptUtils.decrypt(content);
				AsopUser user = JSON.parseObject(content,AsopUser.class);
				try {
					// The avatar file is moved using the old avatarSrc and phone before
					// copyProperties overwrites userInfo with the server's user.
					if(!StringUtils.isEmpty(userInfo.getAvatarSrc())){
						ImageUtil.moveFile(userInfo.getAvatarSrc(),ImageUtil.userInfoDir,userInfo.getPhone()+".png");
					}
					BeanUtils.copyProperties(user,userInfo);
					App.currentUser = userInfo;
					//返回数据放进本地
					PreferenceUtils.saveString(context,"userInfo",content);
					PreferenceUtils.saveString(context, "avatarSrc", userInfo.getAvatarSrc());
					PreferenceUtils.saveString(context, "loginName", userInfo.getPhone());
					PreferenceUtils.saveString(context, "password",userInfo.getPassword());
					
					showRoundCornerDialog(getApplicationContext(), findViewById(STEP_TWO_CONTAINER));
				} catch (Exception e) {
					e.printStackTrace();
					toastForTip(getResources().getString(R.string.request_error));
				} finally{
					// The loading dialog is dismissed here and again after the branch, so it is
					// closed on every path.
					dismissDialog();
				}
			}
		}
		dismissDialog();
	}
	
	@Override
	protected void processLoginForSession(Map<String, Object> handleMap) {
		this.submitPerfectInfo();
	}

	@Override
	protected void processOnFailure(HttpException error, String msg,String method) {
		toastForTip(getResources().getString(R.string.request_error));
		dismissDialog();
	}
	
	
	/**
	 * 弹出审核提示对话框
	 * @param context
	 * @param view
	 */
	@Override
	public void showRoundCornerDialog(Context context, View view) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);  
		View popView = inflater.inflate(R.layout.dialog_auth_tips, null, false);  
		popView.setBackgroundResource(R.drawable.food_quiz_round_corner);
		
		// Dims the activity to half alpha while the popup is up; onError and onKeyDown restore 1.0
		// when they close the fragment's popups.
		setBackgroundAlpha(0.5f);
		DisplayMetrics dm = new DisplayMetrics();  
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); //添加flag才能实现背景变暗  
		
        // The width is 80% of the screen, so a 1080-pixel-wide display gives (int)(1080*0.8) = 864
        // pixels; the height wraps the content and the last argument makes the popup focusable.
        PopupWindow stepWindow = new PopupWindow(popView, (int)(dm.widthPixels*0.8), ViewGroup.LayoutParams.WRAP_CONTENT, true);  
		stepWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
		// 点击确认
		((RelativeLayout)popView.findViewById(R.id.linear_btn_confirm)).setOnClickListener(new OrgAuthPopupClickListener(this,stepWindow));
		
		stepWindow.setFocusable(true);  
		// This second setBackgroundDrawable replaces the rounded_corners_pop drawable set above.
		stepWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_alpha));  
		//点击外部关闭
		stepWindow.setOutsideTouchable(true);
		stepWindow.setOnDismissListener(new OrgAuthPopupDismissListener(this));
		  
		stepWindow.showAtLocation(view, Gravity.CENTER, 0, 0);  
    }

}
