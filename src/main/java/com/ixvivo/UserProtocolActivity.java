/*
 * Shows the user agreement screen from its layout, titles it and lets the back arrow close it. The
 * right title view also sends clicks here, but no case handles it.
 */
package com.ixvivo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.activity.base.HttpActivity;

public class UserProtocolActivity extends HttpActivity implements View.OnClickListener {
	private void initViews() {
		mTvMiddle = (TextView) findViewById(R.id.tv_middle);
		mIvLeft = (ImageView) findViewById(R.id.iv_left);
		mIvLeft.setOnClickListener(this);
		mTvRight = (TextView) findViewById(R.id.tv_right);
		mTvRight.setOnClickListener(this);
	}

	private void initTitle() {
		mTvMiddle.setText("天天向上用户协议");
		mIvLeft.setVisibility(View.VISIBLE);
		mIvLeft.setImageResource(R.drawable.figure_arrow);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left:
				this.finish();
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before initTitle, which uses the title views it looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_protocol);
		initViews();
		initTitle();
	}

}
