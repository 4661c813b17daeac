package com.ixvivo.activity.base;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixvivo.R;
import com.ixvivo.bean.Share;

class ShareLongClickListener implements View.OnLongClickListener {

	final PullRefreshFragmentActivity activity;

	ShareLongClickListener(PullRefreshFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {

		// The button must sit two levels below a view tagged with a Share; it is stored on the
		// activity for callBack.
		final View contentView = (View) v.getParent().getParent();
		Share share = (Share) contentView.getTag();

		activity.share = share;

		// The popup closes before any platform is started.
		if (activity.select != null && activity.select.isShowing()) {
			activity.select.dismiss();
		}

		switch (v.getId()) {

		case R.id.friend_share:
			activity.share2WechatByType(Wechat.NAME, share);
			break;
		case R.id.circframend_share:
			activity.share2WechatByType(WechatMoments.NAME, share);

			break;
		case R.id.weibo_share:
			activity.shareByPlatform(SinaWeibo.NAME, share);
			break;
		case R.id.qq_share:
			activity.shareByPlatform(QQ.NAME, share);
			break;
		case R.id.qzone_share:
			activity.shareByPlatform(QZone.NAME, share);
			break;
		}

		// Returning false leaves the long press unconsumed, so Android may still deliver a normal
		// click afterwards.
		return false;
	}

}
