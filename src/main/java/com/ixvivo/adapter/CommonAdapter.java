/*
 * Generic base for list adapters over a List, where subclasses supply convert to bind one item
 * onto a ViewHolder. getView obtains a holder for the row from ViewHolder.obtain, lets convert
 * fill it, and returns the holder's root view. The list is held by reference, so changes to mDatas
 * show up once updateAdapte triggers notifyDataSetChanged.
 */
package com.ixvivo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    protected boolean isHome = false;
    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;
    protected LayoutInflater mInflater;

    public abstract void convert(ViewHolder viewHolder, T t, int i);

    public CommonAdapter(Context context, List<T> list, int itemLayoutId) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mDatas = list;
        this.mItemLayoutId = itemLayoutId;
    }

    public CommonAdapter(Context context, List<T> list, int itemLayoutId, boolean isHome) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mDatas = list;
        this.mItemLayoutId = itemLayoutId;
        this.isHome = isHome;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // mDatas must not be null, because its size is read directly.
        return this.mDatas.size();
    }

    @Override // android.widget.Adapter
    public T getItem(int i) {
        return this.mDatas.get(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // Ids are just positions, so an item's id changes when items before it are inserted or
        // removed.
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = getViewHolder(i, view, viewGroup);
        // An exception from convert is logged and swallowed, so the row is still returned with
        // whatever binding happened before the failure.
        try {
            convert(viewHolder, getItem(i), i);
        } catch (Exception e) {
            Log.e("CommonAdapter", "convert failed at position " + i, e);
        }
        return viewHolder.getConvertView();
    }

    /**
     * Every row uses the single item layout given to the constructor, together with the recycled
     * view and position passed in.
     */
    private ViewHolder getViewHolder(int i, View view, ViewGroup viewGroup) {
        return ViewHolder.obtain(this.mContext, view, viewGroup, this.mItemLayoutId, i);
    }

    public void updateAdapte() {
        notifyDataSetChanged();
    }
}
