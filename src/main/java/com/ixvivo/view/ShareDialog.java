/*
 * Bottom-sheet share popup that inflates a given layout, injects its views with xUtils, and routes
 * the five share buttons to one caller-supplied listener. The Share is stored as the content
 * view's tag. The auth link and cancel button are wired through @OnClick methods during injection.
 * It also shows a secondary centered confirm popup: showConfirmDialog dims the activity window to
 * half alpha, and the close, go-back and complete listeners restore it before dismissing. In both
 * constructors, injection comes before listener wiring and the text visibility update runs only
 * after userInfo is set.
 */
package com.ixvivo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.auth.NewAuthActivity;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ShareDialog extends PopupWindow{
	
	@ViewInject(R.id.qq_btn)
	LinearLayout qqButton;
	@ViewInject(R.id.qq_space_btn)
	LinearLayout qqSpaceButton;
	@ViewInject(R.id.weixin_friend_btn)
	LinearLayout weixinFriendButton;
	@ViewInject(R.id.weixin_btn)
	LinearLayout weixinButton;
	@ViewInject(R.id.weibo_btn)
	LinearLayout weiboButton;
	@ViewInject(R.id.gridview)
	GridView gridView;
	
	@ViewInject(R.id.exist_money_layout)
	LinearLayout existMoneyLayout;//余额
	
	@ViewInject(R.id.no_attestation_share)
	LinearLayout noAttestationShare;//未认证
	
	@ViewInject(R.id.go_attestation)
	TextView goAttestation;//去认证
	
	@ViewInject(R.id.kong_share)
	LinearLayout kongShare;//空白显示区域
	
	@ViewInject(R.id.btn_cancel)
	Button cancelButton;
	
	@ViewInject(R.id.tv_dialog_share)
	TextView dialogShareText;
	
	/**
	 * Host activity, used for window dimming, launching activities and the class-name check.
	 * setWindowAlpha skips its work while this is null.
	 */
	Activity activity;
	/**
	 * Snapshot of App.currentUser taken at construction; later changes to the current user are not
	 * seen.
	 */
	UserInfo userInfo;
	View contentView;
	
	/**
	 * For SharePopupWindow, which inflates and wires its own layout.
	 */
	protected ShareDialog(Activity activity){
		super(activity);
	}

	public ShareDialog(Activity activity, View.OnClickListener listener, Share share, int resid){
		super(activity);
		LayoutInflater mLayoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = mLayoutInflater.inflate(resid, null);
		// Injection fills the annotated fields and binds the @OnClick methods. setClickListeners
		// below depends on those fields being filled first.
		ViewUtils.inject(this, contentView);
		userInfo = App.currentUser;
		this.activity = activity;
		// The Share is kept on the content view, so code holding that view can read it back with
		// getTag.
		contentView.setTag(share);
		setClickListeners(listener);
		setupPopup();
		// Runs last, because it reads userInfo, which is assigned just above.
		updateShareTextVisibility();
	}

	public ShareDialog(Activity activity, View.OnClickListener listener, Share share, int resid,String credit){
		super(activity);
		LayoutInflater mLayoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = mLayoutInflater.inflate(resid, null);
		ViewUtils.inject(this, contentView);
		userInfo = App.currentUser;
		// The credit amount is inserted into the text only for the share_dialog layout; for any
		// other layout, credit is ignored.
		if(resid == R.layout.share_dialog){
			TextView share_text = (TextView) contentView
					.findViewById(R.id.tv_dialog_share);
			share_text.setText("    分享后点击链接，每一个浏览者首次打开（微信长按二维码）都将为你增加"+ credit +"元"
					+ "分享报酬，不设上限，直到所有分享金被抢光！分享新玩法，简直不要太刺激！");
		}
		this.activity = activity;
		contentView.setTag(share);
		setClickListeners(listener);
		setupPopup();
		updateShareTextVisibility();
	}
	
	public void setLongClickListener(View.OnLongClickListener listener){
		
	}
	
	/**
	 * 更新分享文案显示
	 */
	public void updateShareTextVisibility() {
		// Replaces a null user with an empty UserInfo, so this method and onAuthClick can read
		// fields without a null check.
		userInfo = userInfo == null ? new UserInfo() : userInfo;
		if (userInfo.getUserType() != null
				&& "3".equals(userInfo.getUserType())) {
			// INVISIBLE hides the text for user type "3" but keeps its space, so the sheet height
			// stays the same. The null check covers an injected field that was left empty.
			if (dialogShareText != null) {
				dialogShareText.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Sizes the sheet to full width and content height. Focusable lets the popup take key and
	 * touch focus. The background is translucent black, and touches released above pop_layout
	 * dismiss the sheet.
	 */
	private void setupPopup() {
		
		setContentView(contentView);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);

		setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new PopupTouchListener(this));
	}

	/**
	 * Every share button gets the same listener, which is passed the clicked button view. Being
	 * protected lets a subclass wire its own set.
	 */
	protected void setClickListeners(View.OnClickListener listener) {
		qqButton.setOnClickListener(listener);
		qqSpaceButton.setOnClickListener(listener);
		weixinFriendButton.setOnClickListener(listener);
		weixinButton.setOnClickListener(listener);
		weiboButton.setOnClickListener(listener);
	}
	
	@OnClick(R.id.go_attestation)
	private void onAuthClick(View v){
		if(AppConstants.twoCode.equals(userInfo.getPerfectStatus())){
			if("com.ixvivo.activity.detail.TaskDetailActivity".equals(activity.getClass().getName())){
				Toast.makeText(activity, "你已提交认证，待后台审核通过！", Toast.LENGTH_LONG).show();
			}
		}else{
			if(!StringUtils2.isEmpty(userInfo.getUserType())){
				if(userInfo.getUserType().equals("1")){
					openActivity(NewAuthActivity.class);
				}else if(userInfo.getUserType().equals("2")){
				}
			}
		}
		
	}
	
	/**
	 * Starts the target activity from the host and applies the zoom-in and zoom-out transition.
	 */
	public void openActivity(Class<?> targetActivityClass){
		Intent intent = new Intent(activity, targetActivityClass);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}
	@OnClick(R.id.btn_cancel)
	private void onCancelClick(View v){
		this.dismiss();
	}
	
	/**
	 * Dims the host window to 0.5, then shows a non-focusable popup centered over parent at 80% of
	 * screen width, so 1080 px gives 864. Each listener it attaches restores alpha 1.0. It needs
	 * activity to be non-null for the display metrics.
	 */
	public void showConfirmDialog(Context context, View parent, String title ,String gobackBtn, String completeBtn, String desc){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.cofirm_dialog_fragment, null,false);
		view.setBackgroundResource(R.drawable.rounded_corners_view);
		setWindowAlpha(0.5F);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = (int) (dm.widthPixels * 0.8);
		PopupWindow popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounded_corners_pop));
		TextView alertDesc = (TextView)view.findViewById(R.id.text_confirm_desc);
		alertDesc.setText(desc);
		
		ImageView closeBtn = (ImageView)view.findViewById(R.id.btn_confirm_dialog_close);
		closeBtn.setOnClickListener(new ConfirmCloseListener(this, popupWindow));
		
		//继续按钮
		Button goBackBnt = (Button)view.findViewById(R.id.btn_confirm_dialog_goback);
		goBackBnt.setText(gobackBtn);
		goBackBnt.setOnClickListener(new GobackClickListener(this, popupWindow));
		
		//完善资料按钮
		Button completeBnt = (Button)view.findViewById(R.id.btn_confirm_dialog_complete);
		// If completeBtn is empty, the complete button is removed from the layout; in that case
		// only the close icon and go-back button undim the window.
		if(StringUtils2.isEmpty(completeBtn)){
			completeBnt.setVisibility(View.GONE);
		}else{
			completeBnt.setVisibility(View.VISIBLE);
			completeBnt.setText(completeBtn);
			completeBnt.setOnClickListener(new CompleteClickListener(this, popupWindow));
		}
		
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Changes the alpha of the whole activity window, not just this popup. If there is no
	 * activity, it does nothing.
	 */
	public void setWindowAlpha(float alpha) {
		if (activity != null) {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.alpha = alpha; // 0.0-1.0
			activity.getWindow().setAttributes(lp);
		}
	}
	

	

	
}
