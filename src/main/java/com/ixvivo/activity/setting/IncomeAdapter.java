/*
 * Binds each UserIncome row through the shared ViewHolder. It maps the income's type code to a
 * label, formats the create time with DateUtils and writes the amount with an explicit sign.
 */
package com.ixvivo.activity.setting;

import android.content.Context;

import com.obsator.cms6.dbtask.exchange.common.UserIncome;
import com.ixvivo.R;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.util.DateUtils;

import java.util.List;

/**
 * Binds one income row of IncomeActivity: task, kind of income, time and signed amount.
 */
class IncomeAdapter extends CommonAdapter {
	final IncomeActivity activity;

	IncomeAdapter(IncomeActivity activity, Context context, List<?> list, int layoutId) {
		super(context, list, layoutId);
		this.activity = activity;
	}

	@Override
	public void convert(ViewHolder holder, Object item, int position) {
		UserIncome income = (UserIncome) item;
		if (income == null) {
			return;
		}
		holder.setText(R.id.income_task_info, income.getDetail());
		// Only types "1" to "3" get a label; any other type sets none, so a recycled row keeps its
		// previous label.
		if ("1".equals(income.getType())) {
			holder.setText(R.id.income_type_info, "任务执行收益");
		} else if ("2".equals(income.getType())) {
			holder.setText(R.id.income_type_info, "任务分享收益");
		} else if ("3".equals(income.getType())) {
			holder.setText(R.id.income_type_info, "邀请好友收益");
		}
		holder.setText(R.id.income_time_info, DateUtils.toDisplayDateTime(income.getCreateTime()));
		// A null amount counts as 0 and shows as "+0.0元". The sign is added by hand and Math.abs
		// drops the value's own minus, so -12.5 shows as "-12.5元".
		Double money = income.getMoney() == null ? 0 : income.getMoney();
		holder.setText(R.id.income_money_info, (money >= 0 ? "+" : "-") + Math.abs(money) + "元");
	}
}
