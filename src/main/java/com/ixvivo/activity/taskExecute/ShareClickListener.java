/*
 * Routes taps in the share popup to a platform. The two WeChat buttons go through shareWechat with
 * the pull-to-refresh list view, while Sina Weibo, QQ and QZone go through shareByPlatform, all
 * using the activity's shareData. The popup is closed first if it is showing.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixvivo.R;

class ShareClickListener implements View.OnClickListener
{

    final TaskExecuteDisplayActivity activity;

    ShareClickListener(TaskExecuteDisplayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // select may be null or already hidden, so it is checked before dismissing.
        if (activity.select != null && activity.select.isShowing())
            activity.select.dismiss();
        switch (v.getId())
        {
            case R.id.weixin_friend_btn:
                activity.shareWechat(Wechat.NAME, activity.shareData, activity.mPullRefreshListView);
                break;
            case R.id.weixin_btn:
                activity.shareWechat(WechatMoments.NAME, activity.shareData, activity.mPullRefreshListView);
                break;
            case R.id.weibo_btn:
                activity.shareByPlatform(SinaWeibo.NAME, activity.shareData);
                break;
            case R.id.qq_btn:
                activity.shareByPlatform(QQ.NAME, activity.shareData);
                break;
            case R.id.qq_space_btn:
                activity.shareByPlatform(QZone.NAME, activity.shareData);
                break;
            // Any other view id only closes the popup.
            default:
                break;
        }
    }
}
