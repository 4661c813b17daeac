/*
 * Binds PlatFormTask rows for TestActivity's list. convert casts each item to PlatFormTask, so the
 * data list must hold only that type. bindTask then writes the user's nickname into task_nickName
 * and logs the row position through the activity.
 */
package com.ixvivo.activity;

import android.content.Context;

import com.ixvivo.R;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.PlatFormTask;
import com.ixvivo.util.StringUtils2;

import java.util.List;

class PlatFormTaskAdapter extends CommonAdapter {

    final TestActivity activity;

    PlatFormTaskAdapter(TestActivity activity, Context context, List mDatas, final int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.activity = activity;
    }

    public void bindTask(ViewHolder helper, PlatFormTask item, int pos) {
        helper.setText(R.id.task_nickName, item.getUserInfo().getNickName());
        StringUtils2.formatTimeAgo(item.getRegisterTimeMillis());
        activity.logger("position: " + pos);
    }

    @Override
    public void convert(ViewHolder helper, Object item, int pos) {
        bindTask(helper, (PlatFormTask) item, pos);
    }
}
