/*
 * Shares the Share object attached to the clicked button's row to the platform that the button
 * stands for.
 */
package com.ixvivo.activity.store;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixvivo.R;
import com.ixvivo.bean.Share;

class ShareClickListener implements View.OnClickListener {
	final MovieStoreDetailActivity activity;

	ShareClickListener(MovieStoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The Share is read from the tag of the button's grandparent view and kept on the
		// activity. The select popup is closed before sharing.
		activity.share = (Share) ((View) v.getParent().getParent()).getTag();
		if (activity.select != null && activity.select.isShowing()) {
			activity.select.dismiss();
		}
		// WeChat chat and Moments go through shareWechat with rootLayout; Weibo, QQ and QZone go
		// through shareByPlatform. Any other id shares nothing.
		switch (v.getId()) {
		// 分享微信
		case R.id.weixin_friend_btn:
			activity.shareWechat(Wechat.NAME, activity.share, activity.rootLayout);
			break;
		// 分享朋友圈
		case R.id.weixin_btn:
			activity.shareWechat(WechatMoments.NAME, activity.share, activity.rootLayout);
			break;
		case R.id.weibo_btn:
			activity.shareByPlatform(SinaWeibo.NAME, activity.share);
			break;
		case R.id.qq_btn:
			activity.shareByPlatform(QQ.NAME, activity.share);
			break;
		case R.id.qq_space_btn:
			activity.shareByPlatform(QZone.NAME, activity.share);
			break;
		}
	}
}
