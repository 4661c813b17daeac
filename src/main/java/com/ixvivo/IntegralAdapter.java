/*
 * Fills the points-history list from the activity's dataList, one row per ScoreAccountTransVo.
 * Rows are recycled through a tag holding an IntegralViewHolder. Each bind writes a title, a
 * formatted time and a label followed by the score, with empty strings standing in for missing
 * text.
 */
package com.ixvivo;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvivo.bean.ScoreAccountTransVo;

class IntegralAdapter extends BaseAdapter {

	final MyIntegralActivity activity;

	IntegralAdapter(MyIntegralActivity activity) {
		this.activity = activity;
	}

	public ScoreAccountTransVo getTransAt(int position) {
		return activity.dataList.get(position);
	}

	@Override
	public int getCount() {
		return activity.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return getTransAt(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IntegralViewHolder holder;
		ScoreAccountTransVo vo = getTransAt(position);
		// Views are inflated and looked up only when no recycled row is passed in; otherwise the
		// holder comes back from the row's tag.
		if (convertView == null) {
			holder = new IntegralViewHolder(activity);
			convertView = View.inflate(activity, R.layout.widget_integral_title, null);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_integral_time);
			holder.scoreView = (TextView) convertView.findViewById(R.id.tv_integral_content);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_integral_list_title);
			convertView.setTag(holder);
		} else {
			holder = (IntegralViewHolder) convertView.getTag();
		}
		String title = vo.getActionMsg();
		if (TextUtils.isEmpty(title)) {

		}
		String titleMsg = vo.getTitleMsg();
		titleMsg = TextUtils.isEmpty(titleMsg) ? "" : titleMsg;
		holder.titleView.setText(titleMsg);
		String time = vo.getModifyTime();
		if (!TextUtils.isEmpty(time)) {
			// modifyTime is read as at least 12 digits: characters 0-4, 4-6, 6-8, 8-10 and 10-12
			// become year-month-day hour:minute. A shorter string makes substring throw.
			String year = time.substring(0, 4);
			String month = time.substring(4, 6);
			String date = time.substring(6, 8);
			String hour = time.substring(8, 10);
			String minute = time.substring(10, 12);
			time = year + "-" + month + "-" + date + " " + hour + ":" + minute;
			holder.timeView.setText(time);
		} else {
			holder.timeView.setText("");
		}
		int score = vo.getScore();
		// Negative scores show as 0, so a score of -5 shows the label followed by 0.
		score = score < 0 ? 0 : score;
		String scoreMsg = vo.getScoreMsg();
		scoreMsg = TextUtils.isEmpty(scoreMsg) ? "" : scoreMsg;
		holder.scoreView.setText(scoreMsg + score);
		return convertView;
	}

}
