/*
 * Supplies rows straight from the fragment's collectedTasks list, so the count and each row follow
 * that list as it changes, and the fragment must notify the adapter after changing it. Each
 * getView reuses a recycled row if one is given, fills three texts and binds fresh click listeners
 * that capture that row's task.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.Task;

/**
 * Rows of the collected tasks: title, publisher and reward; a tap opens the task, the share
 * button shares it.
 */
class CollectTaskAdapter extends BaseAdapter {
	final MeCollectTaskFragment fragment;

	CollectTaskAdapter(MeCollectTaskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.collectedTasks.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.collectedTasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; both listeners are set again below on every bind, so a
		// reused row does not keep the previous task's handlers.
		if (convertView == null) {
			convertView = View.inflate(fragment.getActivity(), R.layout.collect_task_item, null);
		}
		final AsopTaskExt task = fragment.collectedTasks.get(position);
		((TextView) convertView.findViewById(R.id.task_title)).setText(task.getTitle());
		((TextView) convertView.findViewById(R.id.task_publisher)).setText(task.getPublisher());
		((TextView) convertView.findViewById(R.id.task_price)).setText(task.getAllPrice() + "元");
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(fragment.getActivity(), TaskDetailActivity.class);
				// The task id goes under the "taskid" extra key.
				intent.putExtra("taskid", task.getId());
				fragment.startActivity(intent);
			}
		});
		convertView.findViewById(R.id.task_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Task shared = new Task();
				try {
					// Fields are copied into a Task, the type shareTask takes; on
					// ClassNotFoundException the stack trace is printed and sharing goes on with
					// whatever was copied.
					ImageUtil.copyTaskFields(task, shared);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				fragment.shareTask(shared);
			}
		});
		return convertView;
	}
}
