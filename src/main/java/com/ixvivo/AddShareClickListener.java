/*
 * Opens the share-reward publishing screen from the reward list's share row, using the activity
 * that the adapter holds.
 */
package com.ixvivo;

import android.content.Intent;
import android.view.View;

class AddShareClickListener implements View.OnClickListener {
    final RewardAdapter adapter;

    AddShareClickListener(final RewardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.startActivity(new Intent(adapter.activity, PublishShareActivity.class));
    }
}
