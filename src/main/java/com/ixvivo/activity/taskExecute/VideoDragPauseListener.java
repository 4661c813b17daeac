/*
 * Pauses the activity's shared VideoView whenever a touch on the player moves, first anchoring the
 * activity's MediaController to that view and attaching it.
 */
package com.ixvivo.activity.taskExecute;

import android.view.MotionEvent;
import android.view.View;

// 视频播放器触摸事件监听器，拖动时暂停播放
class VideoDragPauseListener implements View.OnTouchListener {
    final TaskExecuteNewDisplayAdapter adapter;

    VideoDragPauseListener(TaskExecuteNewDisplayAdapter adapter) {
        this.adapter = adapter;
    }

    // 触摸移动时暂停播放视频
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A drag reattaches the controller and pauses.
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            adapter.activity.mediaController.setAnchorView(adapter.activity.videoView);
            adapter.activity.videoView.setMediaController(adapter.activity.mediaController);
            adapter.activity.videoView.pause();
        }
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
