package com.ixvivo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * One-line notice board: each call of next() makes the following setText scroll the new line up
 * from below while the old line scrolls out at the top.
 */
public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

	private static final long DURATION = 500L;

	private final Context context;

	public AutoVerticalScrollTextView(Context context) {
		this(context, null);
	}

	public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setFactory(this);
	}

	@Override
	public View makeView() {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setSingleLine(true);
		textView.setTextSize(14);
		textView.setTextColor(0xFF333333);
		return textView;
	}

	/**
	 * Sets up the scroll-up animations used by the next setText.
	 */
	public void next() {
		TranslateAnimation in = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
		in.setDuration(DURATION);
		TranslateAnimation out = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
		out.setDuration(DURATION);
		setInAnimation(in);
		setOutAnimation(out);
	}
}
