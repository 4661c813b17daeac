package com.ixvivo.activity.setting;

import android.media.MediaPlayer;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.adapter.ViewHolder;

/**
 * When a collected work's video ends: rewinds and stops it, clears the playing row and both flags,
 * and rebinds the list so the row shows its start image again.
 */
class CollectVideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final CollectItemAdapter adapter;
	final ViewHolder holder;

	CollectVideoCompletionListener(CollectItemAdapter adapter, ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (adapter.fragment.videoView != null) {
			adapter.fragment.videoView.seekTo(0);
			adapter.fragment.videoView.stopPlayback();
			adapter.fragment.selectedIndex = -1;
			adapter.fragment.isBusy = false;
			adapter.fragment.isFocused = false;
			holder.setVisibility(R.id.video_pb, View.GONE);
			adapter.fragment.adapter.notifyDataSetChanged();
		}
	}
}
