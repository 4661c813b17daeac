/*
 * Shows the user's wallet: the balance, a user-type label and a withdrawal entry. onCreate injects
 * views, sets labels through initUserView, registers the WeChat API and calls loadUserInfo.
 * processHttpResponse decrypts the returned user, copies it into userInfo, sets App.currentUser
 * and redraws the balance, which onResume also draws from the cached userInfo. A withdraw tap
 * sends non-VIP users toward real-name verification and shows VIP users two popups. The three
 * popup methods share one pattern: inflate a layout, dim the window, size the popup to a fraction
 * of the screen width and show it.
 */
package com.ixvivo.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.auth.RealNameAuthActivity;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.bean.AsopUserExt;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.dialog2.LoadingDialog;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人钱包
 * 
 */
public class MyWalletActivity extends BaseFragmentActivity {
	
    double balance;
    /**
     * Set from userInfo in initUserView; onIncomeClick uses it to pick the page to open.
     */
    String userType;
	@ViewInject(R.id.userBackBtn)
	ImageButton backButton;
	@ViewInject(R.id.titleText)
    TextView titleView;

	
	@ViewInject(R.id.btnWithdraw)
	Button withdrawButton;
	@ViewInject(R.id.balance)
	TextView balanceView;
	@ViewInject(R.id.sideLabel1)
    TextView incomeLabel;
	@ViewInject(R.id.lLWithdraw)
	LinearLayout withdrawLayout;
	@ViewInject(R.id.taskBill_layout)
	LinearLayout taskBillLayout;
	@ViewInject(R.id.withdrawHint)
	TextView withdrawHintText;
	
	/**
	 * Both popups are kept in fields, unlike the withdraw-type popup, which exists only inside
	 * showWithdrawTypeDialog.
	 */
	PopupWindow roundCornerPopup;
	PopupWindow bottomPopup;
	com.tencent.mm.sdk.openapi.IWXAPI wxApi;
	@OnClick(R.id.userBackBtn)
   	private void onBackClick(View view){
   		gotoBack();
   	}
	private void initPlaceholder() {
	}
	
	@OnClick(R.id.withdrawHint)
	   	private void onWithdrawHintClick(View view){
	   	}

	
	/**
	 * Prefixes the currency symbol to userInfo's balance. Before loadUserInfo replies, it shows
	 * whatever userInfo already holds.
	 */
	private void showBalance() {
	    
	    balanceView.setText(new StringBuilder(getResources().getString(
	    		R.string.currencySymbol))
	    			.append(userInfo.getBalance()).toString());
	    
	}
    
	/**
	 * User type "1" shows the cash label and the withdrawal layout. Types "2" and "3" show the
	 * bill label and hide that layout. Any other type leaves the layout's defaults.
	 */
	private void initUserView() {
		titleView.setText(getResources().getString(R.string.w_title));
		userType = userInfo.getUserType();
		if("1".equals(userType)){
			incomeLabel.setText(getResources().getString(R.string.mycash));
			withdrawLayout.setVisibility(View.VISIBLE);
		}
		else if("3".equals(userType)|| "2".equals(userType)){
			incomeLabel.setText(getResources().getString(R.string.mybill));
			withdrawLayout.setVisibility(View.GONE);
		}
		
        String formStr = (String)getIntent().getSerializableExtra(
                 "intentTranslateObject");
        if(dialog != null ){
        	dialog = new LoadingDialog(MyWalletActivity.this,"正在加载中",R.anim.animation_loading);
        }
    }
	
	
	@OnClick(R.id.btnWithdraw)
   	private void onWithdrawClick(View view){
		// Only "1" counts as VIP. A non-VIP user with auth status "2" gets an under-review toast,
		// and any other status opens RealNameAuthActivity.
		if(!userInfo.getVip().equals("1")){
			if(userInfo.getAuthStatus().equals("2")){
				ToastUtils.show(MyWalletActivity.this, "实名认证正在审核中");
			}else{
				jump2Page(RealNameAuthActivity.class);
			}
			
		}else{
			// Both popups are anchored to the withdraw button. setBackgroundAlpha(0.3f) runs after
			// each of them has already passed 0.5.
			showRoundCornerDialog(this,findViewById(R.id.btnWithdraw));
			showWalletPopup(this,findViewById(R.id.btnWithdraw));
			this.setBackgroundAlpha(0.3f);
		}		
   	}
	
