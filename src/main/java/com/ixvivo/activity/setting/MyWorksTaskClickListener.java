/*
 * Opens the comment screen for a tapped work in MeWorksActivity, or the login screen when not
 * logged in. Before either jump it sets savedFirstVisible to position + 1 and clears
 * showLocalList, so position 4 stores 5.
 */
package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.activity.comment.CommentActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.MyTaskExecute;
import com.ixvivo.bean.Task;

class MyWorksTaskClickListener implements View.OnClickListener {
    final MeWorksActivity activity;

    MyWorksTaskClickListener(MeWorksActivity meWorksActivity, int position) {
        this.activity = meWorksActivity;
        this.position = position;
    }

    final int position;

    @Override
    public void onClick(View arg0) {

        activity.savedFirstVisible = position + 1;
        activity.showLocalList = false;
        MyTaskExecute myTaskExecute = (MyTaskExecute) arg0.getTag();
        // 执行成功的任务点击之后将进入任务评论界面
        Task task = new Task();
        // Only the id and the domain type "taskExecute" are set on the Task passed to
        // CommentActivity.
        task.setId(myTaskExecute.getId());
        task.setDomainType("taskExecute");
        if (activity.isLogin()) {
            activity.jump2Page(CommentActivity.class, task);
        } else {
            activity.jump2Page(LoginActivity.class);
        }
    }
}
