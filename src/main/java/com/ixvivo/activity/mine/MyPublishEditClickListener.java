/*
 * Opens NewPublishActivity to edit a published task, passing the task id as "taskid" and its shop
 * id as "intentTranslateObject".
 */
package com.ixvivo.activity.mine;

import com.ixvivo.activity.setting.MyPublishFragment;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.publish.NewPublishActivity;
import com.ixvivo.bean.AsopTaskExt;

class MyPublishEditClickListener implements View.OnClickListener {
    final AsopTaskExt asopTaskExt;
    final MyPublishFragment fragment;

    MyPublishEditClickListener(MyPublishFragment myPublishFragment, AsopTaskExt asopTaskExt) {
        this.fragment = myPublishFragment;
        this.asopTaskExt = asopTaskExt;
    }

    @Override
    public void onClick(View v) {
        // The fragment must still be attached, because getActivity() supplies both the Intent's
        // context and the starter.
        Intent intent = new Intent(this.fragment.getActivity(), NewPublishActivity.class);
        intent.putExtra("taskid", this.asopTaskExt.getId());
        intent.putExtra("intentTranslateObject", this.asopTaskExt.getShopId());
        this.fragment.getActivity().startActivity(intent);
    }
}
