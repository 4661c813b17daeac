/*
 * Builds the pay screen's reward list from visibleRewardVos, reusing rows through
 * RewardViewHolder. Row 0 is the share reward, and tapping it opens the share screen. Every other
 * row shows its amount, opens the editor with its position on tap and asks to delete it on long
 * press.
 */
package com.ixvivo;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvivo.bean.TaskRewardVo;

class RewardAdapter extends BaseAdapter {
    final PublishPayActivity activity;

    RewardAdapter(final PublishPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.visibleRewardVos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TaskRewardVo taskRewardVo = activity.visibleRewardVos.get(position);
        RewardViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity.getApplicationContext(), R.layout.layout_reward_list, null);
            holder = new RewardViewHolder(activity, convertView);
            convertView.setTag(holder);
        } else {
            holder = (RewardViewHolder) convertView.getTag();
        }
        String titleString = taskRewardVo.getRewardDesc();

        if (!TextUtils.isEmpty(titleString)) {
            holder.titleText.setText(titleString);
        }
        // The share row shows a price only when both the total and the per-read base are set and
        // positive, as with base 0.5 and total 10. A null or non-positive value in either shows
        // the add prompt in blue.
        if (0 == position) {//第一行为分享奖赏
            Double sharePrice = activity.task.getSharePice();//总计
            Double shareBaseNumber = activity.task.getShareBaseNumber();//基数
            if (sharePrice == null || sharePrice <= 0 ||
                    shareBaseNumber == null || shareBaseNumber <= 0) {
                holder.priceText.setText("无 (点击添加)");//为空或不大于0时显示无
                holder.priceText.setTextColor(activity.getResources().getColor(R.color.blue_leg));
            } else {
                holder.priceText.setText("分享链接阅读每次" + shareBaseNumber + "元，合计" + sharePrice + "元");
                holder.priceText.setTextColor(activity.getResources().getColor(R.color.score_orange));
            }

            convertView.setOnClickListener(new AddShareClickListener(this));
            // The long-click listener is cleared because a recycled view may still carry the
            // delete listener from another row, and the share row offers no delete.
            convertView.setOnLongClickListener(null);
        } else {
            String amountString = activity.describeReward(taskRewardVo);
            holder.priceText.setText(amountString);
            holder.priceText.setTextColor(activity.getResources().getColor(R.color.score_orange));
            // New listeners on each call tie the row to its current item, since convertView can
            // come from a different position.
            convertView.setOnLongClickListener(new RewardLongClickListener(this,taskRewardVo));
            convertView.setOnClickListener(new RewardClickListener(this,position));
        }
        return convertView;
    }
}
