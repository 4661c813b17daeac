/*
 * Double-tap zoom for the crop image view. Each double tap steps the scale up: below 1 it goes to
 * 1, from 1 to below 2 it goes to 2, and otherwise it returns to initScale. The zoom is animated
 * by a ZoomCropScaleRunnable posted after 16 ms and centered on the tap point.
 */
package com.ixvivo.view;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomCropDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
  final ZoomCropImageView view;
  
  ZoomCropDoubleTapListener(ZoomCropImageView view) {
    this.view = view;
  }
  @Override
  public boolean onDoubleTap(MotionEvent e) {
    // Taps are ignored while isAutoScale is set. Setting the flag after posting blocks a second
    // animation from starting over the one already queued.
    if (!view.isAutoScale) {
      float x = e.getX();
      float y = e.getY();
      Log.e("DoubleTap", view.getScale() + " , " + view.initScale);
      if (view.getScale() < 1.0F) {
        view.postDelayed(new ZoomCropScaleRunnable(view, 1.0F, x, y), 16L);
        view.isAutoScale = true;
      } else if ((view.getScale() >= 1.0F) && (view.getScale() < 2.0F)) {
        view.postDelayed(new ZoomCropScaleRunnable(view, 2.0F, x, y), 16L);
        view.isAutoScale = true;
      } else {
        view.postDelayed(new ZoomCropScaleRunnable(view, view.initScale, x, y), 16L);
        view.isAutoScale = true;
      }
    }
    return true;
  }
}
