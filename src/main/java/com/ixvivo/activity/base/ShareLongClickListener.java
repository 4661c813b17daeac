/*
 * Handles long presses on share buttons for an activity or a fragment, chosen by the constructor.
 * In activity mode it repeats the click flow: read the Share tag from the grandparent view, store
 * it on the activity, dismiss the popup, then share to the platform matched by button id. In
 * fragment mode it only dismisses the popup and shows a logout toast for the two weibo buttons.
 */
package com.ixvivo.activity.base;

import android.view.View;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixvivo.R;
import com.ixvivo.bean.Share;

class ShareLongClickListener implements View.OnLongClickListener {

	final PullRefreshFragmentActivity activity;
	
	final PullRefreshShareFragement fragment;

	ShareLongClickListener(PullRefreshFragmentActivity activity) {
		this.activity = activity;
		this.fragment = null;
	}
	
	ShareLongClickListener(PullRefreshShareFragement fragment){
		this.activity = null;
		this.fragment = fragment;
	}

	@Override
	public boolean onLongClick(View v) {
		if (fragment != null) {
			return onFragmentLongClick(v);
		}

		final View contentView = (View) v.getParent().getParent();
		Share share = (Share) contentView.getTag();

		activity.share = share;

		if (activity.select != null && activity.select.isShowing()) {
			activity.select.dismiss();
		}

		switch (v.getId()) {

		case R.id.weixin_friend_btn:
			activity.share2WechatByType(Wechat.NAME, share);
			break;
		case R.id.weixin_btn:
			activity.share2WechatByType(WechatMoments.NAME, share);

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

		// Returning false leaves the long press unconsumed, so Android may also deliver a normal
		// click for the same touch.
		return false;
	}

	private boolean onFragmentLongClick(View v) {
		if (fragment.select != null && fragment.select.isShowing()) {
			fragment.select.dismiss();
		}
		switch (v.getId()) {
		case R.id.sinaweibo_btn:
			// Uses Toast directly with the fragment's activity as context, while the Tencent case
			// goes through the fragment's toast helper.
			Toast.makeText(fragment.getActivity(), "注销[新浪微博]成功", Toast.LENGTH_SHORT).show();
			break;
		case R.id.tencentweibo_btn:
			fragment.toast("注销[腾讯微博]成功");
			break;
		}
		return false;
	}

}
