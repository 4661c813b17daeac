/*
 * Fills the task publicity list from activity.exhibitions, reading that list live on every call so
 * the count and rows follow whatever the activity holds now; each row is one padded TextView with
 * name, reward and time.
 */
package com.ixvivo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivo.bean.WebResultExhibitionVo;

/**
 * 任务公示列表：每行显示执行者、所得报酬（现金、积分）和时间
 */
class ExhibitionAdapter extends BaseAdapter {

	final TaskPublicityActivity activity;

	ExhibitionAdapter(TaskPublicityActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.exhibitions.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.exhibitions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView; anything else is replaced by a new
		// one.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		row.setPadding(24, 24, 24, 24);
		WebResultExhibitionVo vo = activity.exhibitions.get(position);
		// A null cash or score drops that part, e.g. cash 5 with null score gives "name  5元
		// time".
		row.setText(vo.getUserName() + "  " + (vo.getCash() == null ? "" : vo.getCash() + "元  ")
				+ (vo.getScore() == null ? "" : vo.getScore() + "积分  ") + vo.getCreateTime());
		return row;
	}
}
