/*
 * Share-bar click handler: closes the select popup if it is showing, then maps the tapped button
 * id to a ShareSDK platform name and calls a share method on the activity with activity.share.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixvivo.R;

/**
 * 分享栏点击事件监听器
 */
class NewDetailShareClickListener implements View.OnClickListener {

	final TaskExecuteNewDetailActivity activity;

	NewDetailShareClickListener(TaskExecuteNewDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		if (activity.select != null && activity.select.isShowing()) {
			activity.select.dismiss();
		}
		// An id outside these five cases shares nothing, although the popup has already been
		// closed.
		switch (view.getId()) {
		// Both WeChat targets go through shareWechat, which also receives mPullRefreshListView;
		// the other three use shareByPlatform.
		case R.id.weixin_friend_btn:
			// 微信好友
			activity.shareWechat(Wechat.NAME, activity.share, activity.mPullRefreshListView);
			break;
		case R.id.weixin_btn:
			// 微信朋友圈
			activity.shareWechat(WechatMoments.NAME, activity.share, activity.mPullRefreshListView);
			break;
		case R.id.weibo_btn:
			// 微博
			activity.shareByPlatform(SinaWeibo.NAME, activity.share);
			break;
		case R.id.qq_btn:
			// qq
			activity.shareByPlatform(QQ.NAME, activity.share);
			break;
		case R.id.qq_space_btn:
			// qq空间
			activity.shareByPlatform(QZone.NAME, activity.share);
			break;
		}
	}
}
