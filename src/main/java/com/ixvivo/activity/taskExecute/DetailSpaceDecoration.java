/*
 * Adds a right-hand gap in pixels after each item of the detail screen's image list except the
 * final one, with the gap converted from dp once when the decoration is built.
 */
package com.ixvivo.activity.taskExecute;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvivo.util.DensityUtils;

public class DetailSpaceDecoration extends RecyclerView.ItemDecoration {

  final TaskExecuteDetailActivity activity;

  public DetailSpaceDecoration(TaskExecuteDetailActivity activity, int space) {
    this.activity = activity;
    // The dp value is turned into pixels once here, so the gap does not follow later density
    // changes.
    spacing = DensityUtils.dip2px(activity, space);
  }

  int spacing;

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // The count is read from the activity's image adapter on every call, so adding or removing
    // images changes which item gets no gap.
    final int pics = activity.imageAdapter.getItemCount();
    int position = parent.getChildPosition(view);
    outRect.left = 0;
    outRect.top = 0;
    outRect.bottom = 0;
    // 最后一项右侧不留间距
    outRect.right = (position == pics - 1) ? 0 : spacing;
  }
}
