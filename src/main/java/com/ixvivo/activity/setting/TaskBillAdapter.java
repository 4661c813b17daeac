/*
 * Fills one task-bill row for TaskBillActivity: convert casts each item to AsopTaskBill, and
 * bindBill writes the title, dashed date, a signed amount and the paid marker. It then tags the
 * row layout with the bill and attaches the activity's shared clickListener.
 */
package com.ixvivo.activity.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvivo.R;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.AsopTaskBill;
import com.ixvivo.util.DateUtils;

import java.util.List;

class TaskBillAdapter extends CommonAdapter {

	final TaskBillActivity activity;
	
	TaskBillAdapter(TaskBillActivity activity, Context context, List<?> datas,
			int layoutId) {
		super(context, datas, layoutId);
		this.activity = activity;
	}

	public void bindBill(ViewHolder holder, AsopTaskBill bill, int position) {
		if (bill != null) {
			holder.setText(R.id.bill_title_text, bill.getTitle());
			String createTime = bill.getCreateTime();
			createTime = DateUtils.toDashDate(createTime);
			holder.setText(R.id.bill_time_text, createTime);
			Double refundAmount = bill.getRefundExeCash();
			Double srefundAmount = bill.getRefundShareCash();
			Double allPrice = bill.getAllPrice();
			// Null amounts count as 0.0, so the choice below can pick any of them without a null
			// check.
			allPrice = allPrice == null ? 0.0 : allPrice;
			refundAmount = refundAmount == null ? 0.0 : refundAmount;
			srefundAmount = srefundAmount == null ? 0.0 : srefundAmount;
			String subOrAdd = bill.getSubOrAdd();
			String transType = bill.getTransType();
			String txt = "";
			// The shown amount depends on transType: "12" or "13" use allPrice, "41" keeps
			// refundExeCash, "42" uses refundShareCash, and any other or empty type shows 0.0.
			if(!TextUtils.isEmpty(transType)){
				if("12".equals(transType) || "13".equals(transType)){
					refundAmount = allPrice;
				}else if(!"41".equals(transType)){//type 41 keeps the execution refund
					if("42".equals(transType)){
						refundAmount = srefundAmount;
					}else{
						refundAmount = 0.0;
					}
				}
			}else{
				refundAmount = 0.0;
			}
			// subOrAdd "0" adds a minus and "1" a plus, while other values show no sign; type "42"
			// with a share of 3.5 and "1" gives "+3.5元".
			if("0".equals(subOrAdd)){
				txt = "-";
			}else if("1".equals(subOrAdd)){
				txt = "+";
			}
			holder.setText(R.id.bill_balance_text, txt + refundAmount + "元");
			// Paid "3" shows only the success marker and "2" only the failure marker; other values
			// change neither.
			if("3".equals(bill.getPaid())){
				holder.setVisibility(R.id.bill_paid_success,View.VISIBLE);
				holder.setVisibility(R.id.bill_paid_fail,View.GONE);
			}else if("2".equals(bill.getPaid())){
				holder.setVisibility(R.id.bill_paid_success,View.GONE);
				holder.setVisibility(R.id.bill_paid_fail,View.VISIBLE);
			}
			LinearLayout layout = (LinearLayout) holder.getView(R.id.task_bill_item_layout);
			if (layout != null) {
				layout.setTag(bill);
				layout.setOnClickListener(this.activity.clickListener);
			}
		}
	}
	
	@Override
	public void convert(ViewHolder helper, Object item, int position) {
		this.bindBill(helper, (AsopTaskBill) item, position);
	}

}
