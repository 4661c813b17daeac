/*
 * CommonAdapter for TaskBillActivity's list: convert casts each item to AsopTaskBill and bindBill
 * fills the row. It sets the title and dashed create time, and a signed amount picked by
 * transaction type. It shows at most one payment marker by the paid code. The row is tagged with
 * the bill and wired to the activity's shared click listener.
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

/**
 * Adapter of TaskBillActivity.
 */
class TaskBillAdapter extends CommonAdapter {

    final TaskBillActivity activity;

    TaskBillAdapter(TaskBillActivity activity, Context context, List data, int layoutId) {
        super(context, data, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        // Items must be AsopTaskBill, or this cast throws.
        bindBill(holder, (AsopTaskBill) item, position);
    }

    /**
     * Fills one bill into its row view.
     */
    public void bindBill(ViewHolder holder, AsopTaskBill asopTaskBill, int position) {
        // A null bill leaves the recycled row's views as they were.
        if (asopTaskBill != null) {
            holder.setText(R.id.id_task_title, asopTaskBill.getTitle());
            holder.setText(R.id.id_plat_form_item_time, DateUtil.toDashedDateTime(asopTaskBill.getCreateTime()));
            Double refundExeCash = asopTaskBill.getRefundExeCash();
            Double refundShareCash = asopTaskBill.getRefundShareCash();
            Double allPrice = asopTaskBill.getAllPrice();
            // Null amounts become 0, so the text later reads "0.0" instead of failing on unboxing.
            double allPriceD = allPrice==null?0:allPrice;
            double refundExeCashD = refundExeCash==null?0:refundExeCash;
            double refundShareCashD = refundShareCash==null?0:refundShareCash;
            String subOrAdd = asopTaskBill.getSubOrAdd();
            double btnText = 0;
            // the amount shown depends on the transaction type
            String transType = asopTaskBill.getTransType();
            if (!TextUtils.isEmpty(transType)) {
                // Types "12" and "13" show allPrice, "41" refundExeCash and "42" refundShareCash;
                // any other or empty type shows 0.0.
                if ("12".equals(transType) || "13".equals(transType)) {
                    btnText = allPriceD;
                } else if ("41".equals(transType)) {
                    btnText = refundExeCashD;
                } else if ("42".equals(transType)) {
                    btnText = refundShareCashD;
                }
            }
            // subOrAdd "0" gives "-", "1" gives "+", and anything else no sign, e.g. "0" with type
            // "41" and refundExeCash 12.5 gives "-12.5元".
            String pm = "0".equals(subOrAdd)?"-":("1".equals(subOrAdd)?"+":"");
            holder.setText(R.id.id_income_item_money, pm + btnText + "元");
            // Paid values other than "3" and "2" hide both markers.
            if ("3".equals(asopTaskBill.getPaid())) {
                holder.setVisibility(R.id.noPay, View.VISIBLE);
                holder.setVisibility(R.id.allPay, View.GONE);
            } else if ("2".equals(asopTaskBill.getPaid())) {
                holder.setVisibility(R.id.noPay, View.GONE);
                holder.setVisibility(R.id.allPay, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.noPay, View.GONE);
                holder.setVisibility(R.id.allPay, View.GONE);
            }
            // The bill is stored as the tag so the shared click listener can read which row was
            // tapped.
            LinearLayout layout = (LinearLayout) holder.findView(R.id.itemId);
            if (layout != null) {
                layout.setTag(asopTaskBill);
                layout.setOnClickListener(activity.clickListener);
            }
        }
    }
}
