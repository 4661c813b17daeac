/*
 * Opens ShowPerfectlyImgActivity for a clicked image. It builds a Task that carries only the
 * item's id and its full-size image URLs, with the comma-separated imgUrl split into a list.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.ShowPerfectlyImgActivity;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;

import java.util.Arrays;

class ImageClickListener implements View.OnClickListener
{
    final MeCollectWorksFragment fragment;
    private final int position;
    private final TaskExecute item;

    ImageClickListener(MeCollectWorksFragment fragment, int position, TaskExecute item)
    {
        this.fragment = fragment;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        // The position is passed one-based: position 0 is sent as number 1.
        intent.putExtra("number", position + 1);
        Task task = new Task();
        task.setId(item.getId());
        // For example, "a.jpg,b.jpg" becomes the list [a.jpg, b.jpg].
        task.setTitleImgUrls(Arrays.asList(item.getImgUrl().split(",")));
        intent.putExtra("task", task);
        intent.setClass(fragment.getActivity(), ShowPerfectlyImgActivity.class);
        fragment.startActivity(intent);
    }
}
