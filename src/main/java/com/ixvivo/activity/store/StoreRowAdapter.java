/*
 * Binds rows of a StoreAdapter list for the store detail screen. Each row layout holds an
 * empty-state section, a discussion section and a task section, and only one of them is shown.
 */
package com.ixvivo.activity.store;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvivo.R;
import com.ixvivo.adapter.StoreAdapter;
import com.ixvivo.adapter.ViewHolder;

import java.util.List;

class StoreRowAdapter extends StoreAdapter<Object> {
	final MovieStoreDetailActivity activity;

	StoreRowAdapter(MovieStoreDetailActivity activity, Context context,
			List data, int layoutId) {
		super(context, data, layoutId);
		this.activity = activity;
	}

	@Override
	public void convert(ViewHolder holder, Object bean, int position) {

		// Prints the row position to standard output on each bind.
		System.out.println(position + "");
		LinearLayout emptyLayout = (LinearLayout) holder.getView(R.id.no_content_layout);
		LinearLayout discussLayout = (LinearLayout) holder.getView(R.id.discuss_layout);
		LinearLayout taskLayout = (LinearLayout) holder.getView(R.id.task_item);
		// Row 0 shows the empty section while emptyState is set. Otherwise currentMode 3 shows the
		// discussion section and 1 the task section, and the activity binds the data. Any other
		// mode leaves the visibilities as the recycled row had them.
		if (position == 0 && activity.emptyState) {
			emptyLayout.setVisibility(View.VISIBLE);
			discussLayout.setVisibility(View.GONE);
			taskLayout.setVisibility(View.GONE);
		} else if (activity.currentMode == 3) { // discussions
			emptyLayout.setVisibility(View.GONE);
			discussLayout.setVisibility(View.VISIBLE);
			taskLayout.setVisibility(View.GONE);
			activity.bindDiscussItem(bean, holder, position);
		} else if (activity.currentMode == 1) { // tasks
			emptyLayout.setVisibility(View.GONE);
			discussLayout.setVisibility(View.GONE);
			taskLayout.setVisibility(View.VISIBLE);
			activity.bindTaskItem(bean, holder, position);
		}
	}
}
