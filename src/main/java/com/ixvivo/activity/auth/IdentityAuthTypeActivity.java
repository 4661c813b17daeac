/*
 * Shows the user's current identity category as a checked radio button, then sends a user with no
 * user info to the login page, or shows a tip to a logged-in user whose profile is under review.
 * Leaving by the save icon or the back key takes one path: it clears the user type for non-VIP
 * users and then jumps to the home page. The inherited userInfo is read after initInfo runs in
 * onCreate.
 */
package com.ixvivo.activity.auth;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.config.AppConstants;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 身份信息
 *
 */
public class IdentityAuthTypeActivity extends BaseFragmentActivity {

	private String userType;
    @ViewInject(R.id.tv_confirm)
    TextView tvConfirm;
    @ViewInject(R.id.rb_type1)
    private RadioButton rbType1;
    @ViewInject(R.id.rb_type3)
    private RadioButton rbType3;
    @ViewInject(R.id.rb_type2)
    private RadioButton rbType2;
    
    private Handler handler = new IdentityAuthTypeHandler(this);
	
	//非VIP用户重置用户类别，然后回到主页
    private void resetTypeAndGoHome() {
    	// Only the VIP value "1" keeps the user type. A null userInfo skips the reset but still
    	// goes home.
    	if (userInfo != null && !"1".equals(userInfo.getVip())) {
    		userInfo.setUserType("");
    	}
    	jump2HomePage();
    }
    
    @OnClick(R.id.iv_save)
    private void onConfirmClick(View v) {
        resetTypeAndGoHome();
    }

    private void checkLoginAndStatus() {
    	if (userInfo == null) {
    		jump2Page(LoginActivity.class);
    	} else if (userInfo.isLogin() && AppConstants.PERFECT_STATUS_REVIEWING.equals(userInfo.getPerfectStatus())) {
			showReviewingTip();
		}
    }
    
    private void showReviewingTip() {
    	showPopupTipDialog(getApplicationContext(), findViewById(R.id.layout_header),
          		 "2", "关闭", "", "账户正在审核中，审核通过后才可进行此操作！", true);
    }
    
    private void selectCurrentType() {
		// With no userInfo or an empty type, no radio is checked, and the avatar source is cleared
		// when userInfo exists.
		if (userInfo == null || StringUtils2.isEmpty(userInfo.getUserType())) {
			if (userInfo != null) {
				userInfo.setAvatarSrc("");
			}
    	} else {
    		userType = userInfo.getUserType();
        	// Any value other than "1", "3" or "2" leaves every radio unchecked.
        	if (userType.equals("1")) {
        		rbType1.setChecked(true);
        	} else if (userType.equals("3")) {
        		rbType3.setChecked(true);
        	} else if (userType.equals("2")) {
        		rbType2.setChecked(true);
        	} 
    	}
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_identity_type);
	    // Injection must come before tvConfirm.setText, because the field stays null until
	    // ViewUtils fills it.
	    ViewUtils.inject(this);
		initInfo();
    	tvConfirm.setText(getResources().getString(R.string.action_ok));
    	
        selectCurrentType();
        initListeners();
        
        // The login check runs last, so the radio state is already set even when the user is sent
        // to login.
        checkLoginAndStatus();
	}
	
    private void initListeners() {
    	
	}
    
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: 
            	// Returning true consumes the back key, which stops the default finish and routes
            	// it through the same reset as the save icon.
            	resetTypeAndGoHome();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
