/*
 * Pauses the fragment's current video when a drag gesture moves over it.
 */
package com.ixvivo.activity.setting;

import android.view.MotionEvent;
import android.view.View;

class ItemVideoTouchListener implements View.OnTouchListener
{
    final CollectItemAdapter adapter;

    ItemVideoTouchListener(CollectItemAdapter CollectItemAdapter)
    {
        this.adapter = CollectItemAdapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Only ACTION_MOVE pauses. On each move the controller is anchored to the fragment's
        // current VideoView again.
        if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
            this.adapter.fragment.mediaController.setAnchorView(this.adapter.fragment.videoView);
            this.adapter.fragment.videoView.setMediaController(this.adapter.fragment.mediaController);
            this.adapter.fragment.videoView.pause();
        }
        // Returning false leaves the event unconsumed, so scrolling and other handlers still
        // receive it.
        return false;
    }
}
