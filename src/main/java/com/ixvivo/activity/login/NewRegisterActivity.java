/*
 * Runs new-user registration as steps shown in one fragment container. showStep hides every
 * fragment, then shows the one for the step, adding it on first use. STEP_TWO and STEP_ONE share
 * fragmentTwo, and STEP_FOUR uses fragmentFour. Fragment listener callbacks move the flow forward,
 * while goBack first closes any open popup of fragmentFour, then steps back, and finishes at the
 * first step. Two threads load the avatar and the background through loadImage, which stores each
 * bitmap in a field and posts a message to AvatarHandler.
 */
package com.ixvivo.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.MainActivity;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.setting.ConfigActivity;
import com.ixvivo.config.AppConstants;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 注册
 *
 */
public class NewRegisterActivity extends BaseFragmentActivity 
		implements RegisterFragment.OnTypeSelectedListener, RegisterFragmentFour.SelectionListener,
		RegisterFragmentFour.ActionListener, RegisterFragmentOne.StepListener, RegisterFragmentTwo.OnTwoListener{
	
	
	@ViewInject(R.id.text_me_empty_titleBar)
	TextView titleText;
	
	
	


	/** 跳过*/
	@ViewInject(R.id.jump_ovecr_id)
	TextView jumpOverView;
	/**
	 * The step values 0, 1 and 2 matter, because goBack moves to currentStep - 1: STEP_FOUR goes
	 * to STEP_ONE, then STEP_ONE goes to STEP_TWO.
	 */
	private static final int STEP_TWO = 0;
	private static final int STEP_ONE = 1;

	private static final int STEP_FOUR = 2;

	static final int MSG_AVATAR = 200;
	
	static final int MSG_BACKGROUND = 201;

	/**
	 * Static, so it outlives a single instance, but onCreate resets it through showStep(0).
	 */
	private static int currentStep = STEP_TWO;

	RegisterFragmentTwo fragmentTwo;
	
	RegisterFragmentFour fragmentFour;
	
	String[] steps;
	
	FragmentManager fragmentManager;
	
	private Handler handler = new AvatarHandler(this);
	
	Bitmap avatarBitmap = null;	
	
	Bitmap backgroundBitmap = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_register);
		// view相关设置
		final int color = getResources().getColor(R.color.status_bar_color);
		StatusBarUtil.setColor(this, color, 30);
		
		ViewUtils.inject(this);
		initBitmap();
		steps = getResources().getStringArray(R.array.user_register);
		
		// 0 is STEP_TWO, the first step.
		showStep(0);	
		
		new AvatarLoadThread(this).start();
		new BackgroundLoadThread(this).start();
		
	}

	private void showStep(int step) {
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		hideFragments(ft);
		currentStep = step;
		switch (step) {
		case STEP_TWO:
		case STEP_ONE:
			titleText.setText("新用户注册");
			if (fragmentTwo == null) {
				fragmentTwo = new RegisterFragmentTwo();
				fragmentTwo.setListener(this);
				ft.add(R.id.id_fragment_register, fragmentTwo);
			} else {
				ft.show(fragmentTwo);
			}
			break;
		case STEP_FOUR:
			titleText.setText("新用户注册");
			if (fragmentFour == null) {
				fragmentFour = new RegisterFragmentFour();
				fragmentFour.setSelectionListener((RegisterFragmentFour.SelectionListener) this);
				fragmentFour.setActionListener((RegisterFragmentFour.ActionListener) this);
				ft.add(R.id.id_fragment_register, fragmentFour);
			} else {
				ft.show(fragmentFour);
			}
			break;
		default:
			break;
		}
		// Allows the commit even after the state has been saved; in that case the fragment change
		// can be lost on restore.
		ft.commitAllowingStateLoss();
	};




	
	private void goBack(){
		if(fragmentFour!=null){
			// An open popup takes priority. Back closes the popup, sets the window alpha back to 1
			// and stays on the current step.
			if(fragmentFour.choosePopup!=null||fragmentFour.cancelPopup!=null){
				if (fragmentFour.choosePopup != null) {
					fragmentFour.choosePopup.dismiss();
				}
				if (fragmentFour.cancelPopup != null) {
					fragmentFour.cancelPopup.dismiss();
				}
				fragmentFour.choosePopup = null;
				fragmentFour.cancelPopup = null;
				setBackgroundAlpha(1f);
				return;
			}
			
		}
		jumpOverView.setVisibility(View.GONE);
		// At STEP_TWO the activity finishes; at any other step it moves back one step.
		if (currentStep != STEP_TWO) {
			showStep(currentStep - 1);
		} else {
			this.finish();
		}
	}
	
	@OnClick(R.id.id_btn_me_back)
	private void onBackButtonClick(View view) {
		goBack();
	}
	
	private void hideFragments(FragmentTransaction ft) {
		if (fragmentTwo != null) {
			ft.hide(fragmentTwo);
		}
		if (fragmentFour != null) {
			ft.hide(fragmentFour);
		}
	}	

	@Override
	public void onTypeSelected() {
		// Both onTypeSelected and onStepComplete go to STEP_ONE, which shows the same fragmentTwo.
		showStep(STEP_ONE);
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBack();
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent();
		intent.putExtra("lookyhxy", "lookyhxy");
		intent.setClass(NewRegisterActivity.this, ConfigActivity.class);
		startActivity(intent);
	}

	@Override
	public void onStepComplete() {
		showStep(STEP_ONE);
	}

	@Override
	public void onStepThreeNext() {
		showStep(STEP_FOUR);
	}
	
	/**
	 * 跳过。
	 * @param view
	 */
	@OnClick(R.id.jump_ovecr_id)
	private void onNextClick(View view) {
		Intent intent = new Intent();
		if(AppConstants.accountType == 1){
			intent.setClass(NewRegisterActivity.this, MainActivity.class);
		}else if(AppConstants.accountType == 2){
			intent.setClass(NewRegisterActivity.this, MainActivity.class);
		}else if(AppConstants.accountType == 3){
			intent.setClass(NewRegisterActivity.this, MainActivity.class);
		}
		// CLEAR_TOP returns to an existing MainActivity and drops the registration screens above
		// it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	public void onIndexSelected(int index) {
		Intent intent = new Intent();
		if(index == 1){
			intent.setClass(NewRegisterActivity.this, MainActivity.class);
		}else if(index == 2){
			intent.setClass(NewRegisterActivity.this, MainActivity.class);
		}else if(index == 3){
			intent.setClass(NewRegisterActivity.this, MainActivity.class);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
	
	/**
	 * Blocking network read with a 6000 ms connect timeout, called from the loader threads. mark
	 * set to true stores the avatar, and false stores the background. The bitmap field is set
	 * before the message is sent, so the handler can read it. A decode that returns null, or any
	 * exception, sends no message at all.
	 */
	public void loadImage(String path, boolean mark) {
		InputStream is = null;
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(6000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			if (bitmap != null) {
				if (mark) {	//加载头像
					avatarBitmap = bitmap;
					Message msg = new Message();
					msg.what = MSG_AVATAR;
					handler.sendMessage(msg);
				} else {	//加载背景
					backgroundBitmap = bitmap;
					Message msg = new Message();
					msg.what = MSG_BACKGROUND;
					handler.sendMessage(msg);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	public void finish() {
		super.finish();
		// Clears App.currentUser whenever this screen finishes, including when goBack leaves from
		// STEP_TWO.
		App.currentUser = null;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any avatar or background messages still queued, so none is handled after destroy.
		handler.removeCallbacksAndMessages(null);
	}
	
}
