/*
 * Wraps showNext and showPrevious with listener calls before and after the flip; each call is
 * skipped when no listener is set.
 */
package com.ixvivo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * ViewFlipper that tells its ViewFlipperListener when it starts and ends each flip.
 */
public class NotifiableViewFlipper extends ViewFlipper {

	private ViewFlipperListener listener;

	public NotifiableViewFlipper(Context context) {
		super(context);
	}

	public NotifiableViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnFlipListener(ViewFlipperListener listener) {
		this.listener = listener;
	}

	@Override
	public void showNext() {
		if (listener != null) {
			// Called before the displayed child changes, so the listener still sees the old child
			// as current.
			listener.onFlipStarted(this);
		}
		super.showNext();
		if (listener != null) {
			// Called once the super call returns and the displayed child has switched; any in and
			// out animations may still be running.
			listener.onFlipEnded(this);
		}
	}

	@Override
	public void showPrevious() {
		if (listener != null) {
			listener.onFlipStarted(this);
		}
		super.showPrevious();
		if (listener != null) {
			listener.onFlipEnded(this);
		}
	}
}
