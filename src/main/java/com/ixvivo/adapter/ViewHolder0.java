package com.ixvivo.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Row holder of the contact list: inflates the row once, keeps itself as the row's tag and
 * caches the row's child views by id.
 */
public class ViewHolder0 {

	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;

	private ViewHolder0(Context context, ViewGroup parent, int layoutId, int position) {
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	/**
	 * A recycled row gives back the holder stored in its tag.
	 */
	public static ViewHolder0 get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			return new ViewHolder0(context, parent, layoutId, position);
		}
		return (ViewHolder0) convertView.getTag();
	}

	public View getConvertView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder0 setText(int viewId, String text) {
		TextView view = getView(viewId);
		view.setText(text);
		return this;
	}
}
