/*
 * Adapter for LightListFragment's task rows. Each row is filled with the publisher, title, detail
 * and like and comment counts. The fragment then sets the VIP icons and wires the row's buttons
 * through bindTaskItem. Buttons get a TaskConvert carrying a 1-based position, and the click
 * listeners subtract 1 from it to reach taskList.
 */
package com.ixvivo.activity.home;

import android.content.Context;

import com.ixvivo.R;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskConvert;

import java.util.List;

/**
 * 晒单列表的行：显示发布者、标题、内容和赞、评论数，并交给 LightListFragment 挂上各按钮的监听
 */
class LightTaskAdapter extends CommonAdapter<Task> {

	final LightListFragment fragment;

	LightTaskAdapter(LightListFragment fragment, Context context, List<Task> list, int layoutId) {
		super(context, list, layoutId);
		this.fragment = fragment;
	}

	@Override
	public void convert(ViewHolder viewHolder, Task item, int position) {
		viewHolder.setText(R.id.task_nickname_textview, item.getPublisher());
		viewHolder.setText(R.id.task_title_textview, item.getTitle());
		viewHolder.setText(R.id.task_detail_textview, item.getDetail());
		// The counts are turned into strings by appending an empty string.
		viewHolder.setText(R.id.task_nice_textview, item.getNiceSize() + "");
		viewHolder.setText(R.id.task_comment_textview, item.getCommentSize() + "");
		fragment.updateVipIcons(viewHolder, item);
		// position + 1 makes the stored row number 1-based; the first row gets 1, which
		// JoinTaskClickListener and TaskActionClickListener map back to index 0.
		fragment.bindTaskItem(viewHolder, new TaskConvert(position + 1, item.getId()), item);
	}
}
