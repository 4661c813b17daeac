/*
 * Spaces the image strip's items horizontally: every item but the last gets a right gap, so the
 * last sits flush with the edge.
 */
package com.ixvivo.activity.comment;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvivo.util.DensityUtils;

public class CommentSpaceDecoration extends RecyclerView.ItemDecoration {

    final CommentDetailActivity activity;

    int spacing;

    public CommentSpaceDecoration(CommentDetailActivity activity, int spacing) {
        this.activity = activity;
        // The spacing argument is in dp and is stored in pixels.
        this.spacing = DensityUtils.dip2px(activity, spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemCount = 0;
        int child = 0;
        itemCount = activity.imageAdapter.getItemCount();
        child = parent.getChildPosition(view);

        outRect.left = 0;
        outRect.top = 0;
        outRect.bottom = 0;

        // With three images, positions 0 and 1 get the gap and position 2 gets none.
        if (child != itemCount - 1) {
            outRect.right = spacing;
        } else {
            outRect.right = 0;
        }
    }

}
