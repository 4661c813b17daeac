/*
 * Adapter for the withdrawal record list that fills each row with the record's creation time, a
 * withdrawn-amount line and a status label. The shared base calls convert for each item, which
 * passes it to bindTransaction; that method copes with null records, amounts and statuses.
 */
package com.ixvivo.activity.mine;

import android.content.Context;

import com.ixvivo.R;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.AccountTransVo;
import com.ixvivo.util.DateUtil;

import java.util.List;

class WithdrawRecordAdapter extends CommonAdapter<AccountTransVo> {

    final WithdrawRecordActivity activity;

    WithdrawRecordAdapter(WithdrawRecordActivity activity, Context context, List<AccountTransVo> mData, int layoutId) {
        super(context, mData, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, AccountTransVo transaction, int position) {
        bindTransaction(holder, transaction, position);
    }

    public void bindTransaction(ViewHolder viewHolder, AccountTransVo transaction, int position) {
        // A null record binds nothing.
        if (transaction != null) {
            viewHolder.setText(R.id.tv_di_time, DateUtil.toDashedDateTime(transaction.getCreateTime()));

            // 提现金额，负数按0显示
            String balanceFlag = "";
            Double money = transaction.getAmount();
            // A missing amount is treated as 0.0, and a negative one prints 提现0元; other amounts
            // print through Double's text form, so 12.5 gives 提现12.5元 and 100 gives 提现100.0元.
            if (money == null) {
                money = 0.00;
            }
            if (money.doubleValue() < 0) {
                balanceFlag = "提现0元";
            } else {
                balanceFlag = "提现" + money + "元";
            }
            viewHolder.setText(R.id.tv_di_des, balanceFlag);

            String transStatus = transaction.getTransStatus();
            // A null status becomes "" so the string switch cannot throw, and it then keeps the
            // default label.
            if (transStatus == null) {
                transStatus = "";
            }
            // "处理中" is both the default and the label for "1", so an unknown code looks like an
            // in-progress record; for example "3" gives 审核完成，支付中 and "7" gives 处理中.
            String status = "处理中";
            switch (transStatus) {
                case "0":
                    status = "提现失败";
                    break;
                case "1":
                    status = "处理中";
                    break;
                case "2":
                    status = "提现成功";
                    break;
                case "3":
                    status = "审核完成，支付中";
                    break;
                case "4":
                    status = "提现驳回";
                    break;
                default:
                    break;
            }
            viewHolder.setText(R.id.tv_di_integral, status);
        }
    }
}
