/*
 * Adds a fixed gap to the right of every RecyclerView item except the last. The dp spacing is
 * converted to pixels once, in the constructor. The top, left and bottom offsets stay zero.
 */
package com.ixvivo.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
    int spacing;
    RecyclerView.Adapter adapter;
    public SpaceItemDecoration(Context context, RecyclerView.Adapter adapter, int space){
        spacing=DensityUtils.dpToPx(context,space);
        this.adapter=adapter;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int total=adapter.getItemCount();
        int pos=parent.getChildPosition(view);
        outRect.left=0;
        outRect.top=0;
        outRect.bottom=0;
        // The last item is found by comparing the child's position with the adapter's current item
        // count.
        if(pos==total-1) // 最后一个
            outRect.right=0;
        else
            outRect.right=spacing;

    }
}
