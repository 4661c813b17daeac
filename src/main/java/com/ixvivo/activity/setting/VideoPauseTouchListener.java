/*
 * Pauses the activity's current video as soon as a touch moves over the attached view, reattaching
 * the MediaController to the player first. It always returns false, so the touch is not consumed
 * and the view's own handling still runs. Without a player it does nothing.
 */
package com.ixvivo.activity.setting;

import android.view.MotionEvent;
import android.view.View;

class VideoPauseTouchListener implements View.OnTouchListener {

    final MeWorksActivity activity;

    VideoPauseTouchListener(MeWorksActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(activity.videoView!=null) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                activity.mediaController.setAnchorView(activity.videoView);
                activity.videoView.setMediaController(activity.mediaController);
                activity.videoView.pause();
            }


        }

        return false;
    }
}
