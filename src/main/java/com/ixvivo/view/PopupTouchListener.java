/*
 * Dismisses the share popup when a touch is released above the top edge of its pop_layout child,
 * which is the translucent area over the sheet.
 */
package com.ixvivo.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.ixvivo.R;

class PopupTouchListener implements View.OnTouchListener {
  final PopupWindow shareDialog;
  
  PopupTouchListener(PopupWindow shareDialog) {
    this.shareDialog = shareDialog;
  }
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    int height = shareDialog.getContentView().findViewById(R.id.pop_layout).getTop();
    int y = (int) event.getY();
    if (event.getAction() == MotionEvent.ACTION_UP) {
      if (y < height) {
        shareDialog.dismiss();
      }
    }
    return true;
  }
}
