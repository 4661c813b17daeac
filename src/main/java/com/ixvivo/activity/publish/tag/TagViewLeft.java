package com.ixvivo.activity.publish.tag;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A tag whose text reads to the left of its anchor dot.
 */
public class TagViewLeft extends TagView {

	public TagViewLeft(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void arrange() {
		addView(textView);
		addView(dotView);
	}
}
