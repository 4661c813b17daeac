/*
 * Binds the income list rows, one UserIncome per row, on top of the shared CommonAdapter base.
 */
package com.ixvivo.activity.mine;

import com.ixvivo.activity.setting.IncomeActivity;

import android.content.Context;

import com.obsator.cms6.dbtask.exchange.common.UserIncome;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;

import java.util.List;

class IncomeAdapter extends CommonAdapter<UserIncome> {

    final IncomeActivity activity;

    IncomeAdapter(IncomeActivity activity, Context context, List<UserIncome> mData, int layoutId) {
        super(context, mData, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, UserIncome item, int position) {
        // The base calls convert for each row, which passes the holder, item and position straight
        // on, so per-row binding belongs in bindIncome.
        bindIncome(holder, item, position);
    }

    public void bindIncome(ViewHolder viewHolder, UserIncome income, int position) {
    }
}
