package com.ixvivo.activity.base;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixvivo.R;
import com.ixvivo.bean.Share;

class ShareClickListener implements View.OnClickListener {

	final PullRefreshFragmentActivity activity;
	

	ShareClickListener(PullRefreshFragmentActivity activity) {
		this.activity = activity;
		
	}

	@Override
	public void onClick(View v) {

			
			// The button must sit two levels below a view whose tag is a Share. It is stored on
			// the activity so callBack can report it.
			final View contentView = (View) v.getParent().getParent();
			Share share = (Share) contentView.getTag();

			activity.share = share;

			// The popup closes before any platform is started.
			if (activity.select != null && activity.select.isShowing()) {
				activity.select.dismiss();
			}

			// Both WeChat targets take the WeChat path and the rest go through shareByPlatform;
			// other ids only close the popup.
			switch (v.getId()) {

			case R.id.friend_share:
				activity.share2WechatByType(Wechat.NAME, share);
				break;
			case R.id.circframend_share:
				activity.share2WechatByType(
						WechatMoments.NAME, share);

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
	}

}
