/*
 * Base screen that drops the title bar, shows the loading layout and then lets each subclass add
 * its content, usually a dialog, via setupContent.
 */
package com.ixvivo.activity.blank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.ixvivo.R;

public abstract class BlankActivity extends Activity {

	public abstract void setupContent();
	
	public void startTargetActivity(Class<? extends Activity> targetActivity) {
		Intent intent = new Intent(this, targetActivity);
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading_layout);
		// Runs last so the subclass content appears over the already loaded layout.
		setupContent();
	}
	
}
