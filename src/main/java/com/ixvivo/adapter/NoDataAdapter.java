/*
 * Gives a list exactly one fixed row, so an empty list still shows the no-content picture; the
 * only state held is the context used for inflating.
 */
package com.ixvivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixvivo.R;

/**
 * List adapter for an empty list: one row showing the "no content" picture.
 */
public class NoDataAdapter extends BaseAdapter {

	private final Context context;

	public NoDataAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// Always one row, whatever data the screen has.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no recycled view is passed in; attachToRoot is false because the list
		// adds the returned view itself.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.no_content_imageview, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.iv)).setImageResource(R.drawable.no_content);
		return convertView;
	}
}
