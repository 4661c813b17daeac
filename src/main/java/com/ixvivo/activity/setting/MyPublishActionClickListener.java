package com.ixvivo.activity.setting;

import android.view.View;

import com.ixvivo.activity.taskExecute.TaskExecutePayActivity;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.Task;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.StringUtils2;

/**
 * The action button of a published task, picked by its label: "待支付" opens payment with a Task
 * copy, "删除" removes the task (the row goes once the server agrees); other labels do nothing.
 */
class MyPublishActionClickListener implements View.OnClickListener {
	final MyPublishFragment fragment;
	private final String text;
	private final AsopTaskExt task;
	private final int position;

	MyPublishActionClickListener(MyPublishFragment fragment, String text, AsopTaskExt task, int position) {
		this.fragment = fragment;
		this.text = text;
		this.task = task;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (StringUtils2.isEmpty(text)) {
			return;
		}
		if ("待支付".equals(text)) {
			Task payTask = new Task();
			BeanUtils.copyProperties(task, payTask);
			fragment.jump2Page(TaskExecutePayActivity.class, payTask);
		} else if ("删除".equals(text.trim())) {
			fragment.selectedPosition = position;
			fragment.removeTask(task.getId());
		}
	}
}
