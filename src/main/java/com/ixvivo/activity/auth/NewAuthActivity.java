/*
 * Shows the user's real-name and identity verification states as two rows, each labelled verified,
 * under review or unverified with a matching colour. Each row gets a click listener suited to its
 * state. The states are read from userInfo and applied in onStart as well as onCreate. Returning
 * from IdentityAuthActivity, which sets the perfect status to "2", therefore shows the identity
 * row as under review.
 */
package com.ixvivo.activity.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.util.StringUtils2;
import com.jaeger.library.StatusBarUtil;

public class NewAuthActivity extends HttpActivity implements View.OnClickListener{
	private TextView nameStatusText;
	private TextView identityStatusText;
	private RelativeLayout nameLayout;
	private RelativeLayout identityLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_auth);
		StatusBarUtil.setColor(this,getResources().getColor(R.color.status_bar_color),30);
		initViews();
		loadAuthStatus();
	}

	private void initViews() {
        mTvMiddle = (TextView) findViewById(R.id.tv_base_middle);
        mIvLeft = (ImageView) findViewById(R.id.iv_base_left);
        mIvLeft.setOnClickListener(this);

		nameLayout = (RelativeLayout) findViewById(R.id.rl_auth_name);
		identityLayout = (RelativeLayout) findViewById(R.id.rl_auth_identity);

		nameStatusText= (TextView) findViewById(R.id.tv_auth_name);
		identityStatusText= (TextView) findViewById(R.id.tv_auth_identity);
    }

	@Override
	protected void onStart() {
		super.onStart();
		loadAuthStatus();
	}

	private void loadAuthStatus() {
		mTvMiddle.setText("认证");
		String status = userInfo.getAuthStatus();
		// An empty status is treated as "0" before parsing.
		int authStatus = StringUtils2.parseIntOrZero(TextUtils.isEmpty(status) ? "0" : status);
		applyNameStatus(authStatus);
		int perfectStatus = StringUtils2.parseIntOrZero(userInfo.getPerfectStatus());
		applyIdentityStatus(perfectStatus);
	}

	private void applyIdentityStatus(int status) {
		// Only 3 and 2 have their own branches. Any other value, such as 1, shows as unverified
		// and gets the IdentityAuthJumpListener.
		switch (status){
			case 3:
				identityStatusText.setText("已认证");
				identityStatusText.setTextColor(getResources().getColor(R.color.main_home_view));
				identityLayout.setOnClickListener(new NewAuthModifyUserInfoListener(this));
				break;
			case 2:
				identityStatusText.setText("审核中");
				identityStatusText.setTextColor(getResources().getColor(R.color.main_home_view));
				identityLayout.setOnClickListener(new NewAuthReviewTipListener(this));
				break;
			case 0:
			default:
				identityStatusText.setText("未认证");
				identityStatusText.setTextColor(getResources().getColor(R.color.no_auth_font_color));
				identityLayout.setOnClickListener(new IdentityAuthJumpListener(this));
				break;
		}
	}

	private void applyNameStatus(int status) {
		// Same mapping as applyIdentityStatus, with the name row's own listeners; for example,
		// status 3 shows verified and attaches the modify listener.
		switch (status){
			case 3:
				nameStatusText.setText("已认证");
				nameStatusText.setTextColor(getResources().getColor(R.color.main_home_view));
				nameLayout.setOnClickListener(new NewAuthModifyUserInfoClickListener(this));
				break;
			case 2:
				nameStatusText.setText("审核中");
				nameStatusText.setTextColor(getResources().getColor(R.color.main_home_view));
				nameLayout.setOnClickListener(new NewAuthReviewTipAction(this));
				break;
			case 0:
			default:
				nameStatusText.setText("未认证");
				nameStatusText.setTextColor(getResources().getColor(R.color.no_auth_font_color));
				nameLayout.setOnClickListener(new RealNameJumpListener(this));
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow is handled here; the two rows use the listeners set by the apply
		// methods.
		switch (v.getId()){
			case R.id.iv_base_left:
				finish();
				break;
		}
	}

}
