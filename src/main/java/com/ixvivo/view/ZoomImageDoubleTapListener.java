/*
 * Double-tap zoom for the image viewer. Each double tap steps the scale up: below 2 it goes to 2,
 * from 2 to below 4 it goes to 4, and otherwise it returns to initScale. The zoom is animated by a
 * ZoomScaleRunnable posted after 16 ms and anchored at the tap point.
 */
package com.ixvivo.view;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomImageDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
  final ZoomImageView view;
  
  ZoomImageDoubleTapListener(ZoomImageView view) {
    this.view = view;
  }
  @Override
  public boolean onDoubleTap(MotionEvent e) {
    // While isAutoScale is set, new double taps are ignored; it is set in every branch after
    // posting.
    if (!view.isAutoScale) {
      float x = e.getX();
      float y = e.getY();
      Log.e("DoubleTap", view.getScale() + " , " + view.initScale);
      if (view.getScale() < 2.0F) {
        view.postDelayed(new ZoomScaleRunnable(view, 2.0F, x, y), 16L);
        view.isAutoScale = true;
      } else if ((view.getScale() >= 2.0F) && (view.getScale() < 4.0F)) {
        view.postDelayed(new ZoomScaleRunnable(view, 4.0F, x, y), 16L);
        view.isAutoScale = true;
      } else {
        view.postDelayed(new ZoomScaleRunnable(view, view.initScale, x, y), 16L);
        view.isAutoScale = true;
      }
    }
    return true;
  }
}
