/*
 * Handles taps on the share-platform buttons. The select popup is closed first, then the button id
 * picks a ShareSDK platform and the activity's share content is sent. WeChat friends and moments
 * go through shareWechat, which also gets the pull-refresh list view; Sina Weibo, QQ and QZone go
 * through shareByPlatform.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixvivo.R;

class NewDisplaySharePlatformClickListener implements View.OnClickListener {
    final TaskExecuteNewDisplayActivity activity;

    public void onClick(View v) {
        // The popup may be null or already hidden, so it is dismissed only while it is showing.
        if (activity.select != null && activity.select.isShowing())
            activity.select.dismiss();
        // Any other view id matches no case, so the tap only closes the popup.
        switch (v.getId()) {
        case R.id.weixin_friend_btn:
            activity.shareWechat(Wechat.NAME, activity.share, activity.mPullRefreshListView);
            break;

        case R.id.weixin_btn:
            activity.shareWechat(WechatMoments.NAME, activity.share, activity.mPullRefreshListView);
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

    NewDisplaySharePlatformClickListener(TaskExecuteNewDisplayActivity activity) {
        this.activity = activity;
    }
}
