package com.ixvivo.activity.taskExecute;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvivo.util.DensityUtils;

/**
 * Adds horizontal gaps between the image cells of the activity's strip. A right margin goes on
 * every cell except the last one.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    final TaskExecuteNewDetailActivity activity;
    int spacing;

    public SpaceItemDecoration(TaskExecuteNewDetailActivity activity, int spacingDp) {
        super();
        this.activity = activity;
        // The dp value is converted to pixels once here, not on every layout pass.
        this.spacing = DensityUtils.dip2px(activity, spacingDp);
    }

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The count comes from the activity's imageAdapter rather than from the parent's adapter.
        int itemCount = this.activity.imageAdapter.getItemCount();
        int childPosition = parent.getChildPosition(view);
        outRect.left = 0;
        outRect.top = 0;
        outRect.bottom = 0;
        // With 3 images, positions 0 and 1 get the right spacing and position 2 gets 0, so no gap
        // trails the last cell.
        if (childPosition != itemCount - 1) {
            outRect.right = this.spacing;
        } else {
            outRect.right = 0;
        }
    }
}
