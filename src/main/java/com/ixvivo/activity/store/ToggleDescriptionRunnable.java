/*
 * Folds a long store description to three lines and shows a "查看全文》" button, or shows all of it and
 * hides the button when it is three lines or fewer. It does nothing while the button reads "收起",
 * so an expanded description stays open.
 */
package com.ixvivo.activity.store;

import android.view.View;

class ToggleDescriptionRunnable implements Runnable {
    final MovieStoreDetailActivity activity;

    ToggleDescriptionRunnable(MovieStoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run () {
        boolean collaped = activity.showHideButton.getText().toString().equals("收起");
        if (!collaped) {
            // getLineCount only has a value after layout, which is why this runs as a posted
            // Runnable rather than right after setText.
            if (activity.descView != null && activity.descView.getLineCount() > 3) {
                activity.descView.setMaxLines(3);
                activity.showHideButton.setText("查看全文》");
                activity.showHideButton.setVisibility(View.VISIBLE);
            } else {
                activity.descView.setMaxLines(1000);
                activity.showHideButton.setVisibility(View.GONE);
            }
        }
    }
}
