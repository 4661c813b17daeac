/*
 * List adapter for MineWalletActivity records: each AsopTaskExt row shows its title, its creation
 * time through DateUtil.toDashedDateTime and a signed amount in yuan.
 */
package com.ixvivo.activity.setting;

import android.content.Context;

import com.ixvivo.R;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.util.DateUtil;

import java.util.List;

class WalletRecordAdapter extends CommonAdapter {
    final MineWalletActivity activity;

    WalletRecordAdapter(MineWalletActivity activity,Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
        this.activity = activity;
    }
    @Override
    public void convert(ViewHolder helper, Object item, int position) {
        // The adapter holds a raw List, so each item is cast here; an item of another type throws
        // ClassCastException.
        bindItem(helper, (AsopTaskExt) item, position);
    }
    public void bindItem(ViewHolder helper, AsopTaskExt item, int position) {
        if(item==null){
            return;
        }
        helper.setText(R.id.tv_di_des, item.getTitle());
        helper.setText(R.id.tv_di_time, DateUtil.toDashedDateTime(item.getCreateTime()));
        Double price = item.getPrice();
        // subOrAdd "0" gives "- ", anything else, null included, gives "+ ". The ternary mixes int
        // 0 and Double, so it yields a double: price 3.5 prints "3.5元" and a null price prints
        // "0.0元".
        helper.setText(R.id.tv_di_integral, ("0".equals(item.getSubOrAdd())?"- " : "+ ")
                + (price==null ? 0 : price) +"元");
    }
}
