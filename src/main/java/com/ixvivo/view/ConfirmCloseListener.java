/*
 * Listener for the confirm popup's close icon; it sets the host activity window's alpha back to
 * fully opaque, then dismisses that popup.
 */
package com.ixvivo.view;

import android.view.View;
import android.widget.PopupWindow;

class ConfirmCloseListener implements View.OnClickListener {
  final ShareDialog dialog;
  final PopupWindow window;

  ConfirmCloseListener(ShareDialog dialog, PopupWindow window) {
    this.dialog = dialog;
    this.window = window;
  }
  
  @Override
  public void onClick(View v) {
    dialog.setWindowAlpha(1.0F);
    window.dismiss();
  }
}
