package com.ixvivo.activity.publish.tag;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A tag whose text reads to the right of its anchor dot.
 */
public class TagViewRight extends TagView {

	public TagViewRight(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void arrange() {
		addView(dotView);
		addView(textView);
	}
}
