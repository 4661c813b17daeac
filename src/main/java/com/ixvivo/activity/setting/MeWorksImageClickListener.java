/*
 * Opens ShowPerfectlyImgActivity on one image of a MeWorksActivity entry, packing the entry's
 * image list into a new Task so the viewer receives all of them.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.ShowPerfectlyImgActivity;
import com.ixvivo.bean.MyTaskExecute;
import com.ixvivo.bean.Task;

import java.util.Arrays;

class MeWorksImageClickListener implements View.OnClickListener {
    final MeWorksActivity activity;
    final int position;
    final MyTaskExecute taskExecute;

    MeWorksImageClickListener(MeWorksActivity activity, int position, MyTaskExecute myTaskExecute) {
        this.activity = activity;
        this.position = position;
        taskExecute = myTaskExecute;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The viewer gets a 1-based index: position 0 is sent as 1.
        intent.putExtra("number", position + 1);
        Task task = new Task();
        // The Task carries the execute record's own id, not its task id.
        task.setId(taskExecute.getId());
        // imgUrl is a comma-separated list: "a.jpg,b.jpg" becomes two URLs, an empty string gives
        // one empty entry, and a null imgUrl throws here.
        String[] temp = taskExecute.getImgUrl().split(",");
        task.setTitleImgUrls(Arrays.asList(temp));
        intent.putExtra("task", task);
        intent.setClass(activity,ShowPerfectlyImgActivity.class);
        activity.startActivity(intent);
    }
}
