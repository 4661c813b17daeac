package com.ixvivo.activity.publish.tag;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tag over a picture: a dot marking the anchor point and the tag's text beside it, on the side
 * the subclass puts it.
 */
public abstract class TagView extends LinearLayout {

	protected final TextView dotView;
	protected final TextView textView;
	private TagInfo data;

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		dotView = new TextView(context);
		dotView.setText("●");
		dotView.setTextColor(Color.WHITE);
		textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
		textView.setBackgroundColor(0x99000000);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
				context.getResources().getDisplayMetrics());
		textView.setPadding(pad, pad / 2, pad, pad / 2);
		arrange();
	}

	/** Adds the dot and the text in the order of this tag's side. */
	protected abstract void arrange();

	public void setData(TagInfo data) {
		this.data = data;
		textView.setText(data.bname);
	}

	public TagInfo getData() {
		return data;
	}
}
