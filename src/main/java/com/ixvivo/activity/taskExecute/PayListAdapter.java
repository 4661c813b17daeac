/*
 * Binds each TaskExecute row of the pay list. It shows the avatar, shortened content, pay price
 * and a reward unit chosen from the activity's reward type, then lets the activity wire the price
 * input and selection for the row.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Context;
import android.widget.EditText;

import com.ixvivo.R;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.util.StringUtils2;

import java.util.List;

class PayListAdapter extends CommonAdapter {

	final TaskExecutePayActivity activity;

	PayListAdapter(final TaskExecutePayActivity activity, Context context, List mDatas,
	                      int mItemLayoutId) {
		super(context, mDatas, mItemLayoutId);
		this.activity = activity;
	}
	
	public void fillItem(ViewHolder holder, TaskExecute orderExecute, int position) {
		// 头像
		String avatarSrc = orderExecute.getImgUrl();
		if (!StringUtils2.isEmpty(avatarSrc)) {
			holder.displayImage(R.id.item_order_execute_me_itemIcon_img, avatarSrc, activity.bitmapUtils);
		}
		
		// 执行内容
		String content = orderExecute.getContent();
		if (!StringUtils2.isEmpty(content)) {
			// Content longer than pageSize characters is cut to that length and ends in "...";
			// with pageSize 10, a 15-character text shows 10 characters plus "...". Empty content
			// leaves the title view untouched.
			if (content.length() > activity.pageSize) {
				content = content.substring(0, activity.pageSize) + "...";
			}
			holder.setText(R.id.item_order_execute_me_itemTitle_tv, content);
		}
		
		// 奖励值
		String integration = orderExecute.getPayPrice();
		if (StringUtils2.isEmpty(integration)) {
			integration = "";
		}
		holder.setText(R.id.item_order_execute_me_itemIntegration_tv, integration);
		
		// 奖励类型
		orderExecute.setPosition(position);

		EditText priceEditd = (EditText) holder.getView(R.id.order_pay_itemIntegration_edtTv);
		
		// Reward types 1 and 2 show the yuan unit and 4 and 5 show points; any other type leaves
		// the unit text as it was.
		switch(activity.rewardType) {
			case 1:
			case 2:
				holder.setText(R.id.item_order_execute_me_itemIntegrationUnit_tv, "元");
				break;
			case 4:
			case 5:
				holder.setText(R.id.item_order_execute_me_itemIntegrationUnit_tv, "积分");
				break;
		}
		
		// 填写金额
		activity.bindEditView(holder, orderExecute, position);
		
		// 选择
		activity.bindSelectView(holder, orderExecute);
	}

	@Override
	public void convert(ViewHolder holder, Object obj, int position) {
		// Every list item must be a TaskExecute; another type throws ClassCastException.
		fillItem(holder, (TaskExecute) obj, position);
	}
}
