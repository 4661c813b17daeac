/*
 * Opens the full-screen image viewer for a tapped image. It passes the image's index and the
 * image-link string held in the tapped view's tag.
 */
package com.ixvivo.activity.taskExecute;

import android.content.Intent;
import android.view.View;

import com.ixvivo.activity.detail.ShowPerfectlyImgActivity;

/**
 * 图片点击
 * @ClassName:  DisplayImageClickListener
 */
class DisplayImageClickListener implements View.OnClickListener {
  final TaskExecuteDisplayActivity activity;
  /**
   * The index of the tapped image, which is sent as the "number" extra so the viewer can start on
   * that image.
   */
  final int position;

  DisplayImageClickListener(TaskExecuteDisplayActivity activity, int position) {
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent();
    intent.putExtra("number", position);
    // 任务回答中的图片链接
    intent.putExtra("taskExecuteImgSrcs", (String) v.getTag());
    intent.setClass(activity, ShowPerfectlyImgActivity.class);
    activity.startActivity(intent);
  }
}
