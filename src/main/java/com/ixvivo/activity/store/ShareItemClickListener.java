package com.ixvivo.activity.store;

import android.view.View;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import com.ixvivo.R;
import com.ixvivo.bean.Share;

/**
 * Click on a platform of the store's share dialog: closes the dialog and shares the Share carried
 * as the tag of the clicked view's grandparent to that platform.
 */
class ShareItemClickListener implements View.OnClickListener {
	final StoreDetailActivity activity;

	ShareItemClickListener(StoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.share = (Share) ((View) v.getParent().getParent()).getTag();
		if (activity.select != null && activity.select.isShowing()) {
			activity.select.dismiss();
		}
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
