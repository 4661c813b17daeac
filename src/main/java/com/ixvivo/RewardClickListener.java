/*
 * Opens the reward editor for a list row, passing the row's position in visibleRewardVos as an int
 * under the webtaskrewardvo extra.
 */
package com.ixvivo;

import android.content.Intent;
import android.view.View;

class RewardClickListener implements View.OnClickListener {
    final RewardAdapter adapter;
    private final int position;

    RewardClickListener(final RewardAdapter adapter,final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, PublishAddPayActivity.class);
        intent.putExtra("webtaskrewardvo", position);
        adapter.activity.startActivity(intent);
    }
}
