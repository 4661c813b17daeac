/*
 * List adapter that renders one income record per row: its detail, a type label, a display
 * timestamp and a signed amount. The shared CommonAdapter calls convert, which casts the item to
 * UserIncome and hands it to bindItem.
 */
package com.ixvivo.activity.setting;

import android.content.Context;

import com.obsator.cms6.dbtask.exchange.common.UserIncome;
import com.ixvivo.R;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.util.DateUtils;

import java.util.List;

class IncomeListAdapter extends CommonAdapter {

	IncomeListAdapter(OtherHomePageActivity activity,Context context, List<?> list, int id) {
		super(context, list, id);
		this.activity = activity;;
	}

	final OtherHomePageActivity activity;;

	@SuppressWarnings("deprecation")
	public void bindItem(ViewHolder holder, UserIncome task, int position) {
		holder.getConvertView().setBackgroundColor(activity.getResources().getColor(R.color.line_bg_color));
		if (task != null) {
			holder.setText(R.id.income_task_info, task.getDetail());
			// Type codes 1, 2 and 3 map to task execution, task sharing and friend invitation
			// income, and any other code sets no label text.
			if ("1".equals(task.getType())) {
				holder.setText(R.id.income_type_info, "任务执行收益");
			} else if ("2".equals(task.getType())) {
				holder.setText(R.id.income_type_info, "任务分享收益");
			} else if ("3".equals(task.getType())) {
				holder.setText(R.id.income_type_info, "邀请好友收益");
			}
			holder.setText(R.id.income_time_info, DateUtils.toDisplayDateTime(task.getCreateTime()));
			Double money = task.getMoney();
			// A missing amount counts as zero, so it shows as "+0.0元".
			money = (money == null) ? 0 : money;
			String symbolStr = "";
			// Zero takes "+", so -12.5 prints as "-12.5元" and 3.0 prints as "+3.0元".
			if (money >= 0) {
				symbolStr = "+";
			} else {
				symbolStr = "-";
			}
			// the sign is shown by symbolStr, so the amount itself is printed unsigned
			holder.setText(R.id.income_money_info, symbolStr + Math.abs(money) + "元");
		}
	}
	@Override
	public void convert(ViewHolder helper, Object item, int position) {
		bindItem(helper, (UserIncome) item, position);
	}
}
