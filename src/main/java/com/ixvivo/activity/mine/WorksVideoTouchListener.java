/*
 * Attached to the player by bindExecute. A drag on the player pauses the shared video and
 * re-anchors the controller, and returning false leaves the event for the view's own handling.
 */
package com.ixvivo.activity.mine;

import android.view.MotionEvent;
import android.view.View;

class WorksVideoTouchListener implements View.OnTouchListener {
    final WorksAdapter adapter;

    WorksVideoTouchListener(WorksAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {// 按住移动动作
            // 重新设置控制器的出现位置
            adapter.fragment.mediaController.setAnchorView(adapter.fragment.videoView);
            adapter.fragment.videoView.setMediaController(adapter.fragment.mediaController);
            adapter.fragment.videoView.pause();
        }
        return false;
    }
}
