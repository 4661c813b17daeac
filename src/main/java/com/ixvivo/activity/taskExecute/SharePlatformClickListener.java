/*
 * Click handler for the share panel: it closes the activity's select popup if it is showing, then
 * picks a share target by the clicked view's id. WeChat friends and Moments go through shareWechat
 * with the activity's shareData and pull-refresh list view; Sina Weibo, QQ and QZone go through
 * shareByPlatform with shareData alone.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.R;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

class SharePlatformClickListener implements View.OnClickListener {
	SharePlatformClickListener(TaskExecuteDisplayActivity activity) {
		this.activity = activity;
	}

	final TaskExecuteDisplayActivity activity;

	public void onClick(View v) {
		// The null and showing checks skip dismiss when no panel is open.
		if (activity.select != null && activity.select.isShowing()) {
			activity.select.dismiss();
		}
		switch (v.getId()) {
		case R.id.weixin_friend_btn:
			// 分享到微信好友
			activity.shareWechat(Wechat.NAME, activity.shareData, activity.mPullRefreshListView);
			break;
		case R.id.weixin_btn:
			// 分享到微信朋友圈
			activity.shareWechat(WechatMoments.NAME, activity.shareData, activity.mPullRefreshListView);
			break;
		case R.id.weibo_btn:
			// 分享到新浪微博
			activity.shareByPlatform(SinaWeibo.NAME, activity.shareData);
			break;
		case R.id.qq_btn:
			// 分享到QQ好友
			activity.shareByPlatform(QQ.NAME, activity.shareData);
			break;
		case R.id.qq_space_btn:
			// 分享到QQ空间
			activity.shareByPlatform(QZone.NAME, activity.shareData);
			break;
		// Any other view id does nothing beyond closing the panel.
		default:
			break;
		}
	}
}
