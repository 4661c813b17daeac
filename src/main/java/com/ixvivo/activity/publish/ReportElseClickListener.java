package com.ixvivo.activity.publish;

import android.content.Intent;
import android.view.View;

/**
 * Tap on a reward row: opens the reward editor on that entry of the task's rewards.
 */
class ReportElseClickListener implements View.OnClickListener {
    final PublishPayActivity activity;
    private final int position;

    ReportElseClickListener(PublishPayActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The shown rows leave out only the note entries at the end, so a row's position is also
        // its index among the task's rewards.
        Intent intent = new Intent(activity, PublishAddPayActivity.class);
        intent.putExtra("webtaskrewardvo", position);
        activity.startActivity(intent);
    }
}
