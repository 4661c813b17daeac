/*
 * Screen shown when there is no network connection. It displays a message from string resources.
 * The retry and close buttons both leave through the inherited gotoBack, but only when App reports
 * a connection; otherwise they do nothing. Pressing back twice within two seconds restarts the app
 * through ImageUtil instead of closing the screen.
 */
package com.ixvivo.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class NoNetworkActivity extends BaseFragmentActivity{
	
	@ViewInject(R.id.noNetworkMessageTextView)
	TextView messageView;
	@ViewInject(R.id.retryBtn)
	ImageButton retryButton;
	
	String messageText;
	private Handler handler = new NoNetworkHandler(this);
	private long lastBackTime = 0;
	
	private void showNoNetworkMessage() {
		Resources res = getResources();
		String s = res.getString(R.string.no_network_message);
		messageView.setText(s);
	}
	
	@OnClick(R.id.retryBtn)
	private void onRetryClick(View v) {
		App app = (App)getApplication();
		// Retry and close share this check, so neither button can leave the screen while the
		// device is offline.
		if(app.isNetworkConnected()) {
			gotoBack();
		}
	}
	
	@OnClick(R.id.close_no_network)
	private void onCloseClick(View v) {
		App app = (App)getApplication();
		if(app.isNetworkConnected()) {
			gotoBack();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.no_network);
		// Assigned here so that restartApp later receives the application context rather than this
		// activity.
		context = getApplicationContext();
		ViewUtils.inject(this);
		
		showNoNetworkMessage();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
				// lastBackTime starts at 0, so the first press always shows the toast. Example: a
				// press at time t stores t. A press at t+1500 is within 2000 ms and restarts the
				// app, while a press at t+2500 shows the toast again and restarts the window.
				if(System.currentTimeMillis() - lastBackTime > 2000) {
					Toast.makeText(this, "在按一次退出", Toast.LENGTH_SHORT).show();
					lastBackTime = System.currentTimeMillis();
				}else {
					ImageUtil.restartApp(context);
				}
				// Back is consumed in both branches, so the default finish never runs for it.
				ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}
	

}
