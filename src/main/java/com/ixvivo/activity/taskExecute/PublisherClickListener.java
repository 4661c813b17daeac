/*
 * Routes a tap on a task's publisher, read from the view tag. When the publisher id equals the
 * activity's userInfo id, type "1" opens MeFragmentActivity and types "2" or "3" open
 * OtherUserCenterFragmentActivity. Any other publisher gets OtherHomePageActivity with a UserInfo
 * built from the task.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.activity.setting.MeFragmentActivity;
import com.ixvivo.activity.setting.OtherHomePageActivity;
import com.ixvivo.activity.setting.OtherUserCenterFragmentActivity;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.UserInfo;

// 根据发布者类型和用户身份，跳转到对应个人中心或他人主页
class PublisherClickListener implements View.OnClickListener {
    final TaskExecuteOffLinePayActivity activity;

    PublisherClickListener(TaskExecuteOffLinePayActivity taskExecuteOffLinePayActivity) {
        activity = taskExecuteOffLinePayActivity;
    }

    // 判断点击的是自己还是他人，跳转到对应页面
    @Override
    public void onClick(View view) {
        Task task = (Task) view.getTag();
        // A null tag skips both branches; getPublisherId must be non-null here, since equals is
        // called on it.
        if (task != null && task.getPublisherId().equals(activity.userInfo.getId())) {
            // The user's own task with any other publisher type falls through without navigating.
            if ("1".equals(task.getPublisherType())) {
                activity.jump2Page(MeFragmentActivity.class);
            } else if ("3".equals(task.getPublisherType()) || "2".equals(task.getPublisherType())) {
                activity.jump2Page(OtherUserCenterFragmentActivity.class);
            }
        } else if (task != null) {
            // Only the id, avatar, nickname, user type and VIP flag are copied into this profile.
            UserInfo userInfo = new UserInfo();
            userInfo.setId(task.getPublisherId());
            userInfo.setAvatarSrc(task.getPublisherAvatar());
            userInfo.setNickName(task.getPublisher());
            userInfo.setUserType(task.getPublisherType());
            userInfo.setVip(task.getPublisherVip());
            activity.jump2Page(OtherHomePageActivity.class, userInfo);
        }
    }
}
