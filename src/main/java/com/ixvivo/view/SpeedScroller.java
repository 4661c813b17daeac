/*
 * Smooth scroller whose speed is set by the layout manager's scrollSpeed field; it delegates the
 * direction vector to that manager.
 */
package com.ixvivo.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.util.DisplayMetrics;

class SpeedScroller extends LinearSmoothScroller {
  final ScrollSpeedLinearLayoutManger layoutManager;
  
  SpeedScroller(ScrollSpeedLinearLayoutManger layoutManager, Context context) {
    super(context);
    this.layoutManager = layoutManager;
  }
  
  @Override
  public PointF computeScrollVectorForPosition(int targetPosition) {
    return this.layoutManager.computeScrollVectorForPosition(targetPosition);
  }
  
  @Override
  protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
    return layoutManager.scrollSpeed / displayMetrics.density;
  }
}