	/**
	 * Sends the user id with a null tag. processHttpResponse does not check the tag, so every
	 * reply is read as user info.
	 */
	private void loadUserInfo() {
		HttpRequestBean requestVo = new HttpRequestBean();
   	    requestVo.setHttpUrl(ApiUrls.USER_URL);
   	    requestVo.setMethod("loadUserInfo");
   	    Map<String,String> paramMap = new HashMap<String,String>();
   	    paramMap.put("userId", userInfo.getId());
   	    requestVo.setParamMap(paramMap);
   	    httpRequest(requestVo, null);
	}
	
	/**
	 * The popup takes 80% of the screen width, e.g. 864 px on a 1080 px screen, is not focusable
	 * and opens centred. The cancel icon and the WeChat row share WithdrawDialogCancelListener.
	 * The two buttons are relabelled "微信" and "支付宝" and get their own listeners, each handed the
	 * popup.
	 */
	private void showWithdrawTypeDialog(View view) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_modal_one_button_3tips_2buttons, null, false);
		contentView.setBackgroundResource(R.drawable.capsule_shanpshot);
		
		setBackgroundAlpha(0.5f);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int popupWidth = (int)((metrics.widthPixels)*0.8);
		PopupWindow popup = new PopupWindow(contentView, popupWidth, LayoutParams.WRAP_CONTENT, false);
		popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.pic_coners_gradient_bg));
		
		
		TextView titleTxt = (TextView)contentView.findViewById(R.id.dialog_title);
		titleTxt.setText("选择提现方式");
		ImageView cancelButton= (ImageView)contentView.findViewById(R.id.alert_dialog_cancel);
		cancelButton.setOnClickListener(new WithdrawDialogCancelListener(this,popup));
		
		LinearLayout wxway = (LinearLayout)contentView.findViewById(R.id.ew_wx);
		wxway.setOnClickListener(new WithdrawDialogCancelListener(this,popup));
		Button wxwayBtn = (Button)contentView.findViewById(R.id.dialog_positive_button);
		wxwayBtn.setText("微信");
		wxwayBtn.setOnClickListener(new WechatButtonClickListener(this,popup));
		Button confirmButton = (Button)contentView.findViewById(R.id.dialog_negative_button);
		confirmButton.setText("支付宝");
		confirmButton.setOnClickListener(new AlipayButtonClickListener(this,popup));
		
		popup.showAtLocation(view, Gravity.CENTER, 0, 0);
	}
	
	@OnClick(R.id.sideLabel1)
    private void onIncomeClick(View view){
    	// Uses the same user-type split as initUserView: "1" opens IncomeActivity, "2" or "3"
    	// opens TaskBillActivity, and other types do nothing.
    	if("1".equals(userType)){
    		jump2Page(IncomeActivity.class); 
    	}
    	else if("3".equals(userType) || "2".equals(userType)){
    		jump2Page(TaskBillActivity.class); 
    	}
   	}
	
	/**
	 * Uses 90% of the screen width, e.g. 972 px on a 1080 px screen, and is shown at the bottom
	 * with a 30 px offset. It is not focusable, and FLAG_DIM_BEHIND is added to the activity
	 * window.
	 */
	public void showWalletPopup(Context context,View view){
		View contentView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_modal_one_button_wechat_bottom_up, null, false);
		contentView.setBackgroundResource(R.drawable.capsule_shanpshot);
		
		setBackgroundAlpha(0.5f);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		int popupWidth = (int)((metrics.widthPixels)*0.9);
		bottomPopup = new PopupWindow(contentView, popupWidth, LayoutParams.WRAP_CONTENT, false);
		bottomPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.pic_coners_gradient_bg));
		
		
		RelativeLayout confirm = (RelativeLayout)contentView.findViewById(R.id.topBorder);
		confirm.setOnClickListener(new WalletPopupClickListener(this));
		
		bottomPopup.showAtLocation(view, Gravity.BOTTOM, 0, 30);
	
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vcl_fragment_main);
		context = getApplicationContext();
		ViewUtils.inject(this);
		initInfo();
		initUserView();
		initPlaceholder();
	    // The API is created and registered with the same app id before the user reload starts.
	    wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	    loadUserInfo();
    }
    
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending WalletHandler messages so none runs once the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
	}
    private Handler handler = new WalletHandler(this);
    
    
    @Override
	protected void onResume() {
    	// Redraws from userInfo each time the screen returns, before the base class's onResume.
    	showBalance();
		super.onResume();
	}


	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo,
			String requestType) {
		String responseStr = responseInfo.result;
		Map<String,Object> records = JSON.parseObject(responseStr);
		String error = "";
		if(records.containsKey("error")){
			error=records.get("error").toString();
		}
		// Only error "0" with non-empty content updates anything here.
		if(!StringUtils2.isEmpty(error) && "0".equals(error)){
			String contentStr = "";
			if(records.containsKey("content")){
				contentStr=records.get("content").toString();
			}
			if(!StringUtils2.isEmpty(contentStr)){
			    // setCryptPassword runs right before CryptUtils.decrypt. BeanUtils.copyProperties
			    // is given the loaded user first and userInfo second. userInfo then becomes
			    // App.currentUser and the balance is redrawn.
			    setCryptPassword();
				String decryptedStr = CryptUtils.decrypt(contentStr);
			    AsopUserExt loadedUser = JSON.parseObject(decryptedStr,AsopUserExt.class);
			    BeanUtils.copyProperties(loadedUser,userInfo);
			    App.currentUser=userInfo;
			    showBalance();
			}
		}
	}
	/**
	 * Failed loads are ignored, so the balance shown from userInfo stays as it was.
	 */
	@Override
	protected void processOnFailure(HttpException error, String requestTag,
			String responseMsg) {
		
	}

	
	/**
	 * Unlike the other two popups, this one is focusable, closes on outside touches and has a
	 * dismiss listener. Its background is set twice, and the second drawable is the one that
	 * applies. It is 90% of the screen width and is shown 260 px up from the bottom.
	 */
	@Override
	public void showRoundCornerDialog(Context context,View view){
		View contentView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_modal_one_button_wx_or_alipay, null, false);
		contentView.setBackgroundResource(R.drawable.capsule_shanpshot);
		
		setBackgroundAlpha(0.5f);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		int popupWidth = (int)((metrics.widthPixels)*0.9);
		roundCornerPopup = new PopupWindow(contentView, popupWidth, LayoutParams.WRAP_CONTENT, true);
		roundCornerPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.pic_coners_gradient_bg));
		
		RelativeLayout wxConfirm = (RelativeLayout)contentView.findViewById(R.id.rlCancel);
		wxConfirm.setOnClickListener(new RoundCornerCancelClickListener(this));
		RelativeLayout alipayConfirm = (RelativeLayout)contentView.findViewById(R.id.rlAlipay);
		alipayConfirm.setOnClickListener(new RoundCornerAlipayClickListener(this));
		
		roundCornerPopup.setFocusable(true);
		roundCornerPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.capsule_bottle_shape_black_bg));
		roundCornerPopup.setOutsideTouchable(true);
		roundCornerPopup.setOnDismissListener(new RoundCornerDismissListener(this));
		roundCornerPopup.showAtLocation(view, Gravity.BOTTOM, 0, 260);
	}
	
	
}
