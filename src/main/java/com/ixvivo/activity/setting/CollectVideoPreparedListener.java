package com.ixvivo.activity.setting;

import android.media.MediaPlayer;
import android.view.View;

import com.ixvivo.R;
import com.ixvivo.adapter.ViewHolder;

/**
 * Once a collected work's video is prepared, the spinner hides and playback starts.
 */
class CollectVideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final CollectItemAdapter adapter;
	final ViewHolder holder;

	CollectVideoPreparedListener(CollectItemAdapter adapter, ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		holder.setVisibility(R.id.video_pb, View.GONE);
		adapter.fragment.videoView.start();
	}
}
