/*
 * Sends taps on share buttons to either an activity or a fragment, whichever the constructor was
 * given, and the other reference stays null. The shared item is read from the tag of the button's
 * grandparent view. Any open selection popup is dismissed, and the button id then picks the target
 * platform or channel.
 */
package com.ixvivo.activity.base;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixvivo.R;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.Task;

class ShareClickListener implements View.OnClickListener {

	final PullRefreshFragmentActivity activity;
	
	final PullRefreshShareFragement fragment;

	ShareClickListener(PullRefreshFragmentActivity activity) {
		this.activity = activity;
		this.fragment = null;
	}
	
	ShareClickListener(PullRefreshShareFragement fragment){
		this.activity = null;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Fragment mode is set by a non-null fragment, and the activity field is then null, so
		// this return keeps the code below from dereferencing it.
		if (fragment != null) {
			onFragmentClick(v);
			return;
		}

			
			// The button must sit two levels below a view whose tag holds a Share; a different
			// nesting would give the wrong tag or a ClassCastException.
			final View contentView = (View) v.getParent().getParent();
			Share share = (Share) contentView.getTag();

			// Stored on the activity even when the id matches none of the cases below.
			activity.share = share;

			if (activity.select != null && activity.select.isShowing()) {
				activity.select.dismiss();
			}

			switch (v.getId()) {

			case R.id.weixin_friend_btn:
				activity.share2WechatByType(Wechat.NAME, share);
				break;
			case R.id.weixin_btn:
				activity.share2WechatByType(
						WechatMoments.NAME, share);

				break;
			case R.id.weibo_btn:
				activity.shareByPlatform(SinaWeibo.NAME, share);
				break;
			case R.id.qq_btn:
				activity.shareByPlatform(QQ.NAME, share);
				break;
			case R.id.qq_space_btn:
				activity.shareByPlatform(QZone.NAME, share);
				break;
			}
	}

	private void onFragmentClick(View v) {
		// Same grandparent-tag lookup as the activity path, but here the tag must be a Task.
		Task task = (Task) ((View) v.getParent().getParent()).getTag();
		if (fragment.select != null && fragment.select.isShowing()) {
			fragment.select.dismiss();
		}
		switch (v.getId()) {
		case R.id.tencentweibo_btn:
			fragment.toShareActivity("腾讯", task);
			break;
		case R.id.sinaweibo_btn:
			fragment.toShareActivity("新浪", task);
			break;
		case R.id.wechat_btn:
			fragment.share2Wechat("wechat", task);
			break;
		case R.id.sms_btn:
			fragment.shareBySMS("sms", task);
			break;
		}
	}

}
