/*
 * Routes a tap in the share platform picker to the activity's sharing methods, reading the share
 * payload and the popup straight from the activity's fields. The picker is closed before any share
 * starts, and only the tapped view's id chooses the platform.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.R;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 监听平台选择器点击事件
 * 
 */
class DetailSharePlatformClickListener implements View.OnClickListener {

	DetailSharePlatformClickListener(TaskExecuteDetailActivity taskExecuteDetailActivity) {
		activity = taskExecuteDetailActivity;
	}

	/**
	 * QQ, QZone and Sina Weibo go through shareByPlatform, while both WeChat targets use
	 * shareWechat, which also receives the pull-to-refresh list; an id outside these five only
	 * closes the picker.
	 */
	public void onClick(View v) {
		if (this.activity.select != null && this.activity.select.isShowing()) {
			this.activity.select.dismiss();
		}
		
		switch (v.getId()) {
		case R.id.qq_btn:// QQ
			this.activity.shareByPlatform(QQ.NAME, this.activity.shareData);
			break;
		case R.id.weixin_friend_btn:// 微信好友
			this.activity.shareWechat(Wechat.NAME, this.activity.shareData,
					this.activity.mPullRefreshListView);
			break;
		case R.id.weixin_btn:// 微信朋友圈
			this.activity.shareWechat(WechatMoments.NAME, this.activity.shareData,
					this.activity.mPullRefreshListView);
			break;
		case R.id.qq_space_btn:// QQ空间
			this.activity.shareByPlatform(QZone.NAME, this.activity.shareData);
			break;
		case R.id.weibo_btn:// 新浪微博
			this.activity.shareByPlatform(SinaWeibo.NAME, this.activity.shareData);
			break;
		}
	}
    
	final TaskExecuteDetailActivity activity;
}
