/*
 * Opens ShowPerfectlyImgActivity for a tapped image. It passes the index fixed at construction as
 * "number" and the tapped view's tag as "taskExecuteImgSrcs".
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.ShowPerfectlyImgActivity;

class NewDisplayImageClickListener implements View.OnClickListener {

    final TaskExecuteNewDisplayActivity activity;
    final int position;

    NewDisplayImageClickListener(TaskExecuteNewDisplayActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("number", position);
        // The tag must be a String or null; any other type throws ClassCastException here.
        intent.putExtra("taskExecuteImgSrcs", (String) v.getTag());
        intent.setClass(activity, ShowPerfectlyImgActivity.class);
        activity.startActivity(intent);
    }
}
