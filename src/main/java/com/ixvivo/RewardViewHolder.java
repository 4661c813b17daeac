/*
 * Caches the title, amount and container views of one reward row, so RewardAdapter can refill a
 * recycled row without looking them up again.
 */
package com.ixvivo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class RewardViewHolder {
    final PublishPayActivity activity;

    TextView titleText;
    TextView priceText;
    ViewGroup container;

    public RewardViewHolder(final PublishPayActivity activity, final View view) {
        this.activity = activity;
        titleText = (TextView) view.findViewById(R.id.reward_name);
        priceText = (TextView) view.findViewById(R.id.amount);
        container = (ViewGroup) view.findViewById(R.id.container);
    }
}
