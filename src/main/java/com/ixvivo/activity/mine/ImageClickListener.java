/*
 * Opens the full-screen image viewer for a work's pictures, passing a Task built from the work's
 * id and its comma-separated image URLs, plus a one-based picture number.
 */
package com.ixvivo.activity.mine;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.ShowPerfectlyImgActivity;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;

import java.util.Arrays;

class ImageClickListener implements View.OnClickListener {
    final MeCollectWorksFragment fragment;
    final int position;
    final TaskExecute taskExecute;

    ImageClickListener(MeCollectWorksFragment fragment, int position, TaskExecute taskExecute) {
        this.fragment = fragment;
        this.position = position;
        this.taskExecute = taskExecute;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The viewer gets a one-based index, so position 0 is sent as 1.
        intent.putExtra("number", position + 1);
        Task task = new Task();
        task.setId(taskExecute.getId());
        // Splitting "a.jpg,b.jpg" gives two URLs in their original order; a null image URL throws
        // here.
        task.setTitleImgUrls(Arrays.asList(taskExecute.getImgUrl().split(",")));
        intent.putExtra("task", task);
        intent.setClass(fragment.getActivity(), ShowPerfectlyImgActivity.class);
        fragment.startActivity(intent);
    }
}
