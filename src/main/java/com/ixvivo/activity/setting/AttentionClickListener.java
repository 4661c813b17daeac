/*
 * Opens AttentionActivity through the fragment's jump2Page on every click, with no login check.
 */
package com.ixvivo.activity.setting;

import android.view.View;

class AttentionClickListener implements android.view.View.OnClickListener {
	final MeFragment fragment;

	AttentionClickListener(MeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.jump2Page(AttentionActivity.class);
	}
}
