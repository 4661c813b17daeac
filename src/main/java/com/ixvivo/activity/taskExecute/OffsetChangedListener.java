package com.ixvivo.activity.taskExecute;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Messages of the work preview: 7 hides the video progress bar once the playback position is
 * known, 102 (sent after a successful submit) moves on to the next screen.
 */
class OffsetChangedListener extends Handler {

	final ExecuteTaskPreviewActivity activity;

	OffsetChangedListener(ExecuteTaskPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 7:
				if (activity.currentPosition >= 0) {
					activity.progressBar.setVisibility(View.GONE);
				}
				break;
			case 102:
				activity.jumpAfterComplete();
				break;
			default:
				break;
		}
	}
}
