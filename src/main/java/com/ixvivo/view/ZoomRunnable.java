/*
 * Linear zoom animation that re-posts itself on the image view's handler, applying a scale
 * computed from elapsed wall-clock time until the duration has passed.
 */
package com.ixvivo.view;

class ZoomRunnable implements Runnable {
  final ImageViewTouchBase imageView;
  final float durationMs;
  final long startTime;
  final float startScale, scaleSpeed;
  final float centerX, centerY;
  ZoomRunnable(ImageViewTouchBase imageView, float durationMs, long startTime,
      float startScale, float scaleSpeed,
      float centerX, float centerY) {
    this.imageView = imageView;
    this.durationMs = durationMs;
    this.startTime = startTime;
    this.startScale = startScale;
    this.scaleSpeed = scaleSpeed;
    this.centerX = centerX;
    this.centerY = centerY;
  }
  @Override public void run() {
    long nowMills = System.currentTimeMillis();
    // Capping the elapsed time at the duration makes the final frame land exactly on the end
    // scale. With start 1, speed 0.005 per ms and duration 200, the last scale is 2.0.
    float time = Math.min(durationMs, nowMills - startTime);
    float scale = startScale + scaleSpeed * time;
    imageView.zoomTo(scale, centerX, centerY);
    // It stops re-posting once the capped time reaches the duration, so the run that applies the
    // end scale is the last.
    if (time < durationMs) {
      imageView.mHandler.post(this);
    }
  }
}
