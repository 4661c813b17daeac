package com.ixvivo.activity.base;

import android.view.View;

import com.ixvivo.R;
import com.ixvivo.bean.Task;

/**
 * One instance serves every share button. The task comes from the row the button sits in.
 */
class ShareClickListener implements View.OnClickListener {
	
	final PullRefreshShareFragement fragment;
	
	ShareClickListener(PullRefreshShareFragement fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The button must sit two levels below a view whose tag is the Task. Any other tag type
		// throws ClassCastException.
		Task task = (Task) ((View) v.getParent().getParent()).getTag();
		// Closes the popup before acting so it does not stay over the next screen.
		if (fragment.select != null && fragment.select.isShowing()) {
			fragment.select.dismiss();
		}
		switch (v.getId()) {
		case R.id.share_tc:
			fragment.toShareActivity("腾讯", task);
			break;
		case R.id.share_sn:
			fragment.toShareActivity("新浪", task);
			break;
		case R.id.share_wchat:
			fragment.share2Wechat("wechat", task);
			break;
		case R.id.share_sms:
			fragment.shareBySMS("sms", task);
			break;
		}
	}
}
