package com.ixvivo.activity.base;

import android.view.View;
import android.widget.Toast;

import com.ixvivo.R;

class ShareLongClickListener implements View.OnLongClickListener {
	
	final PullRefreshShareFragement fragment;
	
	ShareLongClickListener(PullRefreshShareFragement fragment){
		this.fragment = fragment;
	}

	@Override
	public boolean onLongClick(View v) {
		// The popup is closed the same way as on a normal click.
		if (fragment.select != null && fragment.select.isShowing()) {
			fragment.select.dismiss();
		}
		switch (v.getId()) {
		case R.id.share_sn:
			Toast.makeText(fragment.getActivity(), "注销[新浪微博]成功", Toast.LENGTH_SHORT).show();
			break;
		case R.id.share_tc:
			fragment.toast("注销[腾讯微博]成功");
			break;
		}
		// Returning false leaves the long press unconsumed, so releasing the finger can still
		// deliver the normal click.
		return false;
	}
}
