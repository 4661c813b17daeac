/*
 * RecyclerView adapter that always shows exactly one row: the no_content image in the
 * no_content_imageview layout. A list can swap it in to show an empty-state picture.
 */
package com.ixvivo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvivo.R;

public class NoContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;

    public NoContentAdapter(Context context) {
        this.context = context;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params, while leaving RecyclerView to attach the row itself.
        return new NoContentHolder(LayoutInflater.from(this.context).inflate(R.layout.no_content_imageview, viewGroup, false));
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The count is fixed at 1 whatever data exists, so the placeholder is the only row.
        return 1;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((NoContentHolder) viewHolder).imageView.setImageResource(R.drawable.no_content);
    }

    /**
     * Inner holder that looks up the iv image view once, so binding does not need to search the
     * layout again.
     */
    class NoContentHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        NoContentHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.iv);
        }
    }
}
