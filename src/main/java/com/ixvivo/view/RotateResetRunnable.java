/*
 * Defers a call to setImageRotateBitmapResetBase with the bitmap and flag captured at
 * construction, so it can be posted and run later.
 */
package com.ixvivo.view;

class RotateResetRunnable implements Runnable {
  final ImageViewTouchBase imageView;
  final RotateBitmap rotateBitmap;
  final boolean resetBase;
  RotateResetRunnable(ImageViewTouchBase imageView, RotateBitmap rotateBitmap, boolean resetBase) {
    this.imageView = imageView;
    this.rotateBitmap = rotateBitmap;
    this.resetBase = resetBase;
  }
  @Override public void run() {
    imageView.setImageRotateBitmapResetBase(rotateBitmap, resetBase);
  }
}
