/*
 * Holds the single TextView of a layout_textview row in MovieStoreAdapter.
 */
package com.ixvivo.activity.store;

import android.widget.TextView;

class TextViewHolder {
	final MovieStoreAdapter adapter;

	TextViewHolder(MovieStoreAdapter adapter) {
		this.adapter = adapter;
	}

	TextView contentText;
}
