package com.ixvivo.activity.store;

import android.view.View;
import android.widget.TextView;

/**
 * Expands the store description to its full length when the button reads "查看全文》", otherwise
 * folds it back to 3 lines.
 */
class ShowHideClickListener implements View.OnClickListener {
	final StoreDetailActivity activity;

	ShowHideClickListener(StoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (((TextView) v).getText().toString().equals("查看全文》")) {
			activity.descText.setMaxLines(1000);
			((TextView) v).setText("收起");
		} else {
			activity.descText.setMaxLines(3);
			((TextView) v).setText("查看全文》");
		}
	}
}
