/*
 * Hosts the publish fragment under a custom title bar. The back text returns to the home page when
 * the intent extra "intentTranslateObject" is "completeExecute", and goes back otherwise. The
 * search button opens SearchActivity. onCreate reads that extra, injects the views, sets up the
 * title bar and then adds the fragment.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.activity.search.SearchActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

 /**
* <p>描述: 我的参与 </p>
 */
public class MeJoinActivity extends BaseFragmentActivity {
	@ViewInject(R.id.custom_action_bar_back_image_id)
	ImageButton backButton;
	@ViewInject(R.id.custom_action_bar_title_text_id)
	TextView titleText;
	
	MePublishFragment publishFragment;
	MeReceiveFragment receiveFragment;
	
	private String action;
	private void addPublishFragment() {
		// The null check keeps a repeated call from adding a second publish fragment to the
		// container.
		FragmentTransaction pubTransaction = getSupportFragmentManager().beginTransaction();
		if (publishFragment == null) {
			publishFragment = new MePublishFragment();
			pubTransaction.add(R.id.me_join_fragment_content, publishFragment);
			pubTransaction.commit();
		}
	}
	
	@OnClick(R.id.back_text_id)
	private void onBackClick(View v) {
		// action comes from the launching intent. A null action takes the gotoBack branch.
		if("completeExecute".equals(action))
			jump2HomePage();
		else 
			gotoBack();
	}
	
	private void initTitleBar() {
		// The lookup only runs if injection left the field null; the result is cast through
		// ImageView to ImageButton.
		backButton = (ImageButton) (backButton == null ? (ImageView) findViewById(R.id.custom_action_bar_back_image_id) : backButton);
		backButton.setBackgroundResource(R.drawable.selector_icon_back_arrow);
		titleText = titleText == null ? (TextView) findViewById(R.id.custom_action_bar_title_text_id) : titleText;
		titleText.setText(R.string.message_tab_release);
		
		// The image button uses BackClickListener, while onBackClick handles only the back_text_id
		// view.
		backButton.setOnClickListener(new BackClickListener(this));
	}
	
	
	@OnClick(R.id.me_join_activity_search_btn)
	public void clickSearchBtn(View v) {
		jump2Page(SearchActivity.class);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because Android rejects window features requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_me_join);
		// Read before the title bar is set up, so action is ready before any back click can
		// arrive.
		action = this.getIntent().getStringExtra("intentTranslateObject");
		initInfo();
		ViewUtils.inject(this);
		initTitleBar();
		addPublishFragment();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
