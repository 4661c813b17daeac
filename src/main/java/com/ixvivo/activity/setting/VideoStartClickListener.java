package com.ixvivo.activity.setting;

import android.view.View;

/**
 * The start image of a collected work's video: marks its row to play from the beginning and
 * rebinds the list.
 */
class VideoStartClickListener implements View.OnClickListener {
	final CollectItemAdapter adapter;
	final int position;

	VideoStartClickListener(CollectItemAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.selectedIndex = position;
		adapter.fragment.selectedPosition = -1;
		adapter.fragment.adapter.notifyDataSetChanged();
	}
}
