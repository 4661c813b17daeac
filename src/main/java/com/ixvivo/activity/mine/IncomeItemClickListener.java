/*
 * Row click listener for the income list. Any position other than 1 shows a debug toast announcing
 * the detail page; position 1 triggers nothing.
 */
package com.ixvivo.activity.mine;

import android.view.View;
import android.widget.AdapterView;

class IncomeItemClickListener implements AdapterView.OnItemClickListener {

    final IncomeActivity activity;

    IncomeItemClickListener(IncomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 1) {
        } else {
            activity.toastForDebug("======进入详细页面=======");
            if (position > activity.incomeList.size() - 1) {
            }
        }
    }
}
