/*
 * Adapter that serves MyPublishFragment's tasks list to the list view; it reads the fragment's
 * list on every call without holding a copy, and leaves status and action binding to the fragment.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.bean.AsopTaskExt;

/**
 * Rows of the published tasks: title, status, countdown and the action button, which the
 * fragment binds; a tap on the row opens the task.
 */
class PublishTaskAdapter extends BaseAdapter {
	final MyPublishFragment fragment;

	PublishTaskAdapter(MyPublishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids don't stay stable across reloads.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; every view in it is rebound below, including a fresh
		// click listener.
		if (convertView == null) {
			convertView = View.inflate(fragment.getActivity(), R.layout.my_publish_item, null);
		}
		final AsopTaskExt task = fragment.tasks.get(position);
		((TextView) convertView.findViewById(R.id.task_title)).setText(task.getTitle());
		TextView statusView = (TextView) convertView.findViewById(R.id.statusTextView);
		TextView actionView = (TextView) convertView.findViewById(R.id.actionText);
		TextView countView = (TextView) convertView.findViewById(R.id.ct_countText);
		fragment.bindStatusViews(statusView, actionView, countView, task);
		fragment.bindActionListeners(statusView, actionView, task, position);
		// The listener captures this row's task, so a reused row opens the task it now shows; the
		// detail screen receives only its id, under "taskid".
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(fragment.getActivity(), TaskDetailActivity.class);
				intent.putExtra("taskid", task.getId());
				fragment.startActivity(intent);
			}
		});
		return convertView;
	}
}
