/*
 * On a finger drag, pauses the shared video and re-anchors its controller to it; nothing happens
 * before a video exists.
 */
package com.ixvivo.activity.mine;

import android.view.MotionEvent;
import android.view.View;

class WorksTouchListener implements View.OnTouchListener {
    final MeCollectWorksFragment fragment;

    WorksTouchListener(MeCollectWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (fragment.videoView != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:// 按住移动动作
                    // 重新设置控制器的出现位置
                    fragment.mediaController.setAnchorView(fragment.videoView);
                    fragment.videoView.setMediaController(fragment.mediaController);
                    fragment.videoView.pause();
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it, for
        // example by scrolling.
        return false;
    }
}
