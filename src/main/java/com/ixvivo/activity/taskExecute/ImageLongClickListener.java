/*
 * On a long press of an enlarged image, it shows the save-image popup anchored to the
 * enlarged-image layout.
 */
package com.ixvivo.activity.taskExecute;

import android.view.View;

import com.ixvivo.R;

/**
 * 图片长点击监听
 * @ClassName:  ImageLongClickListener
 */
class ImageLongClickListener implements View.OnLongClickListener {
  final TaskExecuteDisplayActivity activity;

  ImageLongClickListener(TaskExecuteDisplayActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onLongClick(View v) {
    activity.showSaveImagePopup(activity, activity.findViewById(R.id.enlargeImageLayout));
    // Returning true consumes the long press, so no click follows when the finger is released.
    return true;
  }
}
