package com.ixvivo.activity.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Click on a tag laid over a picture: shows the tag's text.
 */
class TagClickListener implements View.OnClickListener {

	final Context context;

	TagClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			Toast.makeText(context, String.valueOf(v.getTag()), Toast.LENGTH_SHORT).show();
		}
	}
}
