package com.ixvivo.activity.publish;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Hides the video's loading bar of the light preview one second after playing starts.
 */
class PreviewHandler extends Handler {
	final PublishLightPreviewFragment fragment;

	PreviewHandler(PublishLightPreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.videoProgress.setVisibility(View.GONE);
	}
}
