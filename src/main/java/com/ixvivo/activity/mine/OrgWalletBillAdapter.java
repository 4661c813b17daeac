/*
 * Binds each wallet bill row with a title, a dashed date, a signed amount and a paid or unpaid
 * marker. It then tags the row root with its bill so the activity's shared clickListener can read
 * the bill back from the clicked view. convert only casts the item to AsopTaskBill and delegates
 * to bindBillView.
 */
package com.ixvivo.activity.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvivo.R;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.AsopTaskBill;
import com.ixvivo.util.DateUtil;

import java.util.List;

class OrgWalletBillAdapter extends CommonAdapter {
    final OrgWalletActivity activity;

    OrgWalletBillAdapter(OrgWalletActivity activity, Context context, List data, int layoutId) {
        super(context, data, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder viewHolder, Object item, int position) {
        bindBillView(viewHolder, (AsopTaskBill) item, position);
    }

    public void bindBillView(ViewHolder viewHolder, AsopTaskBill task, int position) {
        // A null bill leaves the recycled row exactly as it was.
        if (task != null) {
            viewHolder.setText(R.id.id_task_title, task.getTitle());
            viewHolder.setText(R.id.id_plat_form_item_time, DateUtil.toDashedDateTime(task.getCreateTime()));
            String subOrAdd = task.getSubOrAdd();
            Double price = task.getPrice();
            if (price == null) {
                price = 0D;
            }
            // A missing price and an empty transaction type both display the amount as 0.0.
            if (TextUtils.isEmpty(task.getTransType())) {
                price = 0D;
            }
            // subOrAdd "0" prefixes "-", "1" prefixes "+", and anything else adds no sign. For
            // example, "1" with a price of 12.5 shows "+12.5元".
            viewHolder.setText(R.id.id_income_item_money, (("0".equals(subOrAdd)) ? "-" : (("1").equals(subOrAdd)) ? "+" : "") + price + "元");
            // Paid "3" shows only noPay and "2" shows only allPay. Any other value leaves both
            // visibilities as they were set before.
            if ("3".equals(task.getPaid())) {
                viewHolder.setVisibility(R.id.noPay, View.VISIBLE);
                viewHolder.setVisibility(R.id.allPay, View.GONE);


            } else if ("2".equals(task.getPaid())) {
                viewHolder.setVisibility(R.id.noPay, View.GONE);
                viewHolder.setVisibility(R.id.allPay, View.VISIBLE);
            }


            LinearLayout root = (LinearLayout) viewHolder.findView(R.id.itemId);
            if (root != null) {
                root.setTag(task);
                root.setOnClickListener(activity.clickListener);
            }
        }
    }
}
