/*
 * Binds PlatFormTask rows for MeFragment: a fixed head icon, the user's nickname and formatted
 * register time, and a head click listener that reads the row position from the view tag.
 */
package com.ixvivo.activity.setting;

import android.content.Context;
import android.widget.ImageView;

import com.ixvivo.R;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.PlatFormTask;
import com.ixvivo.util.StringUtils2;

import java.util.List;

class PlatFormTaskAdapter extends CommonAdapter<PlatFormTask> {
	final MeFragment fragment;

	PlatFormTaskAdapter(MeFragment fragment, Context context, List<PlatFormTask> tasks, int layoutId) {
		super(context, tasks, layoutId);
		this.fragment = fragment;
	}

	public void bindItem(ViewHolder holder, PlatFormTask task, int position) {
		holder.setImageResource(R.id.head_sortMode, R.drawable.icon_personal);
		// getUserInfo must return non-null here, or binding throws.
		holder.setText(R.id.name, task.getUserInfo().getNickName());
		holder.setText(R.id.date, StringUtils2.formatDate(task.getRegisterTimeMillis()));
		// The last-updated label is refreshed each time row 0 is bound, including when scrolling
		// back to the top.
		if (position == 0) {
			fragment.updateLastUpdatedLabel();
		}
		ImageView headView = ((ImageView) holder.getConvertView().findViewById(R.id.head_sortMode));
		if (headView != null) {
			// PositionClickListener reads this Integer tag back as the clicked position.
			headView.setTag(Integer.valueOf(position));
			headView.setOnClickListener(new PositionClickListener(this));
		}
	}

	@Override
	public void convert(ViewHolder holder, PlatFormTask task, int position) {
		this.bindItem(holder, task, position);
	}
}
